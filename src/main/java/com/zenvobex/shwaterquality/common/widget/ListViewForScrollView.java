/*
 * ListView subclass that measures to its full content height and flags its measure passes.
 */
package com.zenvobex.shwaterquality.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView laid out at its full height, for use inside a ScrollView. isOnMeasure is true while
 * the list measures, so adapters can skip binding rows on that pass; it is cleared before the
 * list lays out its rows.
 */
public class ListViewForScrollView extends ListView {
    public boolean isOnMeasure;

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure can run several times before a layout, and the flag stays true through all of
        // them.
        isOnMeasure = true;
        // 展开全部行的高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds, so the list takes the
        // height of every row and never scrolls on its own.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
