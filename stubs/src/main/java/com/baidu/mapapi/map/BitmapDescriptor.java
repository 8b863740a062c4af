// Stand-in for the third-party Baidu Map SDK: only the members this app calls.
package com.baidu.mapapi.map;

/**
 * A marker image. The stand-in keeps only the resource id it was made from (0 when it was made
 * from a view).
 */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Stand-in accessor for tests: the drawable resource the image was made from, or 0.
     */
    public int getResourceId() {
        return resourceId;
    }

    /**
     * Does nothing here, while the Baidu SDK frees the image's bitmap.
     */
    public void recycle() {
    }
}
