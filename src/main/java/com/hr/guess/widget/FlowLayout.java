/*
 * Arranges children left to right in rows that wrap at the content width, like words in a
 * paragraph. onMeasure measures each visible child, groups the children into Line objects kept in
 * lines, and stops once maxLines lines are filled. onLayout then places each stored line below the
 * previous one, and Line.layoutLine shifts each line by alignment and centres each child
 * vertically within it. lines, currentLine and lineWidth are shared state that every measure pass
 * rebuilds from scratch, so layout always reflects the latest onMeasure. The setters change
 * spacing or alignment and post a relayout to the main thread.
 */
package com.hr.guess.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    // 水平间距
    public int horizontalSpacing = 20;
    // 竖直间距
    public int verticalSpacing = 20;
    // 设置内容居中，靠左
    public int alignment = 1;
    // 最大行数
    public int maxLines = Integer.MAX_VALUE;

    // 每一行的容器
    public final List<Line> lines = new ArrayList<>();

    /**
     * The line being filled during onMeasure. lineWidth is its running width: the children's
     * measured widths plus one horizontalSpacing after each child placed, and it is what decides
     * when to wrap.
     */
    public Line currentLine = null;
    public int lineWidth = 0;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Children are positioned on every layout pass, also when the bounds stay the same but the
     * children changed. Lines come from the last onMeasure pass. Each line starts at the left
     * padding, and the next line starts below the tallest child of the previous line plus
     * verticalSpacing.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int left = getPaddingLeft();
        for (int i = 0, size = lines.size(); i < size; i++) {
            Line line = lines.get(i);
            line.layoutLine(left, top);
            top = top + line.height + verticalSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //子View可以指定的内容的宽度
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        //子View可以指定的内容的高度
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        clearLines();

        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if(child.getVisibility()==GONE){
               continue;
            }
            // An EXACTLY size is passed to children as AT_MOST, so each child wraps its content up
            // to the whole content area instead of being forced to it. AT_MOST and UNSPECIFIED
            // pass through unchanged.
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, modeWidth == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : modeWidth);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, modeHeight == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : modeHeight);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            if (currentLine == null) {
                currentLine = new Line();
            }

            int childMeasureWidth = child.getMeasuredWidth();
            // The child's width is added before the fit test. Example with width 300 and spacing
            // 20: children of 100, 100 and 100 give lineWidth 100 (fits, then 120), then 220
            // (fits, then 240), then 340, which does not fit, so the third child starts a new
            // line.
            lineWidth += childMeasureWidth;
            // 如果一行可以摆放child
            if (lineWidth <= width) {
                currentLine.addView(child);
                lineWidth += horizontalSpacing;

                // 占据整行的View
                if (lineWidth >= width) {
                    // Adding the spacing can reach the width even when the child fitted: a
                    // 290-wide child in 300 gives 310, so the line closes at once. A false return
                    // means maxLines is reached, and the remaining children go into no line, so
                    // onLayout never positions them.
                    if (!moveToNextLine()) {
                        break;
                    }
                }
            }
            // 如果一行摆放不下child
            else {
                // 当前行没有View，说明这个View孤独占据一行，就让它这么折腾吧
                if (currentLine.getViewCount() == 0) {
                    currentLine.addView(child);
                    if (!moveToNextLine()) {
                        break;
                    }
                }
                // 直接摆不下就换行
                else {
                    if (!moveToNextLine()) {
                        break;
                    }

                    // moveToNextLine reset lineWidth to 0, so this sets it to the child's width
                    // plus one spacing on the fresh line.
                    currentLine.addView(child);
                    lineWidth += childMeasureWidth + horizontalSpacing;
                }
            }
        }

        // 最后一行
        if (currentLine != null && currentLine.getViewCount() > 0) {
            // When moveToNextLine returned false, the current line was already added to lines, so
            // the contains check keeps it from being added a second time.
            if (!lines.contains(currentLine)) {
                lines.add(currentLine);
            }
        }

        // The measured width is always the spec's size, whatever the mode, not the width of the
        // widest line.
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int selfHeight = 0;

        for (int line = 0, lineCount = lines.size(); line < lineCount; line++) {
            selfHeight += lines.get(line).height;
        }

        selfHeight = selfHeight + verticalSpacing * Math.max(lines.size() - 1, 0) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(selfWidth, resolveSize(selfHeight, heightMeasureSpec));
    }

    /**
     * 0 shifts each line right by all spare space, 2 by half of it, and any other value aligns
     * left, at the left padding.
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
        // Requests a relayout even when the value is unchanged, unlike the two spacing setters.
        requestLayoutOnMain();
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        if (this.horizontalSpacing != horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            requestLayoutOnMain();
        }
    }

    public void setVerticalSpacing(int verticalSpacing) {
        if (this.verticalSpacing != verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            requestLayoutOnMain();
        }
    }

    // 换行
    public final boolean moveToNextLine() {
        // Always stores the current line first, and starts a new empty line only while fewer than
        // maxLines lines exist; with maxLines 2, the second call returns false.
        lines.add(currentLine);

        if (lines.size() < maxLines) {
            currentLine = new Line();
            lineWidth = 0;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posting to the main looper lets these setters be called from any thread. The layout request
     * runs on a later main-thread pass, not during the call.
     */
    public final void requestLayoutOnMain() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    public final void clearLines() {
        // Runs at the start of every onMeasure, so lines from an earlier pass never mix with the
        // new ones.
        lines.clear();
        currentLine = new Line();
        lineWidth = 0;
    }

    /**
     * One row of children, kept in measure order. addView reads measured sizes, so it must run
     * after the child has been measured.
     */
    public class Line {
        // 这行的总宽度 （单个view的宽度之和）
        public int width = 0;
        // 这行的高度 （单个view的最大高度）
        public int height = 0;
        // 单行的view
        public List<View> views = new ArrayList<>();

        public void addView(View view) {
            views.add(view);
            width = width + view.getMeasuredWidth();
            height = height < view.getMeasuredHeight() ? view.getMeasuredHeight() : height;
        }

        public int getViewCount() {
            return views.size();
        }

        public void layoutLine(int left, int top) {
            int viewCount = getViewCount();
            // Spare room in the content width after the children and the gaps between them.
            // Example: content 300, children 100 and 80, spacing 20 give 300 - 180 - 20 = 100. A
            // negative value returns without positioning any child of this line.
            int space = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - width - horizontalSpacing * (viewCount - 1);
            if (space < 0) {
                return;
            }

            for (int index = 0; index < viewCount; index++) {
                View view = views.get(index);
                int viewWidth = view.getMeasuredWidth();
                int viewHeight = view.getMeasuredHeight();
                int childTop = (int) (((height - viewHeight) / 2.0) + 0.5);
                if (childTop < 0) {
                    childTop = 0;
                }
                // Alignment shifts only the first child, and the later ones follow from it. With
                // space 100, alignment 0 starts the line at left + 100 and alignment 2 at left +
                // 50.
                if (index == 0) {
                    switch (alignment) {
                        case 0:
                            left += space;
                            break;
                        case 2:
                            left += space / 2;
                            break;
                        default:
                            break;
                    }
                }
                view.layout(left, top + childTop, left + viewWidth, top + childTop + viewHeight);
                left = left + viewWidth + horizontalSpacing;
            }
        }
    }
}
