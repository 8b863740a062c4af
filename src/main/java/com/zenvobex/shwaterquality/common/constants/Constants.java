/*
 * Keeps app-wide constant strings: server URL roots, broadcast action names, a map config file
 * name, the water quality grade labels Ⅰ to 劣Ⅴ, and a local storage folder.
 */
package com.zenvobex.shwaterquality.common.constants;

import android.os.Environment;

/**
 * 存放常量
 */

public class Constants {
    /**
     * Host and port come from the system property "shwater.server" when it is set, else from the
     * default, read once when the class loads; this field is not final.
     */
    public static String WEB_URL = "http://" + System.getProperty("shwater.server", "203.0.113.1:8080") + "/mobile/";

    public static final String ACTION_NETWORK_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String ACTION_NEW_VERSION = "apk.update.action";//apk更新广播action
    public static final String ACTION_PUSH_DATA = "fm.data.push.action";//推送更新广播action

    /**
     * Root for the mobile service calls; endpoint paths such as userLogin.do are added after it.
     */
    public static final String BASE_URL = "http://" + System.getProperty("shwater.server", "203.0.113.1:8080") + "/mobile/mobile/service/";
    public static final String BAIDU_MAP_NAME = "custom_config_roadcolor.txt";
    public static final String LEVEL_1 = "Ⅰ";
    public static final String LEVEL_2 = "Ⅱ";
    public static final String LEVEL_3 = "Ⅲ";
    public static final String LEVEL_4 = "Ⅳ";
    public static final String LEVEL_5 = "Ⅴ";
    public static final String LEVEL_6 = "劣Ⅴ";

    /**
     * Built once at class load from the external storage root, ending with a slash so file names
     * can be appended.
     */
    public static String FILE_DIR = Environment.getExternalStorageDirectory().getPath() + "/FpiShanghai/";
}
