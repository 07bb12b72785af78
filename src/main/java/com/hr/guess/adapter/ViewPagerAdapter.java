/*
 * Pages through a fixed list of ready-made Views. instantiateItem adds the view at a position to
 * the container and returns that same view as the page key, which is why isViewFromObject compares
 * by identity. destroyItem removes the view again, so each view is in the container at most once.
 */
package com.hr.guess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    public List<View> views;

    public ViewPagerAdapter(List<View> views, Context context) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove viewpage
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Add viewpage
        container.addView(views.get(position));

        return views.get(position);
    }
}
