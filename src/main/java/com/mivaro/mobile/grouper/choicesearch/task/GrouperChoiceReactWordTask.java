/*
 * Requests suggested words for a keyword with a GET whose keyword sits in the URL path, turns the
 * JSON reply into a GrouperChoiceReactModel and wraps it in a successful BasicNetResult. setParams
 * has to run before the task builds its URL, because getUrl reads the stored keyword. Each method
 * first calls Robust's PatchProxy.proxy, and when a loaded patch supports that call, the patch's
 * result is returned and the body below is skipped.
 */
package com.mivaro.mobile.grouper.choicesearch.task;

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
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceReactModel;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.util.List;

import org.json.JSONObject;

public class GrouperChoiceReactWordTask extends SuningJsonTask {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; while it holds no patch, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as an empty string, so getUrl never appends null even when setParams is never called.
     */
    private String mKeyword = "";

    public void setParams(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 4805, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty keyword keeps the earlier value, so setParams("tv") followed by
        // setParams("") still asks for "tv".
        if (!TextUtils.isEmpty(keyword)) {
            mKeyword = keyword;
        }
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4806, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The keyword goes into the path URL encoded. For example, "tv" gives base +
        // "ds/mobileAssociate/tv-electric.json". An empty keyword gives
        // ".../ds/mobileAssociate/-electric.json".
        StringBuffer sb = new StringBuffer();
        // The base address is whatever performModify returns for DS_SUNING_CN, and the fixed path
        // segments are appended straight after it.
        sb.append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN));
        sb.append("ds/mobileAssociate/");
        if (!TextUtils.isEmpty(mKeyword)) {
            sb.append(Uri.encode(mKeyword));
        }
        sb.append("-electric.json");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No body: all input travels in the URL path.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4807, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Logs the whole reply at info level; toString is called on response, so a null response
        // would throw here.
        SuningLog.i(GrouperChoiceReactWordTask.class.getSimpleName(), "--- onNetResponse : " + response.toString());
        // The model parses the JSON itself, and the result is marked successful whatever the reply
        // holds.
        GrouperChoiceReactModel reactModel = new GrouperChoiceReactModel(response);
        return new BasicNetResult(true, reactModel);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4808, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Every error becomes a BasicNetResult built from -1 and an empty string, so nothing from
        // the SuningNetError reaches the caller.
        return new BasicNetResult(-1, "");
    }
}
