/*
 * Renews a chat session from a user id and refresh token. setCredentials stores them,
 * getRequestBody sends them with a fixed app code and device type, and parseResponse turns the
 * reply into a result. It uses the same success rule as CustomerIdentityTask: code "1000", a
 * "data" object and a valid SessionInfoEntity give a DataNetResult, and every other non-null reply
 * gives a NetErrorResult. Unlike that task it sends no timestamp or signature and reports nothing
 * to StatisticsUtils.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.SessionInfoEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.net.result.NetErrorResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SessionRefreshTask extends BaseJsonTask {

    /**
     * Both fields stay null until setCredentials runs and are sent as given, with no checks.
     */
    private String userId;
    private String refreshToken;
    /**
     * These are the same app code and device type values that CustomerIdentityTask sends.
     */
    private String appCode = "SNTZ";
    private String deviceType = "3";
    private Context context;

    public SessionRefreshTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        return ChatConfig.getInstance(context).getRefreshAuthUrl();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The pairs are userId, refreshToken, appCode and deviceType, in that order, with no
        // timestamp or signature.
        List<NameValuePair> valuePairList = new ArrayList<>();
        valuePairList.add(new BasicNameValuePair("userId", userId));
        valuePairList.add(new BasicNameValuePair("refreshToken", refreshToken));
        valuePairList.add(new BasicNameValuePair("appCode", appCode));
        valuePairList.add(new BasicNameValuePair("deviceType", deviceType));
        return valuePairList;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        // The log tag reads CustomerIdentityRefreshTask, not the class name, so search logs under
        // that tag.
        SuningLog.i("CustomerIdentityRefreshTask", "_fun#onNetResponse");
        if (response == null) {
            SuningLog.w("CustomerIdentityRefreshTask", "_fun#onNetResponse:response is null");
            return null;
        }
        // optString gives "" for a missing code, which sends the reply to the last error branch
        // with an empty message.
        String resultCode = response.optString("code");
        SuningLog.i("CustomerIdentityRefreshTask", "_fun#onNetResponse:resultCode = " + resultCode);
        if ("1000".equals(resultCode)) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                String sessionId = data.optString("sessionId");
                // This local shadows the userId field. The entity takes the id and refreshToken
                // from the reply, and that refreshToken may differ from the one that was sent.
                String userId = data.optString("userId");
                String refreshToken = data.optString("refreshToken");
                SuningLog.i("CustomerIdentityRefreshTask", "_fun#onNetResponse:sessionId = " + sessionId + " userId = " + userId);
                SessionInfoEntity entity = new SessionInfoEntity(sessionId, userId, refreshToken);
                if (entity.isValid()) {
                    return new DataNetResult<>(true, entity);
                } else {
                    SuningLog.e("CustomerIdentityRefreshTask", "_fun#onNetResponse:request failed no session info");
                    NetErrorResult result = new NetErrorResult();
                    // The message is the entity's toString, because the code itself was the
                    // success value.
                    result.setErrorMessage(entity.toString());
                    return result;
                }
            } else {
                SuningLog.e("CustomerIdentityRefreshTask", "_fun#onNetResponse:request failed resultCode =  " + resultCode);
                NetErrorResult result = new NetErrorResult();
                // Here the code was "1000" but "data" was missing or not an object, so the message
                // is just "1000".
                result.setErrorMessage(resultCode);
                return result;
            }
        } else {
            SuningLog.e("CustomerIdentityRefreshTask", "_fun#onNetResponse:request failed resultCode =  " + resultCode);
            NetErrorResult result = new NetErrorResult();
            // For example, a reply {"code":"2001"} yields a NetErrorResult whose message is
            // "2001".
            result.setErrorMessage(resultCode);
            return result;
        }
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        return parseResponse(response);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("CustomerIdentityRefreshTask", "_fun#onNetErrorResponse : " + error);
        // A null error gives null, not an empty NetErrorResult.
        if (null != error) {
            NetErrorResult result = new NetErrorResult();
            result.setErrorType(error.errorType);
            result.setStatusCode(error.statusCode);
            result.setErrorMessage(error.getMessage());
            return result;
        }
        return null;
    }

    /**
     * Must run before the body is built. A refreshToken returned by a reply is not written back
     * into this task.
     */
    public void setCredentials(String userId, String refreshToken) {
        this.userId = userId;
        this.refreshToken = refreshToken;
    }

    @Override
    public String toString() {
        // Uses the same tag as the log lines and lists all four request fields.
        return "CustomerIdentityRefreshTask{" +
                "userId='" + userId + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", appCode='" + appCode + '\'' +
                ", deviceType='" + deviceType + '\'' +
                '}';
    }
}
