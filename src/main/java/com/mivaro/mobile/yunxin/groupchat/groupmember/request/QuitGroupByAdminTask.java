/*
 * Asks the server, through the configured quit-by-admin URL, to remove one member from a group by
 * posting the session id, group id and member id. The reply is reduced to a success flag or an
 * error message. QuitGroupProcessor builds, configures and runs this task and passes it a listener
 * that receives what parseResponse returns.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember.request;

import android.content.Context;
import android.text.TextUtils;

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

public class QuitGroupByAdminTask extends SuningJsonTask {

    private String sessionId;
    private String groupId;
    private String groupMemberId;
    private Context context;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The reply is cast to JSONObject before parsing; a different type throws here, outside
        // parseResponse's catch.
        return parseResponse((JSONObject) response);
    }

    public QuitGroupByAdminTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        return ChatConfig.getInstance(context).getQuitGroupByAdminUrl();
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("sessionId", sessionId));
        nameValuePairs.add(new BasicNameValuePair("groupId", groupId));
        nameValuePairs.add(new BasicNameValuePair("groupMemberId", groupMemberId));
        // Values skipped because setParams returned early go out as null.
        return nameValuePairs;
    }

    /**
     * Decodes in two steps: the "body" string is parsed as its own JSON object, then returnCode
     * "Y" gives a successful result with null data. Any other code gives a failed result whose
     * data is returnMsg.
     */
    public SuningNetResult parseResponse(JSONObject response) {
        SuningLog.i("YXQuitGroupByAdminTask","_fun#onNetResponse");
        if (response == null) {
            SuningLog.w("YXQuitGroupByAdminTask","_fun#onNetResponse:response is null");
            return null;
        }
        String body;
        try {
            body = response.optString("body");
            JSONObject bodyObject = new JSONObject(body);
            String returnCode = bodyObject.optString("returnCode");
            if (!"Y".equals(returnCode)) {
                SuningLog.d("YXQuitGroupByAdminTask","_fun#onNetResponse:code = " + returnCode);
                String errorMsg = bodyObject.optString("returnMsg");
                return new DataNetResult(false, errorMsg);
            } else {
                SuningLog.d("YXQuitGroupByAdminTask","_fun#onNetResponse:code = " + returnCode);
                return new DataNetResult(true, null);
            }
        } catch (Exception e) {
            SuningLog.w("YXQuitGroupByAdminTask","_fun#onNetResponse error: " + e);
            // A missing or malformed body ends here, so the listener sees null and reports a
            // failure with no message.
            return null;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("YXQuitGroupByAdminTask","_fun#onNetErrorResponse");
        // Network errors also return null, the same value parseResponse uses for an unusable
        // reply.
        return null;
    }

    /**
     * A single null argument skips every assignment and leaves all three fields as they were; the
     * empty checks pass non-null values through unchanged.
     */
    public void setParams(String sessionId, String groupId, String groupMemberId) {
        if(sessionId == null || groupId == null || groupMemberId == null){
            return;
        }
        this.sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        this.groupId = TextUtils.isEmpty(groupId) ? "" : groupId;
        this.groupMemberId = TextUtils.isEmpty(groupMemberId) ? "" : groupMemberId;
    }

}
