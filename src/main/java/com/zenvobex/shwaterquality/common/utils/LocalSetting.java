/*
 * Process-wide singleton over the SharedPreferences file "config", holding the login account,
 * password, server key, user info JSON, lock and first-run flags, and an entry count. It also
 * keeps an in-memory Properties map of free keys that is never written to disk. getInstance builds
 * the singleton from the application context on first use, and init can build it or point it at
 * another context's preferences. User info is parsed from JSON once and then cached, and saves
 * update that cache. Every write is committed at once.
 */
package com.zenvobex.shwaterquality.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvobex.shwaterquality.base.BaseApplication;
import com.zenvobex.shwaterquality.login.UserDetaiDto;
import com.google.gson.Gson;

import java.util.Properties;

public class LocalSetting {
    public static final String SERVER_TYPE = "server";
    /**
     * Built lazily by getInstance or init; all callers share this one object.
     */
    private static LocalSetting myInstance = null;
    private SharedPreferences pref;
    private static final String ACCOUNT = "account";
    private static final String PWD = "pwd";
    private static final String USERINFO = "userInfo";

    /**
     * Kept only in memory, so these values are lost when the process ends; clearAllInfo empties
     * it.
     */
    private Properties props = new Properties();

    private UserDetaiDto userInfo = null;


    private Gson gson = null;

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    private LocalSetting(Context cxt) {
        this.myInstance = this;
        this.pref = cxt.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static LocalSetting getInstance() {
        // Needs BaseApplication.getContext() to return a context before the first call.
        if (myInstance == null) myInstance = new LocalSetting(BaseApplication.getContext());
        return myInstance;
    }

    /**
     * If the singleton exists, a non-null context only swaps the preferences source; the cached
     * user info and properties stay.
     */
    public static LocalSetting init(Context cxt) {
        if (myInstance == null) {
            myInstance = new LocalSetting(cxt);
        } else if (cxt != null) {
            myInstance.pref = cxt.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return myInstance;
    }

    public String get(String key) {
        return props.getProperty(key);
    }

    public String get(String key, String defvalue) {
        return props.getProperty(key, defvalue);
    }

    public void set(String key, String value) {
        // A null value removes the key, because Properties cannot hold null.
        if (value == null) {
            props.remove(key);
        } else {
            props.setProperty(key, value);
        }
    }

    /**
     * 清除所有信息
     */
    public void clearAllInfo() {
        // Leaves isFirst and enterNum in place, so first-run state and the entry count survive
        // this.
        clearUserAccount();
        clearUserInfo();
        clearSetIsLock();
        clearIsLock();
        props.clear();
    }

    /**
     * 清空优先
     */
    public void clearIsFirst() {
        pref.edit().remove("isFirst").commit();
    }

    /**
     * 清空将要显示锁定
     */
    public void clearIsLock() {
        pref.edit().remove("isLock").commit();
    }

    /**
     * 清空设置锁定信息
     */
    public void clearSetIsLock() {
        pref.edit().remove("isSetLock").commit();
    }

    /**
     * 清除用户账号和密码
     */
    public void clearUserAccount() {
        // Three separate commits, each a synchronous write of the preferences file.
        pref.edit().remove(ACCOUNT).commit();
        pref.edit().remove(PWD).commit();
        pref.edit().remove(SERVER_TYPE).commit();
    }

    /**
     * 清除用户信息
     */
    public void clearUserInfo() {
        userInfo = null;
        pref.edit().remove(USERINFO).commit();
    }

    public boolean getIsFirst() {
        // True until saveIsFirst(false) is called.
        return pref.getBoolean("isFirst", true);
    }

    /**
     * 获取锁定情况
     *
     * @return
     */
    public boolean getIsLock() {
        return pref.getBoolean("isLock", false);
    }

    /**
     * 获取设置锁定情况
     *
     * @return
     */
    public boolean getSetIsLock() {
        return pref.getBoolean("isSetLock", false);
    }

    /**
     * 保存登录次数
     *
     * @param size
     */
    public void saveEnterNum(int size) {
        pref.edit().putInt("enterNum", size).commit();
    }

    /**
     * 获取进入次数，其默认为1
     *
     * @return
     */
    public int getEnterNum() {
        // Defaults to 1 when saveEnterNum has never been called.
        return pref.getInt("enterNum", 1);
    }

    public String getUserAccount() {
        return pref.getString(ACCOUNT, "");
    }

    public String getUserPwd() {
        return pref.getString(PWD, "");
    }

    public UserDetaiDto getUserInfo() {
        return getUserInfo(null);
    }

    /**
     * The gson argument is only used for the first parse; once cached, the object is returned
     * without reading preferences, and an absent or empty stored string gives null.
     */
    public UserDetaiDto getUserInfo(Gson gson) {
        if (userInfo == null) {
            String jsonStr = pref.getString(USERINFO, null);
            if (jsonStr != null && jsonStr.length() > 0) {
                if (gson == null) {
                    gson = getGson();
                }
                userInfo = gson.fromJson(jsonStr, UserDetaiDto.class);
            }
        }
        return userInfo;
    }

    public String getUserInfoStr() {
        return pref.getString(USERINFO, null);
    }

    public void saveUserInfo(UserDetaiDto userInfo) {
        saveUserInfo(userInfo, null);
    }

    /**
     * A given jsonStr is stored as is and must match userInfo, since it is not checked; a null
     * userInfo stores "" instead of removing the key, which later reads treat as no info.
     */
    public void saveUserInfo(UserDetaiDto userInfo, String jsonStr) {
        this.userInfo = userInfo;
        if (userInfo != null) {
            if (jsonStr == null || jsonStr.length() == 0) {
                jsonStr = getGson().toJson(userInfo);
            }
            pref.edit().putString(USERINFO, jsonStr).commit();
        } else {
            pref.edit().putString(USERINFO, "").commit();
        }
    }

    public void saveIsFirst(boolean isFirst) {
        pref.edit().putBoolean("isFirst", isFirst).commit();
    }


    public void saveUserAccount(String account, String pwd) {
        pref.edit().putString(ACCOUNT, account).commit();
        pref.edit().putString(PWD, pwd).commit();
    }

}
