/*
 * ScrollView variant that turns over-scroll off on both construction paths.
 */
package com.zenvobex.shwaterquality.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView with no over-scroll: pulling down past the top does nothing.
 */
public class NoPullDownDragScrollView extends ScrollView {

    public NoPullDownDragScrollView(Context context) {
        super(context);
        init();
    }

    public NoPullDownDragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called by both constructors, so a view inflated from XML and a view built in code behave the
     * same.
     */
    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
