// Stand-in for the third-party pgyer SDK: only the members this app calls.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.pgyersdk.javabean.AppBean;

/**
 * Answer of the update check.
 */
public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    /**
     * Reads the JSON given to onUpdateAvailable.
     */
    public static AppBean getAppBeanFromString(String result) {
        return new Gson().fromJson(result, AppBean.class);
    }

    /**
     * Opens the download address with whatever app views it.
     */
    public static void startDownloadTask(Activity activity, String url) {
        // Unlike here, the pgyer SDK downloads the package itself and starts its install.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
