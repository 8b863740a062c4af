/*
 * ViewPager subclass whose touch handling is switched off, while page changes made in code still
 * work.
 */
package com.zenvobex.shwaterquality.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager the user cannot swipe: pages change only through setCurrentItem.
 */
public class NotSlidViewPager extends ViewPager {

    public NotSlidViewPager(Context context) {
        super(context);
    }

    public NotSlidViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不拦截，触摸事件交给子视图
        return false;
    }

    /**
     * Returning false here as well means the pager never starts a drag, even for events that reach
     * it directly.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 不处理滑动
        return false;
    }
}
