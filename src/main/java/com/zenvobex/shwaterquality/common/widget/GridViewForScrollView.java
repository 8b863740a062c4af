/*
 * GridView subclass that asks for the height of all its rows at once.
 */
package com.zenvobex.shwaterquality.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView laid out at the full height of all its rows, for use inside a list row or a
 * ScrollView, as ListViewForScrollView.
 */
public class GridViewForScrollView extends GridView {

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 展开全部行的高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is used because a MeasureSpec keeps its mode in the top two bits;
        // AT_MOST with that bound lets the grid grow to fit every row, so it never scrolls itself.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
