// Stand-in for the third-party Baidu Map SDK: only the members this app calls.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /**
     * Does nothing: the stand-in map needs no start-up.
     */
    public static void initialize(Context context) {
    }
}
