// Stand-in for the third-party Baidu Map SDK: only the members this app calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The map view: a FrameLayout that starts with four placeholder children, as the real view starts
 * with its own child views (the app removes two of them). The first fills the view. Its map
 * draws nothing.
 */
public class MapView extends FrameLayout {
    private BaiduMap baiduMap;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new View(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 1; i < 4; i++) {
            addView(new View(getContext()), new LayoutParams(0, 0));
        }
        baiduMap = new BaiduMap(this);
    }

    /**
     * The stand-in has no map style: does nothing.
     */
    public static void setCustomMapStylePath(String path) {
    }

    /**
     * Ignored, as are the lifecycle calls below; the Baidu SDK shows or hides its zoom buttons,
     * and pauses, resumes and frees its rendering in those calls.
     */
    public void showZoomControls(boolean show) {
    }

    public BaiduMap getMap() {
        return baiduMap;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
