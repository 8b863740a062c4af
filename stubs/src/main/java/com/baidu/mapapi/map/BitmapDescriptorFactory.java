// Stand-in for the third-party Baidu Map SDK: only the members this app calls.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    /**
     * The view is ignored here; the Baidu SDK renders it into the image.
     */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(0);
    }
}
