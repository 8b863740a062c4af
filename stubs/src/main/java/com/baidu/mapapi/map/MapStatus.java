// Stand-in for the third-party Baidu Map SDK: only the members this app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Zoom level and centre of the map. A status built without a zoom (NaN) or without a target
 * (null) keeps the map's current value when it is applied.
 */
public final class MapStatus {
    public final float zoom;
    public final LatLng target;

    MapStatus(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }

    /**
     * This status with its unset parts taken from current.
     */
    MapStatus over(MapStatus current) {
        float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
        LatLng newTarget = target == null ? current.target : target;
        return new MapStatus(newZoom, newTarget);
    }

    public static final class Builder {
        private float zoom = Float.NaN;
        private LatLng target;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(zoom, target);
        }
    }
}
