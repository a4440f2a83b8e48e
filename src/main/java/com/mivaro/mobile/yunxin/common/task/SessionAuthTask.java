/*
 * Runs the login request that opens a chat session and returns either the session data or an error
 * result that callers can inspect. The body always carries appCode and adds startFlag=1 only after
 * setStartFlag(true). parseResponse reads resultCode from the reply's "body" object. Code "1" with
 * a valid session yields a DataNetResult holding a SessionInfoEntity; every other outcome yields a
 * NetErrorResult, except a null reply, which yields null. Failures are also reported through
 * StatisticsUtils under codes that depend on the failure kind.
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
import com.mivaro.mobile.yunxin.common.bean.SessionInfoEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.net.result.NetErrorResult;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @name SessionAuthTask
 */
public class SessionAuthTask extends BaseJsonTask {

    /**
     * Passed to every PatchProxy.proxy call so a supported patch can supply each method's result.
     */
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * Defaults to false, so a task never given a flag sends only appCode.
     */
    private boolean startFlag;//为true时传递startFlag=1
    private String appCode = "SNTZ";

    public SessionAuthTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {

        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14999, new Class[0], String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }

        return ChatConfig.getInstance(context).getMobileLoginUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {

        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15000, new Class[0], List.class);
        if (patchProxy.isSupported) {
            return (List) patchProxy.result;
        }
        List<NameValuePair> reqParams = new ArrayList<NameValuePair>();
        reqParams.add(new BasicNameValuePair("appCode", appCode));
        if (startFlag) {
            reqParams.add(new BasicNameValuePair("startFlag", "1"));
        }
        return reqParams;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    public SuningNetResult parseResponse(JSONObject response) {

        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 15001, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchProxy.isSupported) {
            return (SuningNetResult) patchProxy.result;
        }

        SuningLog.i("SessionAuthTask", "_fun#onNetResponse");
        if (response == null) {
            SuningLog.w("SessionAuthTask", "_fun#onNetResponse:response is null");
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信登录",getUrl(), StatisticsUtils.joinWithDash("appyxlogin", "2102"), "接口成功数据为空",getClass());
            return null;
        }

        // Every field is read from the nested "body" object; a top-level resultCode is ignored.
        JSONObject body = response.optJSONObject("body");
        NetErrorResult errorResult;
        if (body != null) {
            String resultCode = body.optString("resultCode");
            SuningLog.i("SessionAuthTask", "_fun#onNetResponse:resultCode = " + resultCode);
            if ("1".equals(resultCode)) {//返回1（会话建立成功）
                String sessionId = body.optString("sessionId");
                String userId = body.optString("userId");
                SuningLog.i("SessionAuthTask", "_fun#onNetResponse:userId = " + userId);
                SessionInfoEntity sessionInfoEntity = new SessionInfoEntity(sessionId, userId);
                // Even with resultCode "1", a session that fails isValid is turned into an error
                // whose message is the entity's toString, and it is reported under "2101".
                if (sessionInfoEntity.isValid()) {
                    return new DataNetResult<SessionInfoEntity>(true, sessionInfoEntity);
                } else {
                    SuningLog.e("SessionAuthTask", "_fun#onNetResponse:request failed no session info");
                    errorResult = new NetErrorResult();
                    errorResult.setErrorMessage(sessionInfoEntity.toString());
                    StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信登录",getUrl(), StatisticsUtils.joinWithDash("appyxlogin", "2101"), "Session为空:"+body.toString(),getClass());
                    return errorResult;
                }

            } else {
                SuningLog.e("SessionAuthTask", "_fun#onNetResponse:request failed resultCode =  " + resultCode);
                errorResult = new NetErrorResult();
                // The raw code becomes the error message, so callers can branch on it; for
                // example, a blacklisted user yields the message "2".
                errorResult.setErrorMessage(resultCode);
                if ("2".equals(resultCode)) {//返回2（用户被加入黑名单）
                    StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信登录",getUrl(), StatisticsUtils.joinWithDash("appyxlogin", "2200"), "黑名单用户:"+body.toString(),getClass());
                } else if ("5".equals(resultCode)) {
                    //返回5时不上报
                } else {
                    StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信登录",getUrl(), StatisticsUtils.joinWithDash("appyxlogin", "2101"), "接口成功返回异常:"+body.toString(),getClass());
                }
                return errorResult;
            }
        } else {
            SuningLog.e("SessionAuthTask", "_fun#onNetResponse:request failed body is empty ");
            errorResult = new NetErrorResult();
            // Covers a missing or non-object "body"; callers see the fixed message "response is
            // empty" rather than a code.
            errorResult.setErrorMessage("response is empty");
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信登录",getUrl(), StatisticsUtils.joinWithDash("appyxlogin", "2101"), "接口成功数据为空",getClass());
            return errorResult;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 15002, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchProxy.isSupported) {
            return (SuningNetResult) patchProxy.result;
        }

        SuningLog.w("SessionAuthTask", "_fun#onNetErrorResponse : " + error);
        // Type, status and message are copied from the network error so callers get the same
        // NetErrorResult type as for server-side failures; a null error gives null.
        if(error != null) {
            NetErrorResult errorResult = new NetErrorResult();
            errorResult.setErrorType(error.errorType);
            errorResult.setStatusCode(error.statusCode);
            errorResult.setErrorMessage(error.getMessage());
            return errorResult;
        }

        return null;
    }

    /**设置会话开始标志
     * @param startFlag 是否传递startFlag
     */
    public void setStartFlag(boolean startFlag) {
        // Read only when getRequestBody builds the body, so it must be set before the request is
        // sent.
        this.startFlag = startFlag;
    }

    @Override
    public int getMethod() {
        // Reports 0 to the base task as its request method, unlike the two tasks that report 1.
        return 0;
    }
}
