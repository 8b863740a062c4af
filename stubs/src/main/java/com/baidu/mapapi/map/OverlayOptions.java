// Stand-in for the third-party Baidu Map SDK: only the members this app calls.
package com.baidu.mapapi.map;

/**
 * Description of an overlay; BaiduMap.addOverlay turns it into the overlay.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
