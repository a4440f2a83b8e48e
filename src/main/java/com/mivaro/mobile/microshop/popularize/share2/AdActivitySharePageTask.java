/*
 * Queries share-page details for one ad activity. setParams stores the activity id and customer
 * number, and getRequestBody sends them as two name-value pairs to the sumis endpoint.
 * parseResponse checks head.successFlg before building an ActionCreateShareBean from
 * data.adActivitiey. A missing body, head or data gives a failed result with no message; a flag
 * other than "1" gives a failed result carrying head.errorMsg.
 */
package com.mivaro.mobile.microshop.popularize.share2;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.popularize.bean.ActionCreateShareBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 活动分享页面信息
 */

public class AdActivitySharePageTask extends SuningJsonTask {
    private String activityId; // 活动id
    private String custNum;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        // The cast assumes the base task delivers a JSONObject; any other type throws
        // ClassCastException.
        return parseResponse((JSONObject) json);
    }

    public void setParams(String activityId, String custNum) {
        this.activityId = activityId;
        this.custNum = custNum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "tuike/ad/v1/queryAdActivitySharePageInfo.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parames = new ArrayList<>();
        parames.add(new BasicNameValuePair("activityId", activityId));
        parames.add(new BasicNameValuePair("custNum", custNum));
        return parames;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return new BasicNetResult(false);
        }
        JSONObject head = jsonObject.optJSONObject("head");
        if (head == null) {
            return new BasicNetResult(false);
        }
        // optString yields an empty string for a missing flag, so an absent flag and "0" both
        // fail; errorMsg likewise becomes "" when absent.
        String code = head.optString("successFlg");
        if (!"1".equals(code)) {
            String message = head.optString("errorMsg");
            return new BasicNetResult(false, message);
        }
        JSONObject object = jsonObject.optJSONObject("data");
        if (object == null) {
            return new BasicNetResult(false);
        }
        // The key is read exactly as spelled; if it is absent, null goes to the bean.
        JSONObject shareBean = object.optJSONObject("adActivitiey");
        ActionCreateShareBean actionCreateShareBean = new ActionCreateShareBean(shareBean);
        return new BasicNetResult(true, actionCreateShareBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The SuningNetError details are dropped; callers only see a failure with an empty
        // message.
        return new BasicNetResult(false, "");
    }
}
