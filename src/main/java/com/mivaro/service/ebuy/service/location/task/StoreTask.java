/*
 * Fetches the stores for one district over the network and turns each entry of the response's shop
 * array into a Store bound to that district. The constructor fixes the district and the pickup
 * flag, getRequestBody() turns them into request parameters, and onNetResponse() parses the reply.
 * Unlike the province task, nothing is read from or written to a database here.
 */
package com.mivaro.service.ebuy.service.location.task;

import com.android.volley.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Store;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地址对应门店Task
 */
public class StoreTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies both the district and city codes of the request and becomes the owner of every
     * parsed Store; its getCity() must be non-null when the body is built.
     */
    private District district;
    private boolean supportCShop;

    public StoreTask(District district, boolean supportCShop) {
        this.district = district;
        this.supportCShop = supportCShop;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19795, new Class[0], String.class);
        return result.isSupported ? (String) result.result : SuningUrl.WWW_SUNING_COM + "webapp/wcs/stores/servlet/SNiPhoneAppGetShopsView";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19796, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> body = new ArrayList<>();
        body.add(new BasicNameValuePair("storeId", "10052"));
        // districtCode comes from the district itself and cityCode from its parent city, both as
        // B2C codes.
        body.add(new BasicNameValuePair("districtCode", district.getB2cCode()));
        body.add(new BasicNameValuePair("cityCode", district.getCity().getB2cCode()));
        // isCPickUp is sent only when the flag is true; when false the parameter is left out
        // entirely rather than sent as 0.
        if (supportCShop) {
            body.add(new BasicNameValuePair("isCPickUp", "1"));
        }
        return body;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 19797, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (json != null) {
            JSONArray shopArray = json.optJSONArray("shop");
            if (shopArray != null) {
                List<Store> storeList = new ArrayList<>();
                // Shared timestamp for every Store built from this response.
                long createTime = System.currentTimeMillis();
                for (int i = 0, size = shopArray.length(); i < size; i++) {
                    // optJSONObject returns null for an entry that is not an object, and that null
                    // is passed on to the Store constructor.
                    storeList.add(new Store(district, shopArray.optJSONObject(i), createTime));
                }
                return new BasicNetResult(true, storeList);
            }
        }
        // A null body or missing shop array gives failure; an empty array gives success with an
        // empty list.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 19798, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors give a plain failure with no data.
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }
}
