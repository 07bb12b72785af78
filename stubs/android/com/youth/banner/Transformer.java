// Stands in for banner 1.4's Transformer: the page animations a Banner can be given.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Default = Slide.class;
    public static Class<? extends ViewPager.PageTransformer> ZoomOutSlide = ZoomOut.class;

    /** Pages slide as the pager moves them. */
    static class Slide implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }

    /** Pages shrink and fade as they slide away from the middle. */
    static class ZoomOut implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Unlike the library's zoom-out slide, this sets no pivot and no sideways shift; it
            // only scales and fades the page.
            float scale = Math.max(0.85f, 1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(0.5f + (scale - 0.85f) / 0.3f);
        }
    }
}
