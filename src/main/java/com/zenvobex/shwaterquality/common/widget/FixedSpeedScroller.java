/*
 * Scroller that gives every animated scroll one fixed length of time.
 */
package com.zenvobex.shwaterquality.common.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose scrolls all last mDuration milliseconds, whatever duration the caller asks for.
 */
public class FixedSpeedScroller extends Scroller {
    private int mDuration = 250;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is dropped, while the interpolator given to the constructor still
        // shapes the motion.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /**
     * 设置滑动时长（毫秒）
     */
    public void setmDuration(int duration) {
        // Affects scrolls started after the call; a scroll already running keeps its length.
        mDuration = duration;
    }
}
