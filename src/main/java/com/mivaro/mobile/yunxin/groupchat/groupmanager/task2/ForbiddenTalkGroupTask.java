/*
 * Sends the forbidden-talk request for one group and turns the server reply into a DataNetResult.
 * The processor creates the task, calls setParams, attaches its listener and executes it. The
 * network layer then reads getUrl, getMethod and getRequestBody and passes the reply to
 * onNetResponse, which delegates to parseResponse. A reply with returnCode "Y" becomes a
 * successful result with no data, any other code becomes a failed result carrying returnMsg, and a
 * missing or unreadable reply becomes null.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.task2;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.task.BaseJsonTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ForbiddenTalkGroupTask extends BaseJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * The request fields have no initial value and stay null until setParams stores them.
     */
    private String sessionId;
    private String groupId;
    private String isForbiddenTalk;

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }

    public ForbiddenTalkGroupTask(Context context){
      this.context = context;
    }

    @Override
    public int getMethod() {
        // Method code 1, as in GroupDegradeTask.
        return 1;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16282, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // The endpoint comes from ChatConfig, built from the context passed to the
            // constructor.
            return ChatConfig.getInstance(context).getForbiddenTalkGroupUrl();
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16283, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        } else {
            // The session id is whatever setParams received, unlike GroupImageUploadTask, which
            // reads it from ConnectionManager.
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("sessionId",sessionId));
            nameValuePairs.add(new BasicNameValuePair("groupId",groupId));
            nameValuePairs.add(new BasicNameValuePair("isForbiddenTalk",isForbiddenTalk));
            return nameValuePairs;
        }
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16284, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            SuningLog.i("YXForbiddenTalkGroupTask", "_fun#onNetResponse");
            if (null == jsonObject) {
                SuningLog.w("YXForbiddenTalkGroupTask", "_fun#onNetResponse:response is null");
                return null;
            }

            try {
                // A missing "body" gives "" from optString, which new JSONObject rejects, so the
                // catch block runs and the method returns null.
                JSONObject body = new JSONObject(jsonObject.optString("body"));
                String returnCode = body.optString("returnCode");
                // The match is exact and case-sensitive: returnCode "y" or a missing code ("")
                // takes the failure branch, carrying returnMsg, or "" when that key is absent too.
                if (!"Y".equals(returnCode)) {
                    SuningLog.d("YXForbiddenTalkGroupTask", "_fun#onNetResponse:code = " + returnCode);
                    String msg = body.optString("returnMsg");
                    return new DataNetResult<String>(false, msg);
                } else {
                    SuningLog.d("YXForbiddenTalkGroupTask", "_fun#onNetResponse:code = " + returnCode);
                    // Success carries no data, so the listener only forwards the flag.
                    return new DataNetResult<String>(true, null);
                }

            } catch (Exception e) {
                SuningLog.w("YXForbiddenTalkGroupTask", "_fun#onNetResponse error: " + e);
            }

            // Reached only after an exception in the parsing above.
            return null;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 16285, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            SuningLog.w("YXForbiddenTalkGroupTask", "_fun#onNetErrorResponse");
            // A network error yields null, the same value a parse failure produces, so the
            // listener reports both through onForbiddenError(null).
            return null;
        }
    }

    public void setParams(String sessionId, String groupId, String isForbiddenTalk){
        if (PatchProxy.proxy(new Object[]{sessionId, groupId, isForbiddenTalk}, this, changeQuickRedirect, false, 16286, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // If any argument is null, nothing is stored, so the fields keep their earlier values, or
        // null if setParams never succeeded.
        if (groupId == null || sessionId == null || isForbiddenTalk == null) {
            return ;
        }
        // Past the null check, each argument is stored as given, because an empty string maps to
        // "" anyway.
        this.sessionId = TextUtils.isEmpty(sessionId)? "" : sessionId;
        this.groupId = TextUtils.isEmpty(groupId) ? "" : groupId;
        this.isForbiddenTalk = TextUtils.isEmpty(isForbiddenTalk) ? "" : isForbiddenTalk;
    }
}
