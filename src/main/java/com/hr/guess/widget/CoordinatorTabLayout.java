/*
 * CoordinatorLayout that finds a TabLayout among its descendants. Once setupWithViewPager has
 * linked it to a ViewPager, it changes its own background image and the TabLayout's colour on each
 * tab selection. The arrays from setImageArray are read only inside that listener, so they may be
 * set before or after setupWithViewPager and apply from the next selection. The setters return
 * this so calls chain.
 */
package com.hr.guess.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * A collapsing header over a TabLayout. The header views and the TabLayout are its children in the
 * layout; the background image and tab colour follow the selected tab when arrays are set.
 */
public class CoordinatorTabLayout extends CoordinatorLayout {

    private TabLayout tabLayout;
    private int[] imageArray;
    private int[] colorArray;

    public CoordinatorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The header has no toolbar of its own: the title and back button are the activity's views. */
    public CoordinatorTabLayout setTitle(String title) {
        return this;
    }

    public CoordinatorTabLayout setBackEnable(boolean enable) {
        return this;
    }

    public CoordinatorTabLayout setImageArray(int[] imageArray, int[] colorArray) {
        this.imageArray = imageArray;
        this.colorArray = colorArray;
        return this;
    }

    public CoordinatorTabLayout setupWithViewPager(ViewPager viewPager) {
        getTabLayout().setupWithViewPager(viewPager);
        getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Positions past either array are skipped, e.g. with three images the fourth tab
                // keeps the previous background.
                if (imageArray != null && position < imageArray.length) {
                    setBackgroundResource(imageArray[position]);
                }
                if (colorArray != null && position < colorArray.length) {
                    // colorArray holds colour resource ids, resolved here into colour values.
                    getTabLayout().setBackgroundColor(getResources().getColor(colorArray[position]));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return this;
    }

    public TabLayout getTabLayout() {
        // Cached after the first hit; a null result is not cached, so the tree is searched again
        // on the next call.
        if (tabLayout == null) {
            tabLayout = findTabLayout(this);
        }
        return tabLayout;
    }

    /**
     * Depth-first in child order, so the first TabLayout in layout order wins. It gives null when
     * there is none, and setupWithViewPager needs one to exist.
     */
    private static TabLayout findTabLayout(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TabLayout) {
                return (TabLayout) child;
            }
            if (child instanceof ViewGroup) {
                TabLayout found = findTabLayout((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
