// Stand-in for the third-party Baidu Map SDK: only the members this app calls.
package com.baidu.mapapi.map;

/**
 * A change of the map status, made by MapStatusUpdateFactory.
 */
public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
