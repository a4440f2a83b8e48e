/*
 * Sends a logout request carrying a session id and the fixed appCode "SNTZ" to the address
 * ChatConfig returns from getMobiLoginOutUrl. The caller sets the id with setSessionId before the
 * body is built. Unless a Robust patch handles the call, a JSON reply and a network error are both
 * only logged, and each handler returns null.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 客服退出登录接口
 */

public class LogOutTask extends BaseJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as "", but setSessionId stores its argument unchecked, so a null passed there
     * replaces the default.
     */
    private String sessionId = "";
    private Context context;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // Hands the raw reply to parseResponse; a reply that is not a JSONObject throws
        // ClassCastException in the cast.
        return parseResponse((JSONObject) response);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15036, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return ChatConfig.getInstance(context).getMobiLoginOutUrl();
        }
    }

    @Override
    public int getMethod() {
        // Same method code 1 as AppToOfflineTask; LoginOutTask uses 0.
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15037, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            // Exactly two pairs, sessionId then appCode; unlike AppToOfflineTask, the session id
            // comes from this task's field, not from ConnectionManager.
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("sessionId", sessionId));
            params.add(new BasicNameValuePair("appCode", "SNTZ"));
            return params;
        }
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 15038, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            // String concatenation prints the whole JSON, or "null" when the reply is null, before
            // null is returned.
            SuningLog.i("YXLogOutTask", "_fun#onNetResponse jsonObject = " + jsonObject);
            return null;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 15039, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            SuningLog.w("YXLogOutTask", "_fun#onNetErrorResponse");
            return null;
        }
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The context is kept as given and is read only by getUrl to look up ChatConfig.
     */
    public LogOutTask(Context context) {
        this.context = context;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15040, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return "LogOutTask{" +
                    "sessionId='" + sessionId + '\'' +
                    '}';
        }
    }
}
