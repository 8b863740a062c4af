/*
 * Shows short text or string-resource toasts at the bottom or center of the screen from any
 * thread, by posting the work to the main looper. Every call updates and re-shows one shared
 * Toast, and dismiss cancels whatever it last showed.
 */
package com.zenvobex.shwaterquality.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Bound to the main looper, so posted work runs on the UI thread where the Toast may be
     * created and shown.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Toast is reused, so a new message replaces the shown one instead of queueing behind
     * it. It keeps the first caller's application context, so no Activity is held.
     */
    private static Toast mToast = null;
    /**
     * Guards creation and update of the shared Toast.
     */
    private static Object mSynObj = new Object();

    /**
     * Does nothing until a toast has been shown once.
     */
    public static void dismiss() {
        if (mToast != null)
            mToast.cancel();
    }

    public static void show(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    public static void showCenter(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showCenter(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /*Toast显示方法*/
    private static void showToast(final Context context, final String text, final int duration, final int gravity) {
        // Returns at once; the new thread only posts the update, so the text appears later on the
        // main thread. The context is used only when the shared Toast does not exist yet.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mSynObj) {
                            if (mToast != null) {
                                mToast.setText(text);
                                mToast.setDuration(duration);
                            } else {
                                mToast = Toast.makeText(context.getApplicationContext(), text, duration);
                            }
                            // Gravity is set on every call, with zero offsets, because the reused
                            // Toast would otherwise keep the previous caller's placement.
                            mToast.setGravity(gravity, 0, 0);
                            mToast.show();
                        }
                    }
                });
            }
        }).start();
    }

    /*Toast显示方法*/
    private static void showToast(final Context context, final int resId, final int duration, final int gravity) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mSynObj) {
                            if (mToast != null) {
                                // The resource variant cancels the current toast before updating
                                // it, unlike the string variant.
                                mToast.cancel();
                                mToast.setText(resId);
                                mToast.setDuration(duration);
                            } else {
                                mToast = Toast.makeText(context.getApplicationContext(), resId, duration);
                            }
                            mToast.setGravity(gravity, 0, 0);
                            mToast.show();
                        }
                    }
                });
            }
        }).start();
    }

}
