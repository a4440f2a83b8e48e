/*
 * Sends a quit-group request for a session id and group id, and turns the reply into a
 * DataNetResult. The ids must be set with setSessionIdAndGroupId before the task runs, because
 * getRequestBody reads them. parseQuitResponse reads the "body" string as nested JSON: returnCode
 * "Y" gives a successful result with no data, and any other code gives a failed result carrying
 * returnMsg. A null reply or a parse exception gives null, and onNetErrorResponse also returns
 * null.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.task2;

import android.content.Context;
import android.text.TextUtils;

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

/**
 * 退出群组
 *
 */
public class QuitGroupTask extends BaseJsonTask {
    private Context context;

    private String groupId; // 群id
    private String sessionId;

    /**
     * 解析退群的结果
     */
    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The cast assumes the reply is a JSONObject; any other type throws here, outside the
        // parser's try block.
        return parseQuitResponse((JSONObject) response);
    }

    public QuitGroupTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        // The endpoint is read from ChatConfig on every call for the context given to the
        // constructor.
        return ChatConfig.getInstance(context).getQuitGroupUrl();
    }

    @Override
    public int getMethod() {
        return 1;
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("sessionId", sessionId));
        list.add(new BasicNameValuePair("groupId", groupId));

        return list;
    }

    /**
     * 解析退群的结果
     */
    public SuningNetResult parseQuitResponse(JSONObject response) {
        SuningLog.i("YXQuitGroupTask", "_fun#onNetResponse");
        if (response == null) {
            SuningLog.w("YXQuitGroupTask", "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            String bodyStr = response.optString("body");
            // A missing "body" yields "", the constructor throws on it, and the catch then returns
            // null rather than a failed result.
            JSONObject dataObj = new JSONObject(bodyStr);

            String code = dataObj.optString("returnCode");

            if ("Y".equals(code)) {
                SuningLog.d("YXQuitGroupTask", "_fun#onNetResponse:code = " + code);

                // A successful result carries no data; QuitGroupResultListener reads only
                // isSuccess from it.
                return new DataNetResult<Boolean>(true, null);
            } else {
                SuningLog.d("YXQuitGroupTask", "_fun#onNetResponse:code = " + code);

                // optString gives "" when returnMsg is absent. For example, returnCode "N" with no
                // returnMsg produces DataNetResult(false, "").
                String msg = dataObj.optString("returnMsg");

                return new DataNetResult<String>(false, msg);
            }
        } catch (Exception e) {
            SuningLog.w("YXQuitGroupTask", "_fun#onNetResponse error: " + e);
        }
        return null;
    }

    /**
     * 退群请求的错误处理
     */
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {

        SuningLog.w("YXQuitGroupTask", "_fun#onNetErrorResponse");

        // A network error produces no result object, and the error detail is not passed on.
        return null;
    }

    public void setSessionIdAndGroupId(String sessionId, String groupId) {
        // A null argument leaves both fields as they were, so on a fresh task the request then
        // sends null values.
        if (null == sessionId || null == groupId) {
            return;
        }
        this.sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        this.groupId = TextUtils.isEmpty(groupId) ? "" : groupId;
    }
}
