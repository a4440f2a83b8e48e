/*
 * Describes a JSON request for a city's store list and turns the response into a result for
 * callers such as BaseLocationListener. The city id selects the URL. The stored latitude and
 * longitude go to StoreAndDistance.parseStoreDistanceList together with the response's data key. A
 * network error, a missing data key or an empty parsed list each yields a failed result, so a
 * successful result always carries a non-empty list.
 */
package com.mivaro.service.ebuy.service.location.localization;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetStoreDistanceListTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept from construction: the city id forms the URL and the coordinates are handed to parsing.
     */
    private String mCityId;
    private double mLatitude;
    private double mLongitude;

    public GetStoreDistanceListTask(String cityId, double latitude, double longitude) {
        this.mCityId = cityId;
        this.mLatitude = latitude;
        this.mLongitude = longitude;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19705, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        StringBuffer sb = new StringBuffer();
        // For city id 025 the path ends in queryCityStoreLaLo/025_.html; a null id would append
        // the text null.
        sb.append(SuningUrl.MOIS_SUNING_COM).append("mois-web/storeInfo/queryCityStoreLaLo/").append(mCityId).append("_.html");
        return sb.toString();
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 19706, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }

        // Every error becomes a plain failed result with no data, the same shape a bad response
        // produces.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 19707, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }

        if (json == null || !json.has("data")) {
            return new BasicNetResult(false);
        }

        ArrayList<StoreAndDistance> list = StoreAndDistance.parseStoreDistanceList(json, "data", mLatitude, mLongitude);
        // An empty list counts as failure, so callers never cache an empty list from this task.
        if (list == null || list.isEmpty()) {
            return new BasicNetResult(false);
        }

        return new BasicNetResult(true, list);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No request body; the city id travels in the URL.
        return null;
    }

}
