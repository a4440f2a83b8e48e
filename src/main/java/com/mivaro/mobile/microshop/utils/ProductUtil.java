/*
 * Builds image URLs from a path suffix, choosing the host by EnvironmentUrls.environment, and
 * reads product fields from JSON. The JSON readers turn a missing or null key into "" or null
 * instead of throwing.
 */
package com.mivaro.mobile.microshop.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品工具类
 */
public class ProductUtil {
    public static ChangeQuickRedirect changeQuickRedirect;


    public static String getImageUrl(String urlSuffix) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlSuffix}, null, changeQuickRedirect, true, 11069, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String productImgUrl;
        // Only the "prexg" environment uses the fixed preview host; every other environment
        // prefixes EnvironmentUrls.libUrl with no separator added, so the two strings are joined
        // exactly as they are.
        if (EnvironmentUrls.environment.equals("prexg")) {
            productImgUrl = "http://img-preview.example/" + urlSuffix;
        } else {
            productImgUrl = new StringBuilder(EnvironmentUrls.libUrl).append(urlSuffix).toString();
        }
        return productImgUrl;
    }
    /**
     * 读取modelFullCode，不存在时返回空字符串
     *
     * @param product 商品数据
     * @return modelFullCode
     */
    public static String getModelFullCode(JSONObject product) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{product}, null, changeQuickRedirect, true, 11070, new Class[]{JSONObject.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String modelFullCode = "";
        // isNull is true for both a missing key and a JSON null, which gives ""; other values come
        // back as text, so the number 123 becomes "123".
        if (!product.isNull("modelFullCode")) {
            modelFullCode = product.optString("modelFullCode");
        }
        return modelFullCode;
    }

    /**
     * 读取tag数组，不存在时返回null
     *
     * @param data 返回数据
     * @return tag
     * @throws JSONException
     */
    public static JSONArray getTagArray(JSONObject data) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 11071, new Class[]{JSONObject.class}, JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        JSONArray tagArray = null;
        // A missing or null tag gives null; a tag that is not an array makes getJSONArray throw
        // JSONException, which passes to the caller.
        if (!data.isNull("tag")) {
            tagArray = data.getJSONArray("tag");
            return tagArray;
        }
        return tagArray;
    }

}
