// Stand-in for the third-party Baidu Map SDK: only the members this app calls.
package com.baidu.mapapi.map;

/**
 * Something drawn on the map, such as a Marker.
 */
public abstract class Overlay {
}
