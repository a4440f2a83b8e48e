/*
 * Builds and parses the HTTP request that sets a group member's forbid-talk flag. setParams stores
 * the five values, getUrl reads the address from ChatConfig, and getRequestBody sends the values
 * as name-value pairs. onNetResponse hands the JSON reply to parseResponse, which maps it to a
 * DataNetResult. ForbidTalkProcessor creates one task per request, sets its params, attaches its
 * listener and executes it.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember.request;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ForbidTalkTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String sessionId;
    private String groupId;
    private String groupMemberId;
    private String forbidTalkFlag;
    private String appCode;
    private Context context;

    @Override
    public SuningNetResult onNetResponse(Object jsonroot) {
        // Casts the raw reply to JSONObject, so a reply of any other type throws
        // ClassCastException here.
        return parseResponse((JSONObject) jsonroot);
    }


    public ForbidTalkTask(Context context) {
        this.context = context;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16398, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The address is read from the ChatConfig singleton on each call.
        return ChatConfig.getInstance(context).getForbiddenTalkUserUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16399, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // These key names are what the server receives. If setParams returned early, the values
        // are the fields' current contents, which are null for a new task.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("sessionId", sessionId));
        nvps.add(new BasicNameValuePair("groupId", groupId));
        nvps.add(new BasicNameValuePair("groupMemberId", groupMemberId));
        nvps.add(new BasicNameValuePair("isForbiddenTalk", forbidTalkFlag));
        nvps.add(new BasicNameValuePair("appCode", appCode));
        return nvps;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16400, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.i("YXForbiddenTalkUserTask", "_fun#onNetResponse");
        if (response == null) {
            SuningLog.w("YXForbiddenTalkUserTask", "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            // The payload sits under "body" as a JSON string, so it is parsed a second time. A
            // missing body becomes an empty string, which fails to parse and leads to a null
            // result.
            String body = response.optString("body");
            JSONObject body1 = new JSONObject(body);
            String code = body1.optString("returnCode");
            String msg = body1.optString("returnMsg");
            // Only returnCode "Y" counts as success, and it carries no data. Any other code,
            // including a missing one, is a failure that carries returnMsg as its data.
            if ("Y".equals(code)) {
                SuningLog.d("YXForbiddenTalkUserTask", "_fun#onNetResponse:code = " + code);
                return new DataNetResult<Object>(true, null);
            } else {
                SuningLog.d("YXForbiddenTalkUserTask", "_fun#onNetResponse:code = " + code);
                return new DataNetResult<Object>(false, msg);
            }
        } catch (Exception e) {
            SuningLog.w("YXForbiddenTalkUserTask", "_fun#onNetResponse error: " + e);
            // Any parsing exception is logged and gives a null result, the same as a null
            // response.
            return null;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16401, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.w("YXForbiddenTalkUserTask", "_fun#onNetErrorResponse");
        // A network error yields a null result that carries no message.
        return null;
    }

    public void setParams(String sessionId, String groupId,
                          String groupMemberId, String forbidTalkFlag, String appCode) {
        if (PatchProxy.proxy(new Object[]{sessionId, groupId, groupMemberId, forbidTalkFlag, appCode}, this, changeQuickRedirect,false, 16402, new Class[]{String.class, String.class, String.class, String.class, String.class},Void.TYPE).isSupported) {
            return;
        }
        // A single null argument leaves all five fields as they were, null for a new task.
        if (sessionId == null
            || groupId == null
            || groupMemberId == null
            || forbidTalkFlag == null
            || appCode == null) {
            return;
        }
        this.sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        this.groupId = TextUtils.isEmpty(groupId) ? "" : groupId;
        this.groupMemberId = TextUtils.isEmpty(groupMemberId) ? "" : groupMemberId;
        this.forbidTalkFlag = TextUtils.isEmpty(forbidTalkFlag) ? "" : forbidTalkFlag;
        this.appCode = TextUtils.isEmpty(appCode) ? "" : appCode;
    }

}
