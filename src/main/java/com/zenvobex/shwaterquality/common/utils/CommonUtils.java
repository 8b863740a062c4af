/*
 * Static helpers for the UI: showing and hiding the soft keyboard, enabling an EditText with a
 * matching text color, converting between sp, dp and pixels, writing a duration in hours, minutes
 * and seconds, attaching one listener to many views, reading screen and status bar sizes, and
 * turning a Uri into a file path. Screen width and height are measured on the first call and
 * cached in static fields, so later calls return those first values even if the screen changes.
 * Null views and missing ids are skipped.
 */
package com.zenvobex.shwaterquality.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 工具类
 */
public class CommonUtils {

    /**
     * Zero means not measured yet; the getters below fill these on first use.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int statusBarHeight = 0;

    /**
     * 显示软件盘
     */
    public static void edtRequestSoftKey(Activity context, EditText editText) {
        if (context != null && editText != null) {
            // Focus comes first because the keyboard is shown for the focused view.
            editText.requestFocus();
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(editText, 0);
        }
    }

    /**
     * 清空文字并显示软件盘
     */
    public static void edtRequestSoftKeyClear(Activity context, EditText editText) {
        if (context != null && editText != null) {
            editText.setText("");
            edtRequestSoftKey(context, editText);
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param activity
     */
    public static void hideSoftKey(Activity activity) {
        // Any exception, including a null activity, is swallowed, so this call never throws.
        try {
            View focus = activity.getCurrentFocus();
            // With no focused view there is no window token to hide the keyboard from.
            if (focus == null) return;
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    public static void setEditable(Activity activity, EditText edt, boolean editable) {
        if (edt == null) {
            return;
        }
        // The activity is only read here, for its color resources; disabled fields are grayed and
        // enabled ones turn black.
        if (!editable) {
            edt.setEnabled(false);
            edt.setTextColor(activity.getResources().getColor(android.R.color.darker_gray));
        } else {
            edt.setEnabled(true);
            edt.setTextColor(activity.getResources().getColor(android.R.color.black));
        }
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int sp2px(float spValue) {
        // Uses the system's display metrics, not the activity's; adding 0.5 before the int cast
        // rounds positive values, e.g. 12 sp at scaledDensity 2.0 gives 24.5, which becomes 24.
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(float pxValue) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dip(像素) 的单位 转成为 px
     */
    public static int dp2px(float dpValue) {
        // Scale is densityDpi over 160; at 480 dpi the scale is 3, so 10 dp gives 30.5, which
        // becomes 30.
        final float scale = Resources.getSystem().getDisplayMetrics().densityDpi / 160f;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(float pxValue) {
        // Inverse of dp2px: 90 px at 480 dpi gives 90 * 160 / 480 = 30, plus 0.5, which becomes
        // 30.
        return (int) (pxValue * 160f / Resources.getSystem().getDisplayMetrics().densityDpi + 0.5f);
    }

    /**
     * 获取之间差距 时分秒 如:1小时21分20秒
     *
     * @param mss
     */
    public static String getDateStr(long mss) {
        // Example: 4,880,000 ms gives 1 hour, then 1,280,000 ms left is 21 minutes, then 20,000 ms
        // is 20 seconds, so "1小时21分20秒". Zero parts are left out, leftover milliseconds are
        // dropped, and under one second gives an empty string.
        String DateStr = "";
        long hours = mss / (60 * 60 * 1000);
        // When the hour count is not positive it is reset to 0, so the minute step subtracts
        // nothing; minutes are handled the same way.
        if (hours > 0)
            DateStr += hours + "小时";
        else
            hours = 0;
        long minutes = (mss - hours * (60 * 60 * 1000)) / (60 * 1000);
        if (minutes > 0)
            DateStr += minutes + "分";
        else
            minutes = 0;
        long second = (mss - hours * (60 * 60 * 1000) - minutes * (60 * 1000)) / 1000;
        if (second > 0)
            DateStr += second + "秒";
        return DateStr;
    }

    /**
     * 设置view的点击事件
     *
     * @param root
     * @param listener
     * @param ids
     */
    public static void setOnClickListener(View root, View.OnClickListener listener, int[] ids) {
        // Each id is looked up inside root's view tree; ids not found there are skipped.
        for (int id : ids) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void setOnClickListener(View.OnClickListener listener, View[] views) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
    }

    /**
     * 设置view的点击事件
     *
     * @param root
     * @param listener
     * @param ids
     */
    public static void setOnClickListener(Activity root, View.OnClickListener listener, int[] ids) {
        for (int id : ids) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * 设置View的触摸事件
     *
     * @param listener
     * @param views
     */
    public static void setOnTouchListener(View.OnTouchListener listener, View[] views) {
        for (View view : views) {
            if (view != null) {
                view.setOnTouchListener(listener);
            }
        }
    }

    /**
     * 获取屏幕的宽度 单位像素
     *
     * @param activity
     * @return
     */
    public static int getScreenWidth(Activity activity) {
        // The activity is only used on the first call, which fills the cache.
        if (screenWidth == 0) {
            DisplayMetrics metric = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            screenWidth = metric.widthPixels;
        }
        return screenWidth;
    }

    /**
     * 获取屏幕的高度 单位像素
     *
     * @param activity
     * @return
     */
    public static int getScreenHeight(Activity activity) {
        if (screenHeight == 0) {
            DisplayMetrics metric = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            screenHeight = metric.heightPixels;
        }
        return screenHeight;
    }

    /**
     * 获取状态栏的高度 单位像素
     *
     * @return
     */
    public static int getStatusBarHeight(Activity activity) {
        // A cached non-zero value is returned as is; otherwise the platform's status_bar_height
        // dimension is looked up by name, giving 0 when it does not exist.
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * A null uri gives null; a uri with no scheme or a file scheme gives its path part; a content
     * uri gives the MediaStore DATA column of the first row; any other scheme gives null.
     */
    public static String Uri2Path(Context context, Uri uri) {
        if (uri == null)
            return null;
        String path = null;

        String scheme = uri.getScheme();
        if (scheme == null)
            path = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] proj = {MediaStore.Images.Media.DATA};
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = cr.query(uri, proj, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(proj[0]);
                    // getColumnIndex returns -1 when the provider has no such column, and the path
                    // then stays null.
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                // The cursor is closed whether or not a row or column was found.
                cursor.close();
            }
        }

        return path;
    }
}
