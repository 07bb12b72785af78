/*
 * Draws a bar with a slanted edge: the left part, up to defaultPercent of the width, is filled
 * with backColor over a backColorDefault background, and one line of text is drawn on top.
 * Colours, text, sizes and the start percent come from the PercentText styleable attributes, read
 * once in the constructor. onDraw clamps the percent to 0..100, builds the filled shape as a Path
 * and centres the text vertically. setText and setDefaultPercent request a redraw; the other
 * setters take effect at the next draw.
 */
package com.hr.guess.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.hr.guess.R;

public class PercentTextLayout extends View {

    public PercentTextLayout(Context context){
        this(context, null);
    }

    public PercentTextLayout(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public PercentTextLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    public Rect textBounds;

    public int backColorDefault;//底色
    public int backColor; //代表占比的颜色

    public String text;
    public int textSize;
    public int textColor;
    public int textAlignLeft;

    public int defaultPercent;//默认占比

    public final void readAttributes(Context context, AttributeSet attrs, int defStyle){

        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.PercentText, defStyle, 0);

        // Only attributes set in XML or a style appear in this loop. Absent ones keep Java
        // defaults (0 for colours, sizes and percent, null for text), not the fallbacks given
        // below.
        int indexCount = attributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = attributes.getIndex(i);
            switch (index){
                case R.styleable.PercentText_pt_backColorDefault:
                    backColorDefault = attributes.getColor(index, Color.WHITE);
                    break;
                case R.styleable.PercentText_pt_backColor:
                    backColor = attributes.getColor(index, Color.GRAY);
                    break;
                case R.styleable.PercentText_pt_defaultPercent:
                    defaultPercent = attributes.getInt(index, 50);
                    break;
                case R.styleable.PercentText_pt_text:
                    text = attributes.getString(index);
                    break;
                case R.styleable.PercentText_pt_textSize:
                    textSize = attributes.getDimensionPixelSize(index,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16
                                    , getResources().getDisplayMetrics()));
                    break;
                case R.styleable.PercentText_pt_textColor:
                    textColor = attributes.getColor(index, Color.BLACK);
                    break;
                case R.styleable.PercentText_pt_alignLeft:
                    textAlignLeft = attributes.getDimensionPixelSize(index,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                    break;
            }
        }
        // Returns the TypedArray to the framework's pool; it must not be read after this call.
        attributes.recycle();
    }

    public int getBackColor() {
        return backColor;
    }

    public int getBackColorDefault() {
        return backColorDefault;
    }

    public int getDefaultPercent() {
        return defaultPercent;
    }

    public String getText() {
        return text;
    }

    public int getTextAlignLeft() {
        return textAlignLeft;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(backColorDefault);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);

        textBounds = new Rect();
        // Measured before setTextSize below, so the bounds reflect the paint's default size, not
        // textSize.
        paint.getTextBounds(text, 0, text.length(), textBounds);

        Path path = new Path();
        path.moveTo(0, 0);

        //0~100
        if (defaultPercent < 0) {
            // The clamp writes back into the field, so an out-of-range value is stored as 0 or 100
            // after the first draw.
            defaultPercent = 0;
        }
        if (defaultPercent > 100) {
            defaultPercent = 100;
        }

        //0~1  2~98  99~100
        if (defaultPercent >= 2 && defaultPercent <= 98) {
            path.lineTo((defaultPercent + 2) * getWidth() / 100, 0);
            path.lineTo((defaultPercent - 2) * getWidth() / 100, getHeight());
        } else if (defaultPercent < 2) {
            path.lineTo(defaultPercent * getWidth() / 100, 0);
        } else if (defaultPercent > 98) {
            path.lineTo(getWidth(), 0);
            path.lineTo(defaultPercent * getWidth() / 100, getHeight());
        }

        path.lineTo(0, getHeight());
        path.close();
        paint.setColor(backColor);
        canvas.drawPath(path, paint);

        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setStrokeWidth(3);

        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Places the baseline so the text's top-to-bottom box is centred: height 100, top -40 and
        // bottom 10 give (100 - 10 - 40) / 2 + 40 = 65.
        int baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        // textAlignLeft is the x offset, in pixels, where the text starts.
        canvas.drawText(text, textAlignLeft, baseline, paint);
        invalidate();
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public void setBackColorDefault(int backColorDefault) {
        this.backColorDefault = backColorDefault;
    }

    public void setDefaultPercent(int defaultPercent) {
        this.defaultPercent = defaultPercent;
        // postInvalidate schedules a redraw and may be called from a non-UI thread. Setters
        // without it show their value only at the next draw.
        postInvalidate();
    }

    public void setText(String text) {
        this.text = text;
        postInvalidate();
    }

    public void setTextAlignLeft(int textAlignLeft) {
        this.textAlignLeft = textAlignLeft;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
