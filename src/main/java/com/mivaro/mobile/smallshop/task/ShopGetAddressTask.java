/*
 * Asks the server for points of interest near a location in a city, filtered by a POI type name,
 * and parses the reply into an AllPoiInfoListBean. All four inputs come through the constructor
 * and are never changed afterwards, so one instance always sends the same request. The networking
 * base class takes the URL and form pairs from getUrl and getRequestBody, then hands the reply to
 * onNetResponse or a transport failure to onNetErrorResponse. Each overridden method first lets
 * the Robust PatchProxy answer and returns that answer when isSupported is set.
 */
package com.mivaro.mobile.smallshop.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.smallshop.model.AllPoiInfoListBean;
import com.mivaro.mobile.smallshop.util.SmallShopMicsUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description 获取地理位置信息列表
 */

public class ShopGetAddressTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mCityName;
    private String mPoiTypeName;
    private String mLocLng;
    private String mLocLat;

    /**
     * Values are stored as given, without checks; a null argument is passed on as a null value to
     * BasicNameValuePair.
     */
    public ShopGetAddressTask(String cityName, String poiTypeName, String locLng, String locLat) {
        this.mCityName = cityName;
        this.mPoiTypeName = poiTypeName;
        this.mLocLng = locLng;
        this.mLocLat = locLat;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12362, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SmallShopMicsUrl.SUMFS_SUNING_COM + "/nsafs-web/poi/getcitynearby.do";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12363, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Four pairs are built fresh on each call, in the order cityName, poiTypeName, locLng,
        // locLat.
        List<NameValuePair> mRequestBody = new ArrayList<>();
        mRequestBody.add(new BasicNameValuePair("cityName", mCityName));
        mRequestBody.add(new BasicNameValuePair("poiTypeName", mPoiTypeName));
        mRequestBody.add(new BasicNameValuePair("locLng", mLocLng));
        mRequestBody.add(new BasicNameValuePair("locLat", mLocLat));
        return mRequestBody;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 12364, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A null reply is a failure with no message.
        if (jsonObject == null) {
            return new BasicNetResult(false);
        }
        // Success needs resultCode "0" and a resultData that is a JSON object. If either is
        // missing, the code falls through to the failure with resultMsg below.
        if (jsonObject.has("resultCode") && TextUtils.equals(jsonObject.optString("resultCode"), "0")) {
            // optJSONObject returns null both when resultData is absent and when it holds
            // something other than an object, such as an array or a string.
            JSONObject resultDataJS = jsonObject.optJSONObject("resultData");
            AllPoiInfoListBean allPoiInfoListBean = null;
            if (resultDataJS != null) {
                Gson gson = new Gson();
                // The object is turned back into text so that Gson can map it onto
                // AllPoiInfoListBean by field name.
                allPoiInfoListBean = gson.fromJson(resultDataJS.toString(), AllPoiInfoListBean.class);
                return new BasicNetResult(true, allPoiInfoListBean);
            }
        }
        // Also reached when the code is "0" but resultData holds no object; the message is empty
        // when resultMsg is absent.
        return new BasicNetResult(false, jsonObject.optString("resultMsg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 12365, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }

        // The error details are discarded, leaving a failure with an empty message.
        return new BasicNetResult(false, "");
    }
}
