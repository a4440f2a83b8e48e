/*
 * Fetches the towns of one district, putting the district code and an optional version directly in
 * the request URL instead of in a body. setVersion() has to be called before the URL is built for
 * the version to appear. onNetResponse() then maps the data array to Town objects bound to the
 * district.
 */
package com.mivaro.service.ebuy.service.location.task;

import android.text.TextUtils;

import com.android.volley.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Town;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 乡镇级地址Task
 */
public class TownTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private District district;

    public TownTask(District district) {
        this.district = district;
    }

    /**
     * Stored for getUrl(); null and empty both produce an empty version segment.
     */
    public void setVersion(String version) {
        mVersion = version;
    }

    private String mVersion;
    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19799, new Class[0], String.class);
        // Example: district code 123 and version 5 give the base plus
        // app/getAllStreetDataByCode_123_5.htm; with no version the path ends in _123_.htm,
        // keeping the trailing underscore.
        return result.isSupported ? (String) result.result : new StringBuffer(SuningUrl.IPSERVICE_SUNING_COM).append("app/getAllStreetDataByCode_").append(district.getB2cCode()).append("_").append(TextUtils.isEmpty(mVersion)?"":mVersion).append(".htm").toString();
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }


    /**
     * No parameters are sent because everything the request needs is in the URL; unlike the other
     * overrides, this one has no PatchProxy guard.
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 19800, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (json != null) {
            JSONArray townArray = json.optJSONArray("data");
            if (townArray != null) {
                List<Town> townList = new ArrayList<>();
                // Shared timestamp for every Town built from this response.
                long createTime = System.currentTimeMillis();
                for (int i = 0, size = townArray.length(); i < size; i++) {
                    townList.add(new Town(district, townArray.optJSONObject(i), createTime));
                }
                return new BasicNetResult(true, townList);
            }
        }
        // A null body or missing data array gives failure; an empty array gives success with an
        // empty list.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 19801, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        return new BasicNetResult(false);
    }

}
