/*
 * Gives each RecyclerView item the same pixel insets on all four sides.
 */
package com.zenvobex.shwaterquality.common.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing around every item of a RecyclerView, in pixels.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private int left;
    public int top;
    private int right;
    public int bottom;

    public ItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The same for every position: with top 8 and bottom 8, adjacent rows of a vertical list
        // sit 16 pixels apart.
        outRect.set(left, top, right, bottom);
    }
}
