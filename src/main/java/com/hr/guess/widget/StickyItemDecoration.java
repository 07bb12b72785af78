/*
 * Draws sticky group headers over a RecyclerView's items and reserves space for them above group
 * starts. getItemOffsets pushes the first item, and each item the callback flags as a group
 * header, down by headerHeight. onDrawOver then paints one band for each run of consecutive
 * visible children that share a group name, pinned to the top edge but pushed up by the last item
 * of its group. The callback, both paints and headerHeight are public fields, and all must be set
 * before the list lays out or draws.
 */
package com.hr.guess.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 吸顶悬浮效果的ItemDecoration
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Pixel height of each header band, used both as the space reserved above a group start and as
     * the drawn band's height.
     */
    public int headerHeight;
    public Paint textPaint;
    public Paint backgroundPaint;
    public StickyCallback callback;

    /**
     * 回调接口
     */
    public interface StickyCallback {
        //获取头部的标题
        String getGroupName(int position);

        // 判断当前位置是否需要增加头部
        boolean isGroupHeader(int position);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Total adapter item count, used to keep the look-ahead to the next item in range.
        int totalItemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        int position;
        int left = parent.getLeft() + parent.getPaddingLeft();
        int right = parent.getRight() - parent.getPaddingRight();
        String groupName = null;
        View child;
        // Children are visited in layout order, so only the first visible child of each group
        // draws a header and later children with the same name are skipped.
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            int textLeft = child.getLeft() + child.getPaddingLeft(); // 文字左边距
            // 获取对应于Item的position判断当前的Group属于哪个
            position = parent.getChildAdapterPosition(child);

            // 组名与上一个绘制的相同时跳过
            if (TextUtils.equals(groupName, callback.getGroupName(position))) continue;
            groupName = callback.getGroupName(position);
            // bottom赋值为当前child的bottom值，后边需要进行比较
            int bottom = child.getBottom();

            //top取头部高度与child顶部的较大值
            int top = Math.max(headerHeight, child.getTop());

            // Look ahead one item: e.g. headerHeight 40, child top -10, bottom 25 gives top = 40,
            // and if the next item starts a new group then 25 < 40 sets top to 25, so the band
            // slides up to span -15..25.
            position += 1;
            if (position < totalItemCount) {
                //获取下个组名
                String nextGroupName = callback.getGroupName(position);
                //判断是否当前Item是当前组别的最后一个
                if (!TextUtils.equals(groupName, nextGroupName) && bottom < top) {
                    top = bottom;
                }
            }
            // The band spans headerHeight pixels ending at top, across the list's padded width.
            c.drawRect(left, top - headerHeight, right, top, backgroundPaint);
            //绘制文字基线位置需要处理
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Centres the text box vertically in the band: with headerHeight 40, a text height
            // (fm.bottom - fm.top) of 20 and top 40, the text's bottom lands at 30 and its top at
            // 10.
            float baseLine = top - (headerHeight - (fm.bottom - fm.top)) / 2 - fm.bottom;
            c.drawText(groupName.toUpperCase(), textLeft, baseLine, textPaint);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Position 0 always gets the offset, whatever isGroupHeader reports for it.
        if (position == 0 || callback.isGroupHeader(position)) {
            outRect.top = headerHeight;
        }
    }
}
