// Stand-in for the third-party pgyer SDK: only the members this app calls.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {

    /**
     * Does nothing: the stand-in reports no crashes.
     */
    public static void register(Context context) {
    }
}
