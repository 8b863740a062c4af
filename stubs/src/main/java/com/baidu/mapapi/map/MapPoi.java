// Stand-in for the third-party Baidu Map SDK: only the members this app calls.
package com.baidu.mapapi.map;

/**
 * A point of interest of the map; the stand-in map has none.
 */
public class MapPoi {
}
