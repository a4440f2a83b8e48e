/*
 * Sends a request to the open-group URL from ChatConfig with two form fields, sessionId and
 * groupId, both captured by setGroupId. parseResponse reads the JSON reply, whose body field holds
 * a second JSON document. When that inner document's returnCode is Y in any case, the groupId it
 * carries is saved with the current time through GroupChatMsgHelper. A null reply or a parse
 * failure is logged and reported through StatisticsUtils, and the code below returns null on every
 * path.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview;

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
import com.mivaro.mobile.yunxin.common.task.BaseJsonTask;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.groupchat.history.GroupChatMsgHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Describe：上传开通云信群组
 */
public class UploadOpenGroupTask extends BaseJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Both fields start empty, so the request sends empty values if setGroupId was never called.
     */
    private String sessionId = "";
    private String groupId = "";

    public UploadOpenGroupTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16059, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The config instance is looked up with the application context rather than the context
        // held here.
        return ChatConfig.getInstance(context.getApplicationContext()).getOpenGroupUrl();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16060, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        List<NameValuePair> nameValuePairList = new ArrayList<>();
        nameValuePairList.add(new BasicNameValuePair("sessionId", sessionId));
        nameValuePairList.add(new BasicNameValuePair("groupId", groupId));
        return nameValuePairList;
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        // The reply is cast before parseResponse's try block, so a reply that is not a JSONObject
        // throws here instead of being caught.
        return parseResponse((JSONObject) o);
    }

    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16061, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.i("UploadOpenGroupTask", "_fun#onNetResponse:jsonObject = " + response);
        if (response == null) {
            // 上报接口数据为空
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信通道选择", getUrl(),
                    StatisticsUtils.joinWithDash("appchannellist", "2102"), "接口成功数据为空", this.getClass());
            SuningLog.w("UploadOpenGroupTask", "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            String body = response.optString("body");
            // optString gives "" for a missing field, so a reply without body returns null with no
            // log or statistics report.
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            // The body field carries JSON as text, so it is parsed a second time; malformed text
            // throws JSONException, which the catch below logs and reports.
            JSONObject jsonObject = new JSONObject(body);
            String returnCode = jsonObject.optString("returnCode");
            if ("Y".equalsIgnoreCase(returnCode)) {
                // The id saved comes from the reply, not from the field set by setGroupId; a reply
                // lacking it saves "".
                String groupId = jsonObject.optString("groupId");
                GroupChatMsgHelper.getInstance().saveEntryGroupVersion(context, groupId, System.currentTimeMillis());
            }
        } catch (Exception e) {
            // 上报接口数据为空
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信通道选择", getUrl(),
                    StatisticsUtils.joinWithDash("appchannellist", "2102"), "接口成功数据为空", this.getClass());
            SuningLog.e("UploadOpenGroupTask", "_fun#onNetResponse:response parse occurred exception");
        }
        // Success and failure end the same way, so the outcome is seen only through the saved
        // group version and the logs.
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16062, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.w("UploadOpenGroupTask", "_fun#onNetErrorResponse");
        return null;
    }

    public void setGroupId(String groupId) {
        if (PatchProxy.proxy(new Object[] {groupId}, this, changeQuickRedirect, false, 16063, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The session id is read when setGroupId runs, so it must run before the request body is
        // built, and a later session change is not picked up.
        this.sessionId = ConnectionManager.getInstance().getSessionId();
        // A null or empty id is sent as "".
        this.groupId = TextUtils.isEmpty(groupId) ? "" : groupId;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16064, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "GetNewNavChannelTask{" +
                "context=" + context +
                ", sessionId='" + sessionId + '\'' +
                ", conversationId='" + groupId + '\'' +
                '}';
    }
}
