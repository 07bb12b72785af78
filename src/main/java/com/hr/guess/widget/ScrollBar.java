/*
 * Moves its first child along like a thumb, in step with the horizontal scroll of the RecyclerView
 * passed to setScrollView. Each scroll maps the list's offset onto the room the child has inside
 * this bar and applies the result as the child's left margin.
 */
package com.hr.guess.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollBar extends LinearLayout {

    public View firstChild;
    public LayoutParams childParams;

    public ScrollBar(Context context) {
        super(context);
        initialize();
    }

    public ScrollBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ScrollBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public final void initialize() {
    }

    public void setScrollView(final RecyclerView recyclerView) {
        // The child must be added before this call; with no children, no listener is attached.
        if (getChildCount() > 0) {
            firstChild = getChildAt(0);
            childParams = (LayoutParams) firstChild.getLayoutParams();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    super.onScrolled(view, dx, dy);
                    int maxLength = recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent();
                    int maxOffset = ScrollBar.this.getWidth() - firstChild.getWidth();

                    if (maxLength != 0 && maxOffset != 0) {
                        // Example: scroll range 1000 and extent 400 give maxLength 600. A 300-wide
                        // bar with a 60-wide thumb gives maxOffset 240, so factor 0.4, and offset
                        // 300 sets leftMargin 120. A zero on either side skips the update.
                        double factor = 1.0 * maxOffset / maxLength;
                        childParams.leftMargin = (int) (factor * recyclerView.computeHorizontalScrollOffset());
                        firstChild.setLayoutParams(childParams);
                    }
                }
            });
        }
    }
}
