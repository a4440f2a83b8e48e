/*
 * Sends a group's new notice and turns the reply into a success result or null.
 * ModifyGroupNoteProcessor creates the task, calls setParams and executes it. The network layer
 * reads getUrl, getMethod and getRequestBody and passes the reply to onNetResponse, which
 * delegates to parseResponse. A result object is returned only when the body's returnCode equals
 * "Y", ignoring case; every other outcome returns null. A null reply or a parse exception is also
 * recorded through StatisticsUtils.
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
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: (修改群公告task)
 */
public class ModifyGroupNoteTask extends BaseJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Starting at "" keeps null out of the request body even if setParams is never called.
     */
    private String sessionId = "";
    private String groupId = "";
    private String groupNote = "";

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }

    public ModifyGroupNoteTask(Context context){
      this.context = context;
    }

    @Override
    public int getMethod() {
        // Method code 0, unlike the other tasks shown here, which return 1.
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16274, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Looks up ChatConfig with the application context, whereas the other tasks pass their
            // stored context directly.
            return ChatConfig.getInstance(context.getApplicationContext()).getModifyGroupNoteUrl();
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16275, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        } else {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("sessionId", sessionId));
            nameValuePairs.add(new BasicNameValuePair("groupId", groupId));
            nameValuePairs.add(new BasicNameValuePair("groupNote", groupNote));
            return nameValuePairs;
        }
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16276, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            // The whole reply is logged before any check.
            SuningLog.i("ModifyGroupNoteTask", "_fun#onNetResponse:jsonObject = " + jsonObject);
            if (null == jsonObject) {
                // A null reply is recorded as a failure, together with the current URL and a tag
                // built by joinWithDash, before the method returns null.
                StatisticsUtils.getInstance(context).logFailureWithClass(context,"\u4e91\u4fe1\u901a\u9053\u9009\u62e9",getUrl(),StatisticsUtils.joinWithDash("appchannellist","2102"),"\u63a5\u53e3\u6210\u529f\u6570\u636e\u4e3a\u7a7a", getClass());
                SuningLog.w("ModifyGroupNoteTask", "_fun#onNetResponse:response is null");
                return null;
            }

            try {
                String body = jsonObject.optString("body");
                // An empty or missing body returns null without a statistics record, unlike the
                // null-reply and exception paths.
                if (TextUtils.isEmpty(body)) {
                    return null;
                }
                JSONObject bodyJS = new JSONObject(body);
                String returnCode = bodyJS.optString("returnCode");
                // The match ignores case, so "y" also counts as success, whereas the
                // forbidden-talk task requires an exact "Y".
                if ("Y".equalsIgnoreCase(returnCode)) {
                    // Any other code falls through to the final return null without keeping
                    // returnMsg, so the listener cannot tell a refused change from a broken reply.
                    return new DataNetResult<Void>(true,null);
                }
            } catch (Exception e) {
                // A malformed body records the same failure entry as a null reply.
                StatisticsUtils.getInstance(context).logFailureWithClass(context,"\u4e91\u4fe1\u901a\u9053\u9009\u62e9",getUrl(),StatisticsUtils.joinWithDash("appchannellist","2102"),"\u63a5\u53e3\u6210\u529f\u6570\u636e\u4e3a\u7a7a", getClass());
                SuningLog.e("ModifyGroupNoteTask", "_fun#onNetResponse:response parse occurred exception");
            }

            return null;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16277, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            SuningLog.w("ModifyGroupNoteTask", "_fun#onNetErrorResponse");
            // A network error yields null, which the listener reports as failure.
            return null;
        }
    }

    public void setParams(String sessionId, String groupId, String groupNote) {
        if (PatchProxy.proxy(new Object[]{sessionId, groupId, groupNote}, this, changeQuickRedirect, false, 16278, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null and empty arguments both become "", so the request always carries all three fields
        // with non-null values.
        this.sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        this.groupId = TextUtils.isEmpty(groupId) ? "" : groupId;
        this.groupNote = TextUtils.isEmpty(groupNote) ? "" : groupNote;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16279, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Builds the text that ModifyGroupNoteProcessor.modifyNote logs, listing the context
            // and the three request fields.
            return "GetNewNavChannelTask{" +
                    "context=" + context +
                    ", sessionId='" + sessionId + '\'' +
                    ", groupId='" + groupId + '\'' +
                    ", groupNote='" + groupNote + '\'' +
                    '}';
        }
    }
}
