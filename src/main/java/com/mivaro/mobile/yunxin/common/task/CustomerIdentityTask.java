/*
 * Exchanges a user's identity and third-party token for a chat session. setCredentials stores the
 * user values. getUrl, getMethod and getRequestBody describe the request, and onNetResponse and
 * onNetErrorResponse turn the reply into a result. The request is signed with Md5Utils.md5 over a
 * timestamp, a random nonce and the secret key, and the timestamp and nonce are captured once per
 * instance. A reply with code "1000" and a valid session becomes a DataNetResult holding a
 * SessionInfoEntity. Every other non-null reply becomes a NetErrorResult and is also reported
 * through StatisticsUtils.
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
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.util2.Md5Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class CustomerIdentityTask extends BaseJsonTask {
    /**
     * The credential fields are set only through setCredentials and stay null until it runs.
     */
    private String userId;
    private String userName;
    private String thirdToken;
    private String secretKey;
    /**
     * getRequestBody fills this in, so it stays null, and toString shows null, until the body has
     * been built.
     */
    private String sign;
    private String deviceType = "3";
    private String manufacturer = "";//默认空
    /**
     * The timestamp and nonce are fixed when the task is constructed. Each getRequestBody call on
     * the same instance therefore sends the same timestamp, nonce and signature, so a fresh
     * signature needs a new task.
     */
    private String timeStamp = String.valueOf(System.currentTimeMillis());
    private String randomNum = UUID.randomUUID().toString();
    private String appCode = "SNTZ";
    /**
     * Used to look up the URL in ChatConfig and to report failures.
     */
    private Context context;

    public CustomerIdentityTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        // The URL is read from ChatConfig on each call rather than cached, so the failure reports
        // in parseResponse carry the currently configured URL.
        return ChatConfig.getInstance(context).getCustomerIdentityUrl();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The signature input is the plain concatenation timeStamp + randomNum + secretKey. If
        // setCredentials has not run, secretKey is null and Java appends the text "null".
        sign = Md5Utils.md5(timeStamp + randomNum + secretKey);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("userName", userName));
        params.add(new BasicNameValuePair("appCode", appCode));
        params.add(new BasicNameValuePair("thirdToken", thirdToken));
        params.add(new BasicNameValuePair("deviceType", deviceType));
        // The key sent is manuFacturer, with a capital F, not the field name.
        params.add(new BasicNameValuePair("manuFacturer", manufacturer));
        // accountType is always sent as an empty string.
        params.add(new BasicNameValuePair("accountType", ""));
        params.add(new BasicNameValuePair("timeStamp", timeStamp));
        params.add(new BasicNameValuePair("randomNum", randomNum));
        // sign is added after the timeStamp and randomNum values it was computed from.
        params.add(new BasicNameValuePair("sign", sign));

        return params;
    }

    /**
     * A null response returns null with only a warning log. optString gives "" when "code" is
     * missing, so such a reply falls into the last error branch with an empty message.
     */
    public SuningNetResult parseResponse(JSONObject response) {
        SuningLog.i("CustomerIdentityTask", "_fun#onNetResponse");
        if (response == null) {
            SuningLog.w("CustomerIdentityTask", "_fun#onNetResponse:response is null");
            return null;
        }
        String resultCode = response.optString("code");
        SuningLog.i("CustomerIdentityTask", "_fun#onNetResponse:resultCode = " + resultCode);
        // Success needs three checks to pass in turn: code exactly "1000", a "data" object, and a
        // SessionInfoEntity that passes isValid. A failure at any step yields a NetErrorResult.
        if ("1000".equals(resultCode)) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                String sessionId = data.optString("sessionId");
                // This local shadows the userId field, so the entity carries the id returned in
                // the reply, not the one sent.
                String userId = data.optString("userId");
                String refreshToken = data.optString("refreshToken");
                SuningLog.i("CustomerIdentityTask", "_fun#onNetResponse:sessionId = " + sessionId + " userId = " + userId);
                SessionInfoEntity entity = new SessionInfoEntity(sessionId, userId, refreshToken);
                if (entity.isValid()) {
                    return new DataNetResult<>(true, entity);
                } else {
                    SuningLog.e("CustomerIdentityTask", "_fun#onNetResponse:request failed no session info");
                    NetErrorResult result = new NetErrorResult();
                    // The message here is the entity's toString rather than the code, because the
                    // code was the success value.
                    result.setErrorMessage(entity.toString());
                    // Reported under the same dash-joined event code as the two other failure
                    // branches; only the detail text differs.
                    StatisticsUtils.getInstance(context).logFailure(context, "云信登录", getUrl(), StatisticsUtils.joinWithDash("appyxlogin", "2101"), "Session无效");
                    return result;
                }
            } else {
                SuningLog.e("CustomerIdentityTask", "_fun#onNetResponse:request failed resultCode =  " + resultCode);
                NetErrorResult result = new NetErrorResult();
                result.setErrorMessage(resultCode);
                StatisticsUtils.getInstance(context).logFailure(context, "云信登录", getUrl(), StatisticsUtils.joinWithDash("appyxlogin", "2101"), "Session无效:" + resultCode);
                return result;
            }
        } else {
            SuningLog.e("CustomerIdentityTask", "_fun#onNetResponse:request failed resultCode =  " + resultCode);
            NetErrorResult result = new NetErrorResult();
            result.setErrorMessage(resultCode);
            StatisticsUtils.getInstance(context).logFailure(context, "云信登录", getUrl(), StatisticsUtils.joinWithDash("appyxlogin", "2101"), "Session无效:" + resultCode);
            return result;
        }
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // Delegates so that parseResponse can also be called directly with a JSONObject.
        return parseResponse(response);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("CustomerIdentityTask", "_fun#onNetErrorResponse : " + error);
        // A null error yields a null result instead of a NetErrorResult.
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
     * Must run before getRequestBody, because the body and signature read these fields. Values are
     * stored as given, with no null or empty checks.
     */
    public void setCredentials(String userId, String userName, String thirdToken, String secretKey) {
        this.userId = userId;
        this.userName = userName;
        this.thirdToken = thirdToken;
        this.secretKey = secretKey;
    }

    @Override
    public String toString() {
        return "CustomerIdentityTask{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", thirdToken='" + thirdToken + '\'' +
                ", secretKey='" + secretKey + '\'' +
                ", appCode='" + appCode + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", randomNum='" + randomNum + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
