/*
 * Thin subclass of ListViewForScrollView that adds nothing, so it measures at full height and sets
 * isOnMeasure exactly as its parent does.
 */
package com.zenvobex.shwaterquality.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvobex.shwaterquality.common.widget.ListViewForScrollView;

/**
 * ListView laid out at its full height, as ListViewForScrollView.
 */
public class WrapListView extends ListViewForScrollView {

    public WrapListView(Context context) {
        super(context);
    }

    public WrapListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
