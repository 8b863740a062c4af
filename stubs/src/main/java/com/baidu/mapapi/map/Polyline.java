// Stand-in for the third-party Baidu Map SDK: only the members this app calls.
package com.baidu.mapapi.map;

/**
 * A line on the map; the stand-in draws nothing, so it keeps nothing.
 */
public final class Polyline extends Overlay {

    Polyline() {
    }
}
