/*
 * Converts between JSON and Java objects with one shared Gson instance. Both parse methods return
 * null instead of throwing when the input is null or blank or when Gson fails, logging the
 * exception message. toJson serializes any object. Each static method first lets a Robust patch
 * take over the call.
 */
package com.mivaro.mobile.grouper.complaint.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sina.weibo.sdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * 解析
 */
public class GsonHelper {
    public static  ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once and shared by all three methods rather than built per call.
     */
    private static Gson gson = new Gson();
    private static String TAG = "GsonHelper";

    public static <T> T toType(JSONObject data, Class<T> classType) {
        T entity = null;
        // The target is null and the static flag is true because these methods have no instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, classType}, null, changeQuickRedirect, true, 5175, new Class[]{JSONObject.class, Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        } else {
            try {
                String jsonData = "";
                // A null object leaves jsonData empty, so parsing is skipped and null is returned;
                // an empty JSONObject still gives "{}" and yields an object with default field
                // values.
                if (data != null) {
                    jsonData = data.toString();
                }
                if (!TextUtils.isEmpty(jsonData)) {
                    entity = gson.fromJson(jsonData.trim(), classType);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "exception:" + e.getMessage());
            }

            return entity;
        }
    }

    public static <T> T toTypeFromString(String str, Class<T> cClass) {
        T entity = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, cClass}, null, changeQuickRedirect, true, 5176, new Class[]{String.class, Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        } else {
            try {
                // Null, empty and whitespace-only strings return null without calling Gson.
                if (str != null && !"".equals(str.trim())) {
                    entity = gson.fromJson(str.trim(), cClass);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "exception:" + e.getMessage());
            }

            return entity;
        }
    }

    public static <T> String toJson(T entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 5177, new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Gson turns a null entity into the string "null" rather than returning null.
            return gson.toJson(entity);
        }
    }
}
