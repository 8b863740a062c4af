/*
 * String helpers: emptiness checks, a digits-only test, and JSON unwrapping that takes one field
 * of a JSON object as text and lets Gson parse it into the given type. Empty input, a missing
 * field or malformed outer JSON gives null instead of an exception.
 */
package com.zenvobex.shwaterquality.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字符串工具类
 */
public class StringUtil {
    /**
     * 判断对象是真为空
     *
     * @param obj
     * @return
     */
    public static boolean isEmpty(Object obj) {
        // Only null or exactly "" counts here; a String passed through an Object-typed variable
        // binds to this overload, so "  " or "null" is not empty.
        return obj == null || "".equals(obj);
    }

    /**
     * 判断字符串是否为空格
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        // Trims first, so "   " and " null " both count as empty.
        return str == null || str.trim().equals("") || str.trim().equals("null");
    }

    /**
     * 判断字符串是否为数字，当字符串为null 返回false
     *
     * @param str
     * @return false 表示存在其他字符, true表示字符串是纯数字
     */
    public static boolean isNumeric(String str) {
        // Only ASCII digits pass: "007" is true, while "-1", "1.5" and "" are false.
        if (str != null && str.length() > 0) {
            Pattern pattern = Pattern.compile("^[0-9]*$");
            Matcher match = pattern.matcher(str);
            if (match.matches()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 从json字符串中取出listName字段的值（未指定时依次取data、item_sort_list、items），再用Gson解析
     *
     * @param json
     * @param clazz
     * @return
     */
    public static <T> T getJSONObjFromString(String json, String listName, Class<?> clazz) {
        return getJSONObjFromString(json, listName, (Type) clazz);
    }

    /**
     * 从json字符串中取出listName字段的值（未指定时依次取data、item_sort_list、items），再用Gson解析
     *
     * @param json
     * @param type
     * @return
     */
    public static <T> T getJSONObjFromString(String json, String listName, Type type) {
        // Null or "" input returns null before any parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String dataListValue = null;
            if (!TextUtils.isEmpty(listName)) {
                // A missing named field throws JSONException, which the outer catch turns into
                // null.
                dataListValue = jsonObject.getString(listName);
            } else {
                // With no field name, data, item_sort_list and items are tried in that order and
                // the first non-empty one wins; getString returns nested objects or arrays as
                // their JSON text.
                try {
                    dataListValue = jsonObject.getString("data");
                } catch (Exception e) {

                }
                try {
                    if (TextUtils.isEmpty(dataListValue))
                        dataListValue = jsonObject.getString("item_sort_list");
                } catch (Exception e) {

                }
                try {
                    if (TextUtils.isEmpty(dataListValue))
                        dataListValue = jsonObject.getString("items");
                } catch (Exception e) {

                }
            }
            if (TextUtils.isEmpty(dataListValue)) {
                return null;
            } else {
                // Gson parse errors are not JSONException, so malformed inner content is thrown to
                // the caller instead of giving null.
                return new Gson().fromJson(dataListValue,
                        type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes no field name, so the data, item_sort_list, items order applies.
     */
    public static <T> T getJSONObjFromString(String json, Type type) {
        return getJSONObjFromString(json, null, type);

    }

}
