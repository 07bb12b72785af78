// Stands in for XTabLayout's XTabLayout: one tab per ViewPager page; a tab selects its page and the listener hears which tab was chosen.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public class Tab {
        private final int position;
        private final TextView view;

        Tab(int position, TextView view) {
            this.position = position;
            this.view = view;
        }

        public void select() {
            selectTab(position);
        }

        public int getPosition() {
            return position;
        }
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicator = new Paint();
    private final ViewPager.OnPageChangeListener pageWatcher = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position != selected) selectTab(position);
        }
    };
    private int mode = MODE_FIXED;
    private int selected = -1;
    private ViewPager pager;
    private OnTabSelectedListener listener;

    /**
     * Only the base view reads attrs here; the library's XTabLayout also reads its tab mode,
     * indicator colour and text styles from its own attributes, so in this stub a layout that sets
     * them gets fixed mode, a dark grey bar and 12dp tab padding.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        indicator.setColor(Color.DKGRAY);
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        for (Tab tab : tabs) tab.view.setLayoutParams(tabParams());
    }

    public int getTabMode() {
        return mode;
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicator.setColor(color);
        invalidate();
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Makes one tab per page, titled with the adapter's page titles, and keeps tab and page in step. */
    public void setupWithViewPager(ViewPager viewPager) {
        if (pager != null) pager.removeOnPageChangeListener(pageWatcher);
        pager = viewPager;
        strip.removeAllViews();
        tabs.clear();
        selected = -1;
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView view = new TextView(getContext());
            view.setText(adapter.getPageTitle(i));
            view.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, 0, pad, 0);
            final Tab tab = new Tab(i, view);
            view.setOnClickListener(v -> tab.select());
            tabs.add(tab);
            strip.addView(view, tabParams());
        }
        viewPager.addOnPageChangeListener(pageWatcher);
        if (!tabs.isEmpty()) selectTab(viewPager.getCurrentItem());
    }

    private LinearLayout.LayoutParams tabParams() {
        return mode == MODE_FIXED ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void selectTab(int position) {
        Tab tab = getTabAt(position);
        if (tab == null) return;
        if (position == selected) {
            if (listener != null) listener.onTabReselected(tab);
            return;
        }
        Tab old = getTabAt(selected);
        selected = position;
        for (Tab t : tabs) t.view.setSelected(t == tab);
        if (pager != null && pager.getCurrentItem() != position) pager.setCurrentItem(position);
        if (listener != null) {
            if (old != null) listener.onTabUnselected(old);
            listener.onTabSelected(tab);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Tab tab = getTabAt(selected);
        if (tab != null) {
            float line = 2 * getResources().getDisplayMetrics().density;
            // The bar is always 2dp high, spans the whole tab and jumps only when a page is
            // selected; the library's indicator follows the pager while it scrolls and takes its
            // height from attributes.
            canvas.drawRect(tab.view.getLeft(), getHeight() - line, tab.view.getRight(), getHeight(), indicator);
        }
    }
}
