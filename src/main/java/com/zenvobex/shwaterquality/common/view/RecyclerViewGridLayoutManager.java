/*
 * Staggered grid layout manager that makes the RecyclerView tall enough for at most three rows of
 * items. It measures only the first item and takes that height for every row. With no items it
 * falls back to the default measuring.
 */
package com.zenvobex.shwaterquality.common.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.zenvobex.shwaterquality.common.adapter.ItemDecoration;

public class RecyclerViewGridLayoutManager extends StaggeredGridLayoutManager {
    private ItemDecoration itemDecoration;

    public RecyclerViewGridLayoutManager(int spanCount, int orientation, ItemDecoration itemDecoration) {
        super(spanCount, orientation);
        this.itemDecoration = itemDecoration;
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Item count from the state decides the row count below; 0 items skips the custom sizing.
        int count = state.getItemCount();
        int spanCount = getSpanCount();
        if (count == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int measureHeight = 0;

        //取第一个子view来测量高度
        View view = recycler.getViewForPosition(0);

        if (itemDecoration!=null) {
            int top=itemDecoration.top;
            int bottom=itemDecoration.bottom;
            if (itemDecoration.bottom==0){
                bottom=itemDecoration.top;
            }
            if (spanCount*3 >= count &&count >= spanCount*2){
                top=itemDecoration.top;
            }else if (spanCount*2 > count && count >spanCount){
                top=itemDecoration.top;
            }
        }
        if (view != null) {
            //这里用measureChild来准确获取高度
            measureChild(view, widthSpec, heightSpec);
            int totalWidth = View.MeasureSpec.getSize(widthSpec);
            //按行数（最多三行）计算高度
            if (count > spanCount) {
                if (count > spanCount * 2) {
                    measureHeight += view.getMeasuredHeight() * 3;
                } else if (spanCount * 2 >= count && count > spanCount) {
                    measureHeight += view.getMeasuredHeight() * 2;
                }
            } else {
                measureHeight += view.getMeasuredHeight();
            }

            // Width is the raw spec size; the height covers the rows only and adds no decoration
            // spacing.
            setMeasuredDimension(totalWidth, measureHeight);
        }
    }
}
