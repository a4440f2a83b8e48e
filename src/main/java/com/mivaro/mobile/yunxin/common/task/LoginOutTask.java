/*
 * Sends a seat-quit request to the address ChatConfig returns from getSeatQuitUrl, with appCode,
 * sessionId, userId and deviceType, and turns the reply into a result object. setSessionAndUser
 * must run before the body is built, or both ids go out as empty strings. parseResponse reads the
 * top-level "code" field. "1000" yields a successful DataNetResult holding that code; any other
 * value yields a NetErrorResult whose message is the code. A network error is copied into a
 * NetErrorResult with its type, status code and message.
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
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.net.result.NetErrorResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 客服退出登录接口
 */

public class LoginOutTask extends BaseJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String sessionId = "";
    private String userId = "";
    /**
     * These two have no setter in this class, so every request sends appCode "SNTZ" and deviceType
     * "3".
     */
    private String appCode = "SNTZ";
    private String deviceType = "3";
    private Context context;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15041, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return ChatConfig.getInstance(context).getSeatQuitUrl();
        }
    }

    @Override
    public int getMethod() {
        // Uses method code 0, unlike the 1 returned by the other three tasks here.
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15042, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            // Four pairs in fixed order: appCode, sessionId, userId, deviceType.
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("appCode", appCode));
            params.add(new BasicNameValuePair("sessionId", sessionId));
            params.add(new BasicNameValuePair("userId", userId));
            params.add(new BasicNameValuePair("deviceType", deviceType));
            return params;
        }
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 15043, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            SuningLog.i("YXLoginOutTask", "_fun#onNetResponse");
            // Checked before optString, so a null reply logs a warning and returns null instead of
            // throwing.
            if (null == jsonObject) {
                SuningLog.w("YXLoginOutTask", "_fun#onNetResponse:response is null");
                return null;
            } else {
                // optString returns "" when "code" is missing. For example, {"code":"1000"} gives
                // DataNetResult(true, "1000"), {"code":"2001"} gives a NetErrorResult with message
                // "2001", and {} gives one with message "".
                String resultCode = jsonObject.optString("code");
                SuningLog.i("YXLoginOutTask", "_fun#onNetResponse:resultCode = " + resultCode);
                if ("1000".equals(resultCode)) { //1000为成功
                    return new DataNetResult<String>(true, resultCode);
                } else {
                    SuningLog.e("YXLoginOutTask", "_fun#onNetResponse:request failed resultCode =  " + resultCode);
                    NetErrorResult result = new NetErrorResult();
                    result.setErrorMessage(resultCode);
                    return result;
                }
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError netError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 15044, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            SuningLog.w("YXLoginOutTask", "_fun#onNetErrorResponse : " + netError);
            // A null error was still logged above as "null" and yields null here.
            if (null != netError) {
                NetErrorResult result = new NetErrorResult();
                // errorType and statusCode are read as public fields, and the message is read
                // through getMessage.
                result.setErrorType(netError.errorType);
                result.setStatusCode(netError.statusCode);
                result.setErrorMessage(netError.getMessage());
                return result;
            } else {
                return null;
            }
        }
    }

    /**
     * Both values are stored as given, so null replaces the "" defaults.
     */
    public void setSessionAndUser(String sessionId, String userId) {
        this.sessionId = sessionId;
        this.userId = userId;
    }

    public LoginOutTask(Context context) {
        this.context = context;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15045, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return "YXLoginOutTask{" +
                    "sessionId='" + sessionId + '\'' + "userId='" + userId + '\'' +
                    '}';
        }
    }
}
