/*
 * Keeps a group of horizontal scroll views in step: when the view this listener is attached to
 * scrolls, every other view in the shared list smooth-scrolls to the same offsets.
 */
package com.zenvobex.shwaterquality.util;

import android.widget.HorizontalScrollView;

import com.zenvobex.shwaterquality.section.adapter.CHScrollView;

import java.util.ArrayList;

public class OnScrollChangedListenerImp implements CHScrollView.OnScrollChangedListener {
    private ArrayList<CHScrollView> mHScrollViews = new ArrayList<CHScrollView>();
    private HorizontalScrollView mScrollViewArg;
 
	public OnScrollChangedListenerImp(HorizontalScrollView scrollViewArg,ArrayList<CHScrollView> HScrollViews) {
		mHScrollViews = HScrollViews;
		mScrollViewArg = scrollViewArg;
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Skipping the source view keeps it from being moved to its own position again.
		for (CHScrollView scrollView : mHScrollViews) {
			// 防止重复滑动
			if (mScrollViewArg != scrollView)
				scrollView.smoothScrollTo(l, t);
		}
	}
}
