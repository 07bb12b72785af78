/*
 * Shrinks the text size whenever the text changes so the text fits the view. It steps down 2 sp at
 * a time, from a start size no smaller than defaultTextSize, to a floor of minSize. A separate
 * Paint copy measures candidate sizes, and the chosen size is applied with setTextSize in sp.
 * onSizeChanged does nothing, so a size change alone does not refit the text.
 */
package com.hr.guess.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class ShadowTextView extends TextView {

    public Paint paint;                   // Paint object

    public float minSize;

    public float currentTextSize;
    public static float defaultTextSize = 85f;
    public static float defaultMinSize = 10F;

    public ShadowTextView(Context context) {
        super(context);
        initPaint();
    }

    public ShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ShadowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    /**
     * Measures with a copy of the TextView's own paint, so widths match the drawn text. The start
     * size, in sp like every size here, is never below defaultTextSize.
     */
    public final void initPaint() {
        paint = new Paint();
        paint.set(this.getPaint());
        currentTextSize = getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        if (currentTextSize <= defaultTextSize) {
            currentTextSize = defaultTextSize;
        }
        minSize = defaultMinSize;
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        autoSizeText(text.toString(), getWidth(), getHeight());
    }

    public final void autoSizeText(String text, int viewWidth, int viewHeight) {
        // Before the first layout the width is 0, so text set then is not fitted.
        if (viewWidth <= 0) {
            return;
        }
        int targetWidth = viewWidth - this.getPaddingLeft() - this.getPaddingRight();
        float size = currentTextSize;
        float density = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Sizes are kept in sp, and scaledDensity converts them to pixels for the Paint: 85 sp at
        // 2.0 gives 170 px.
        paint.setTextSize(size * density);
        while (size > minSize) {
            if (paint.measureText(text) <= targetWidth) {
                break;
            }
            size -= 2;
            // These metrics, and the width below, still come from the size before the 2 sp step,
            // because the Paint is updated only at the end of the loop. Text 600 px wide in 300 px
            // with a line height of 50 estimates 2 * 50 * 1.9 = 190.
            Paint.FontMetrics metrics = paint.getFontMetrics();
            double lineHeight = 2 + Math.ceil(metrics.descent - metrics.top);
            double wrappedHeight = (paint.measureText(text) / targetWidth) * lineHeight * 1.9;
            if (wrappedHeight < getHeight()) {
                break;
            }
            if (size <= minSize) {
                size = minSize;
                break;
            }

            paint.setTextSize(size * density);
        }
        setTextSize(size);
    }
}
