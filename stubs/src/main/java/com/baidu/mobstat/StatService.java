// Stand-in for the third-party Baidu mobile statistics SDK: only the members this app calls.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    /**
     * Does nothing: the stand-in sends no statistics.
     */
    public static void start(Context context) {
    }
}
