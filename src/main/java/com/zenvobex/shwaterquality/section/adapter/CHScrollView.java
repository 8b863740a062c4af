/*
 * Horizontal scroll view that forwards every change of scroll position to a single optional
 * listener, after the normal handling.
 */
package com.zenvobex.shwaterquality.section.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports every scroll change to one listener, so that rows and their
 * header can scroll together.
 */
public class CHScrollView extends HorizontalScrollView {
    private OnScrollChangedListener mOnScrollChangedListener;

    public CHScrollView(Context context) {
        super(context);
    }

    public CHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base call runs first, so the view's own scroll state is already updated when the
        // listener reacts, for example by moving another view to l.
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling works as usual and nothing is forwarded.
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * 设置滑动监听，替换之前的监听
     */
    public void AddOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
