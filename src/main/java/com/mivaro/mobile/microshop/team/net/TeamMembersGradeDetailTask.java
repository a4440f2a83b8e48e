/*
 * Sends a parameterless request to team/queryTeamMembersGradeDetail.json under
 * EnvironmentUrls.sumisUrl and returns the reply's data object wrapped in a TeamLevelCountBean.
 * onNetResponse passes the reply to parseResponse. That method rejects a null reply, a missing
 * head or a success flag other than "1" before building the bean. onNetErrorResponse, getUrl and
 * parseResponse each consult PatchProxy first and return its result when isSupported is true.
 */
package com.mivaro.mobile.microshop.team.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.team.model.TeamLevelCountBean;

import java.util.List;

import org.json.JSONObject;

public class TeamMembersGradeDetailTask extends SuningJsonTask {
    /**
     * Static patch hook handed to PatchProxy.proxy; not set anywhere in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object data) {
        // Null replies pass the cast and fail later; a non-JSONObject reply throws
        // ClassCastException.
        return parseResponse((JSONObject) data);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11034, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors yield a failure with an empty message.
        return new BasicNetResult(false, "");
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11032, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.sumisUrl + "team/queryTeamMembersGradeDetail.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Supplies no name-value pairs.
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }


    public SuningNetResult parseResponse(JSONObject data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11033, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (data == null) {
            return new BasicNetResult(false);
        }

        // A head that is absent or not an object fails with no message.
        JSONObject headObject = data.optJSONObject("head");
        if (headObject == null) {
            return new BasicNetResult(false);
        }
        // For example, successFlg "2" with errorMsg "denied" gives failure "denied"; a missing
        // flag reads as "" and also fails.
        if (!"1".equals(headObject.optString("successFlg"))) {
            return new BasicNetResult(false, headObject.optString("errorMsg"));
        }


        JSONObject body = data.optJSONObject("data");
        // body is null when "data" is absent or not an object, and TeamLevelCountBean receives it
        // unchecked.
        TeamLevelCountBean teamLevelCountBean = new TeamLevelCountBean(body);
        return new BasicNetResult(true, teamLevelCountBean);
    }
}
