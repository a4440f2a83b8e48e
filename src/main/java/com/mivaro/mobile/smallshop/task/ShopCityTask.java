/*
 * Asks the server for the city name at a longitude/latitude pair and turns the reply into a
 * CityNameBean. The caller stores the coordinates with setParams. The networking base class then
 * reads getUrl, getMethod and getRequestBody to send them, and passes the reply to onNetResponse
 * or a transport failure to onNetErrorResponse. Each overridden method first offers its call to
 * the Robust PatchProxy; when the proxy reports isSupported, its result is returned and the code
 * below is skipped.
 */
package com.mivaro.mobile.smallshop.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.smallshop.model.CityNameBean;
import com.mivaro.mobile.smallshop.util.SmallShopMicsUrl;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description 获取当前城市信息
 */

public class ShopCityTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both coordinates stay null until setParams runs, so it must be called before the request
     * body is built.
     */
    String locLng;
    String locLat;

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12354, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SmallShopMicsUrl.SUMFS_SUNING_COM + "/nsafs-web/city/getcitynamebyloc.do";
    }

    /**
     * Stores the values exactly as given, with no parsing or range check, so they reach the server
     * in whatever format the caller used.
     */
    public void setParams(String locLng, String locLat) {
        this.locLng = locLng;
        this.locLat = locLat;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12355, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        // A new list is built on each call, with locLng placed before locLat.
        List<NameValuePair> nameValuePairList = new ArrayList<>();
        nameValuePairList.add(new BasicNameValuePair("locLng", locLng));
        nameValuePairList.add(new BasicNameValuePair("locLat", locLat));
        return nameValuePairList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 12356, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A null reply is a failure with no message.
        if (json == null) {
            return new BasicNetResult(false);
        }
        // Success needs resultCode to be the string "0". Any other code, or a missing one, falls
        // through to the failure below, which carries resultMsg, or an empty message when
        // resultMsg is absent.
        if (json.has("resultCode") && TextUtils.equals(json.optString("resultCode"), "0")) {
            try {
                Type type = new TypeToken<CityNameBean>() {
                }.getType();
                Gson gson = new Gson();
                // optString returns a nested object as JSON text. When resultData is missing it
                // returns an empty string, which Gson maps to a null bean that is still reported
                // as success.
                String data = json.optString("resultData");
                CityNameBean cityNameBean = gson.fromJson(data, type);
                return new BasicNetResult(true, cityNameBean);
            } catch (JsonSyntaxException e) {
                return new BasicNetResult(false, "");
            }
        }
        return new BasicNetResult(false, json.optString("resultMsg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 12357, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The error details are not passed on, so every transport failure looks the same to the
        // caller.
        return new BasicNetResult(false, "");
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
