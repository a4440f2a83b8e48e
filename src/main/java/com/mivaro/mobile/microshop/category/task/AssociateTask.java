/*
 * Requests keyword suggestions with no body, building the URL from the keyword, then wraps the
 * whole JSON reply in a ReactModel inside a successful result. Call setKeyword before the request
 * is built, since getUrl reads the field at that point. A network error yields a result built from
 * -1 and an empty string. setKeyword, getUrl, parseAssociate and onNetErrorResponse first offer
 * their call to PatchProxy and return the patched value when isSupported is set.
 */
package com.mivaro.mobile.microshop.category.task;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.category.bean.ReactModel;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.util.List;

import org.json.JSONObject;

public class AssociateTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object jsonObject) {
        // Unchecked cast: a response of any type other than JSONObject throws ClassCastException
        // here.
        return parseAssociate((JSONObject)jsonObject);
    }

    /**
     * Defaults to "" so getUrl works before setKeyword. With no keyword set, the path becomes
     * ".../ds/mobileAssociate/-electric.json".
     */
    private String keyword = "";

    public void setKeyword(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 8177, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Empty or null input is ignored, so the previous keyword stays in place rather than being
        // cleared.
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
        }
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8178, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Host after performModify, then "ds/mobileAssociate/", the keyword and "-electric.json".
        // For example, keyword tv gives ".../ds/mobileAssociate/tv-electric.json". The keyword is
        // URL encoded before it is appended.
        StringBuffer sb = new StringBuffer();
        sb.append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN));
        sb.append("ds/mobileAssociate/");
        if (!TextUtils.isEmpty(keyword)) {
            sb.append(Uri.encode(keyword));
        }
        sb.append("-electric.json");

        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No body: the keyword travels only in the URL.
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseAssociate(JSONObject jsonObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj}, this, changeQuickRedirect, false, 8179, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.i(AssociateTask.class.getSimpleName(), "--- onNetResponse : " + jsonObj.toString());
        // The model receives the whole response object, and success is reported unconditionally,
        // with no check of any status field in the reply.
        ReactModel model = new ReactModel(jsonObj);
        return new BasicNetResult(true, model);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 8180, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        return new BasicNetResult(-1, "");
    }
}
