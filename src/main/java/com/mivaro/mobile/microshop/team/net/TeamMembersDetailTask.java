/*
 * Loads one page of team member details from team/queryTeamMembersDetail.json under
 * EnvironmentUrls.sumisUrl and wraps the data object in a TeamMemberListBean. Callers store the
 * page number and size through setPageParams. getRequestBody later reads those fields to build the
 * two request pairs, so the setter has to run before the request is assembled. Replies go from
 * onNetResponse into parseResponse, which checks head.successFlg first. onNetErrorResponse,
 * getUrl, getRequestBody and parseResponse first defer to PatchProxy.
 */
package com.mivaro.mobile.microshop.team.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.team.model.TeamMemberListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TeamMembersDetailTask extends SuningJsonTask {
    /**
     * Static patch hook used by the PatchProxy calls; this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Page parameters are kept as strings and passed on as given. Both stay null until
     * setPageParams runs.
     */
    String pageNum;
    String pageSize;

    @Override
    public SuningNetResult onNetResponse(Object data) {
        // A null reply passes the cast and fails in parseResponse; other non-JSONObject types
        // throw ClassCastException.
        return parseResponse((JSONObject) data);
    }

    /**
     * Only stores the values and sends nothing. A second call before the request is built replaces
     * both values.
     */
    public void setPageParams(String pageNum, String pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11031, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors become a failure with an empty message.
        return new BasicNetResult(false, "");
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11028, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.sumisUrl + "team/queryTeamMembersDetail.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11029, new Class[0], List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        // Builds a fresh list on each call, in fixed order. After setPageParams("2", "20") it
        // holds pageNum "2" then pageSize "20", and unset fields go in as null values.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("pageNum", pageNum));
        params.add(new BasicNameValuePair("pageSize", pageSize));

        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }


    public SuningNetResult parseResponse(JSONObject data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11030, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (data == null) {
            return new BasicNetResult(false);
        }

        JSONObject headObject = data.optJSONObject("head");
        if (headObject == null) {
            return new BasicNetResult(false);
        }
        // Only "1" is success. Otherwise the result carries head.errorMsg, or "" when that key is
        // absent.
        if (!"1".equals(headObject.optString("successFlg"))) {
            return new BasicNetResult(false, headObject.optString("errorMsg"));
        }


        JSONObject body = data.optJSONObject("data");
        // body is null if "data" is missing or not an object, and that value is passed to
        // TeamMemberListBean unchecked.
        TeamMemberListBean teamMemberListBean = new TeamMemberListBean(body);
        return new BasicNetResult(true, teamMemberListBean);
    }
}
