/*
 * Looks up the points of interest around a location and parses the reply into a PoiDataBean.
 * setParams stores the city name, coordinates and fromId, and getUrl puts all of them into the
 * query string, so getRequestBody sends nothing. Replies go to onNetResponse, which accepts only
 * resultCode "0", and transport failures go to onNetErrorResponse. Each overridden method first
 * offers its call to the Robust PatchProxy and returns that result when it reports isSupported.
 */
package com.mivaro.mobile.smallshop.task;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.smallshop.model.PoiDataBean;
import com.mivaro.mobile.smallshop.util.SmallShopMicsUrl;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description 获取当前位置周边POI信息
 */

public class ShopPoiTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    String cityName;
    String locLng;
    String locLat;
    /**
     * All four fields stay null until setParams runs, so it must be called before getUrl.
     */
    String fromId;


    /**
     * Only the city name passes through Uri.encode, so spaces or non-ASCII characters in it become
     * percent escapes such as %20. The coordinates and fromId go into the URL unchanged.
     */
    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12366, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The city name is URL-encoded, the other parameters are placed as stored, and a null field
        // appears as "null".
        // For example, cityName "Nanjing", locLng "118.7", locLat "32.0", fromId "1" give
        // ".../nsafs-web/poi/locate.do?cityName=Nanjing&locLng=118.7&locLat=32.0&fromId=1".
        String url = MessageFormat.format("{0}/nsafs-web/poi/locate.do?cityName={1}&locLng={2}&locLat={3}&fromId={4}", SmallShopMicsUrl.SUMFS_SUNING_COM, Uri.encode(cityName), locLng, locLat, fromId);
        return url;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * Stores the values as given, with no checks.
     */
    public void setParams(String cityName, String locLng, String locLat, String fromId) {
        this.cityName = cityName;
        this.locLng = locLng;
        this.locLat = locLat;
        this.fromId = fromId;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Returns null because every parameter already travels in the URL.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 12367, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A null reply is a failure with no message.
        if (json == null) {
            return new BasicNetResult(false);
        }
        // Any resultCode other than "0", or none at all, leads to the failure below with
        // resultMsg, or an empty message if that key is absent.
        if (json.has("resultCode") && TextUtils.equals(json.optString("resultCode"), "0")) {
            try {
                Type type = new TypeToken<PoiDataBean>() {
                }.getType();
                Gson gson = new Gson();
                // A missing resultData yields an empty string, which Gson maps to a null bean that
                // is still reported as success.
                String data = json.optString("resultData");
                PoiDataBean poiDataBean = gson.fromJson(data, type);
                return new BasicNetResult(true, poiDataBean);
            } catch (JsonSyntaxException e) {
                return new BasicNetResult(false, "");
            }
        }
        return new BasicNetResult(false, json.optString("resultMsg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 12368, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The error details are dropped, so every transport failure gives an empty message.
        return new BasicNetResult(false, "");
    }
}
