/*
 * Sends a parameterless request to the queryTeam path on EnvironmentUrls.sucsUrl and reports every
 * unpatched reply as a success. Unlike the sumisUrl tasks, parseResponse makes no null, head or
 * successFlg checks, so reading the reply is left entirely to TeamMergeBean. onNetErrorResponse,
 * getUrl and parseResponse first defer to PatchProxy and return its result when isSupported is
 * true.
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
import com.mivaro.mobile.microshop.team.model.TeamMergeBean;

import java.util.List;

import org.json.JSONObject;

/**
 * Queries the team from the tuike API host (sucsUrl) and hands the whole response to TeamMergeBean.
 */
public class TeamQueryTask extends SuningJsonTask {
    /**
     * Static patch hook for the PatchProxy calls; this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object data) {
        // A null reply casts without error and, since parseResponse has no null check, reaches
        // TeamMergeBean; non-JSONObject replies throw ClassCastException.
        return parseResponse((JSONObject) data);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11037, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors become a failure with an empty message.
        return new BasicNetResult(false, "");
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11035, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The path carries its own leading slash; a sucsUrl ending in "/" would produce a double
        // slash.
        return EnvironmentUrls.sucsUrl + "/api/tuike/team/queryTeam.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No name-value pairs are supplied.
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }


    public SuningNetResult parseResponse(JSONObject data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11036, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The success flag is true whatever the server reported. A reply whose head holds
        // successFlg "0" still yields success, with the bean built from it.
        TeamMergeBean teamMemberObj = new TeamMergeBean(data);
        return new BasicNetResult(true, teamMemberObj);
    }
}
