// Stand-in for the third-party pgyer SDK: only the members this app calls.
package com.pgyersdk.update;

import android.app.Activity;

/**
 * Update check. The stand-in asks no server: the system property "pgyer.update" holds the newer
 * version's JSON ({"releaseNote": ..., "downloadURL": ...}) when there is one.
 */
public class PgyUpdateManager {
    private static final String UPDATE_PROPERTY = "pgyer.update";

    /**
     * Answers before returning; the pgyer SDK answers later, after asking its server.
     */
    public static void register(Activity activity, UpdateManagerListener listener) {
        String result = System.getProperty(UPDATE_PROPERTY);
        if (result != null && result.trim().length() > 0) {
            listener.onUpdateAvailable(result);
        } else {
            listener.onNoUpdateAvailable();
        }
    }
}
