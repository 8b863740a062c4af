// Stand-in for the third-party Baidu Map SDK: only the members this app calls.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Maps points in degrees to pixels of the MapView and back, linearly around the map status
 * target, which sits at the centre of the view. At zoom z one degree is 256 * 2^z / 360 pixels;
 * north is up.
 */
public final class Projection {
    private final BaiduMap baiduMap;

    Projection(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    /**
     * Latitude scales like longitude here; on the SDK's Mercator map a degree of latitude spans
     * more pixels the farther it lies from the equator.
     */
    public Point toScreenLocation(LatLng latLng) {
        MapStatus status = baiduMap.getMapStatus();
        double scale = pixelsPerDegree(status.zoom);
        double x = baiduMap.getWidth() / 2.0 + (latLng.longitude - status.target.longitude) * scale;
        double y = baiduMap.getHeight() / 2.0 - (latLng.latitude - status.target.latitude) * scale;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus status = baiduMap.getMapStatus();
        double scale = pixelsPerDegree(status.zoom);
        double longitude = status.target.longitude + (point.x - baiduMap.getWidth() / 2.0) / scale;
        double latitude = status.target.latitude - (point.y - baiduMap.getHeight() / 2.0) / scale;
        return new LatLng(latitude, longitude);
    }

    private static double pixelsPerDegree(float zoom) {
        return 256.0 * Math.pow(2.0, zoom) / 360.0;
    }
}
