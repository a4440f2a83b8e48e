/*
 * Fetches the city list from a fixed endpoint with no parameters and turns the JSON reply into a
 * BasicNetResult. Unlike the xStore tasks, success is signalled by a top-level resultCode equal to
 * "0", and the payload sits under resultData, which Gson maps onto SmallAllListBean.
 */
package com.mivaro.mobile.smallshop.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.smallshop.model.SmallAllListBean;
import com.mivaro.mobile.smallshop.util.SmallShopMicsUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取城市列表
 */
public class GetCityListTask extends SuningJsonTask {
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SmallShopMicsUrl.SUMFS_SUNING_COM + "/nsafs-web/city/citylist.htm";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No parameters are sent; the request is fully described by the URL.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        if (null == jsonObject) {
            return new BasicNetResult(false);
        }
        // Success is "0" here, not "1"; a numeric 0 also matches because optString renders it as
        // "0".
        if (jsonObject.has("resultCode") && TextUtils.equals("0", jsonObject.optString("resultCode"))) {
            JSONObject data = jsonObject.optJSONObject("resultData");
            if (null != data) {
                SmallAllListBean listBean = (new Gson()).fromJson(data.toString(), SmallAllListBean.class);
                return new BasicNetResult(true, listBean);
            }
        }
        // Covers a non-zero or missing resultCode and a missing or non-object resultData; the
        // message is "" when resultMsg is absent.
        return new BasicNetResult(false, jsonObject.optString("resultMsg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors collapse to a failure with an empty message.
        return new BasicNetResult(false, "");
    }
}
