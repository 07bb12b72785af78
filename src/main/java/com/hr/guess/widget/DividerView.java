/*
 * Draws a single dashed line through the middle of the view, horizontally when orientation equals
 * defaultOrientation and vertically otherwise. Dash length, gap, thickness, color and orientation
 * come from the DividerView XML attributes and are fixed into one Paint at construction; only the
 * color can change later, through setBgColor.
 */
package com.hr.guess.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.hr.guess.R;

/**
 * 说明：虚线分割线
 */
public class DividerView extends View {
    public Paint paint;
    public int orientation;
    /**
     * Static and not assigned here, so it holds 0 unless other code sets it; it is both the
     * attribute default and the value onDraw treats as horizontal.
     */
    public static int defaultOrientation;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dashGap, dashLength, dashThickness, color;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
        try {
            dashLength = a.getDimensionPixelSize(R.styleable.DividerView_dash_length, 5);
            dashGap = a.getDimensionPixelSize(R.styleable.DividerView_dash_space, 5);
            dashThickness = a.getDimensionPixelSize(R.styleable.DividerView_dash_thickness, 3);
            color = a.getColor(R.styleable.DividerView_divider_color, Color.BLACK);
            orientation = a.getInt(R.styleable.DividerView_divider_orientation, defaultOrientation);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            a.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dashThickness);
        // Dashes alternate dashLength drawn and dashGap skipped pixels from phase 0; with the
        // defaults that is 5px on, 5px off, 3px thick.
        paint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, 0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (orientation == defaultOrientation) {
            // For a view 20px high the line runs at y = 10 from x = 0 to the full width.
            float center = getHeight() * 0.5f;
            canvas.drawLine(0, center, getWidth(), center, paint);
        } else {
            float center = getWidth() * 0.5f;
            canvas.drawLine(center, 0, center, getHeight(), paint);
        }
    }

    /**
     * 设置分割线颜色.
     * 如果需要动态改变颜色，调用这个方法
     */
    public void setBgColor(@NonNull int color) {
        paint.setColor(color);
        // Redraws so the new color shows at once.
        invalidate();
    }
}
