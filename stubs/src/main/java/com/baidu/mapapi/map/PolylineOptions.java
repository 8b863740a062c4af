// Stand-in for the third-party Baidu Map SDK: only the members this app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * A line through points. The stand-in draws nothing, so nothing of it is kept.
 */
public final class PolylineOptions extends OverlayOptions {

    /**
     * Nothing is checked here; the Baidu SDK rejects a list of fewer than two points.
     */
    public PolylineOptions points(List<LatLng> points) {
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(int width) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Overlay() {
        };
    }
}
