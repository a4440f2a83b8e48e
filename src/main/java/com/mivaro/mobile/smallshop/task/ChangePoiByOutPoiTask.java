/*
 * Queries the store POI list that matches a city name and an outside POI id, sending both as
 * name-value pairs to a fixed endpoint. getUrl and getRequestBody describe the request, and
 * onNetResponse or onNetErrorResponse turns the reply or a network failure into a BasicNetResult.
 * The two values set in the constructor are the only state. Success needs a head object whose
 * successFlg reads "1" plus a data object, which Gson maps onto PoiInfoBeanList.
 */
package com.mivaro.mobile.smallshop.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.smallshop.model.PoiInfoBeanList;
import com.mivaro.mobile.smallshop.util.SmallShopMicsUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 根据第三方poiId查询小店 请求
 */
public class ChangePoiByOutPoiTask extends SuningJsonTask {

    private String mCityName;
    private String mOutPoiId;

    /**
     * Both values are stored as given, null included, and are read only by getRequestBody.
     */
    public ChangePoiByOutPoiTask(String cityName, String outPoiId) {
        mCityName = cityName;
        mOutPoiId = outPoiId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SmallShopMicsUrl.XSTORE_SUNING_COM + "/sumis-web/xStore/queryStorePoiByOutPoi.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Pairs are added in cityName, outPoiId order, and both are added even when a value is
        // null.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("cityName", mCityName));
        list.add(new BasicNameValuePair("outPoiId", mOutPoiId));
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // A null body fails with no message, unlike the empty-string message used at the end.
        if (null == jsonObject) {
            return new BasicNetResult(false);
        }
        if (jsonObject.has("head")) {
             JSONObject head = jsonObject.optJSONObject("head");
            if (null != head) {
                // optString renders a JSON number 1 as "1", so both "1" and 1 pass, while "0",
                // "true" or a missing flag do not.
                if (head.has("successFlg") && TextUtils.equals(head.optString("successFlg"), "1")) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (null != data) {
                        PoiInfoBeanList list = (new Gson()).fromJson(data.toString(), PoiInfoBeanList.class);
                        return new BasicNetResult(true, list);
                    }
                }
                // Reached when the flag is not "1", and also when it is "1" but data is missing or
                // not an object; the key read here is errorMessage, not errorMsg, and it gives ""
                // when absent.
                return new BasicNetResult(false, head.optString("errorMessage"));
            }
        }
        // Reached when head is missing or is not a JSON object.
        return new BasicNetResult(false, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors become a plain failure, and the details in error are dropped.
        return new BasicNetResult(false, "");
    }
}
