/*
 * With a drawable, keeps the given width and sets the height from the drawable's aspect ratio,
 * rounded up. Without one, it falls back to ImageView's own measuring.
 */
package com.hr.guess.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {

            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 300 and a 400 x 200 drawable give ceil(300 * 200 / 400) = 150. The
            // height spec is not used on this path.
            int height = (int) Math.ceil((float) width * d.getIntrinsicHeight() /
                    d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
