// Stands in for guideview's Guide: a dark mask over the activity with the target lit and the components placed beside it.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder config;
    private Mask mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void show(Activity activity) {
        if (mask != null) return;
        mask = new Mask(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            mask.addView(component.getView(inflater), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Here only a tap on the mask closes the guide; guideview's Guide also listens for keys
        // and dismisses an auto-dismiss guide on the back key.
        mask.setOnClickListener(v -> {
            if (config.autoDismiss) dismiss();
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) config.listener.onShown();
    }

    public void dismiss() {
        if (mask == null) return;
        ((ViewGroup) mask.getParent()).removeView(mask);
        mask = null;
        if (config.listener != null) config.listener.onDismiss();
    }

    private class Mask extends FrameLayout {
        private final RectF lit = new RectF();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Mask(Context context) {
            super(context);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (config.target != null) {
                int[] at = new int[2], own = new int[2];
                config.target.getLocationInWindow(at);
                getLocationInWindow(own);
                lit.set(at[0] - own[0], at[1] - own[1], at[0] - own[0] + config.target.getWidth(), at[1] - own[1] + config.target.getHeight());
                lit.inset(-config.padding, -config.padding);
            }
            for (int i = 0; i < getChildCount(); i++) {
                Component component = config.components.get(i);
                View child = getChildAt(i);
                int w = child.getMeasuredWidth(), h = child.getMeasuredHeight(), x, y;
                switch (component.getAnchor()) {
                    case 1: x = (int) lit.left - w; y = fit(component, lit.top, lit.bottom, h); break;
                    case 2: x = fit(component, lit.left, lit.right, w); y = (int) lit.top - h; break;
                    case 3: x = (int) lit.right; y = fit(component, lit.top, lit.bottom, h); break;
                    case 4: x = fit(component, lit.left, lit.right, w); y = (int) lit.bottom; break;
                    default: x = fit(component, lit.left, lit.right, w); y = fit(component, lit.top, lit.bottom, h);
                }
                x += component.getXOffset();
                y += component.getYOffset();
                child.layout(x, y, x + w, y + h);
            }
        }

        private int fit(Component component, float start, float end, int size) {
            switch (component.getFitPosition()) {
                case 32: return (int) start;
                case 16: return (int) end - size;
                default: return (int) ((start + end - size) / 2);
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(Color.argb(config.alpha, 0, 0, 0));
            if (config.graphStyle == 1) {
                canvas.drawCircle(lit.centerX(), lit.centerY(), Math.max(lit.width(), lit.height()) / 2, clear);
            } else {
                canvas.drawRoundRect(lit, config.corner, config.corner, clear);
            }
            canvas.restoreToCount(saved);
            super.dispatchDraw(canvas);
        }
    }
}
