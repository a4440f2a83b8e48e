/*
 * Asks the server which store serves a given POI, city and coordinates, and parses the "data" part
 * of the reply into a StoreBean. setParams fills five fields, and getRequestBody turns them into
 * form pairs for the fixed URL from getUrl. The networking base class routes the reply to
 * onNetResponse or a transport failure to onNetErrorResponse. Each overridden method first offers
 * its call to the Robust PatchProxy and returns that result when it reports isSupported.
 */
package com.mivaro.mobile.smallshop.task;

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
import com.mivaro.mobile.smallshop.model.StoreBean;
import com.mivaro.mobile.smallshop.util.SmallShopMicsUrl;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description 寻址当前城市下的门店代码
 */

public class ShopStoreTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    String poiId;
    String cityCode;
    String lat;
    String lng;
    /**
     * Sent under the key isDefault rather than under its own name.
     */
    String defaultNum;

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12369, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SmallShopMicsUrl.XSTORE_SUNING_COM + "/sumis-web/xStore/queryStoreAddressing.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * Stores the values as given, without checks. The fields stay null until this runs, so it must
     * come before getRequestBody.
     */
    public void setParams(String poiId, String cityCode, String lat, String lng, String defaultNum) {
        this.poiId = poiId;
        this.cityCode = cityCode;
        this.lat = lat;
        this.lng = lng;
        this.defaultNum = defaultNum;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12370, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Five pairs are built fresh on each call, in the order poiId, cityCode, lat, lng,
        // isDefault.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("poiId", poiId));
        nameValuePairs.add(new BasicNameValuePair("cityCode", cityCode));
        nameValuePairs.add(new BasicNameValuePair("lat", lat));
        nameValuePairs.add(new BasicNameValuePair("lng", lng));
        nameValuePairs.add(new BasicNameValuePair("isDefault", defaultNum));
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 12371, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A null reply is a failure with no message.
        if (json == null) {
            return new BasicNetResult(false);
        } else {
            // No result code is checked. Any reply holding a data key is parsed, and the parse
            // alone decides success.
            if (json.has("data")) {
                try {
                    Type type = new TypeToken<StoreBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    // optString gives the data object back as JSON text for Gson.
                    String data = json.optString("data");
                    StoreBean storeBean = gson.fromJson(data, type);
                    return new BasicNetResult(true, storeBean);
                } catch (JsonSyntaxException e) {
                    return new BasicNetResult(false, "");
                }
            }
        }
        // Reached only when the reply has no data key.
        return new BasicNetResult(false, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 12372, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The error is dropped, so every transport failure gives an empty message.
        return new BasicNetResult(false, "");
    }
}
