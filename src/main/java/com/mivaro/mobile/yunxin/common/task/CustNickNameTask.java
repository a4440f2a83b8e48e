/*
 * Asks the server for the customer nickname tied to a session and returns it as a string result.
 * setSessionId supplies the session that getRequestBody sends with a fixed app code. parseResponse
 * reads the reply's body object, treating error code "3" as an empty nickname and a return flag of
 * "Y" as carrying the nickname itself. Every other reply, as well as a null reply or any
 * exception, gives null without a failure report.
 */
package com.mivaro.mobile.yunxin.common.task;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 请求用户昵称
 */
public class CustNickNameTask extends BaseJsonTask {
    // Robust hot-fix redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Session sent with the request. It starts empty and, unlike the page setters of the order
     * tasks, takes whatever setSessionId is given, null included.
     */
    private String sessionId = "";

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseResponse((JSONObject) json);
    }

    /**
     * Used only to look up the configured nickname URL.
     */
    private Context context;

    public CustNickNameTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14939, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ChatConfig.getInstance(context).getQueryCustNickNameUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14940, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sessionId", sessionId));
        params.add(new BasicNameValuePair("appCode", "SNTZ"));
        return params;
    }


    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 14941,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A null reply returns null quietly, with no logging and no failure report.
        if (jsonObject == null) {
            return null;
        }
        SuningLog.i("QueryCustNickNameTask", "onNetResponse jsonObject = " + jsonObject);
        try {
            JSONObject body = jsonObject.optJSONObject("body");
            // A reply without a body object falls through to return null.
            if (body != null) {
                String errorFlag = body.optString("returnFlag");
                // Error code "3" is checked first and counts as success with an empty nickname, so
                // it wins even when the flag is "Y".
                if ("3".equals(body.optString("errorCode"))) {
                    return new DataNetResult<>(true, "");
                } else if (!TextUtils.isEmpty(errorFlag) && "Y".equals(errorFlag)) {
                    // optString yields "" when the nickname field is missing, so a "Y" reply never
                    // gives a null nickname.
                    String nickName = body.optString("nickName");
                    return new DataNetResult<>(true, nickName);
                }
            }

        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14942,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.w("QueryCustNickNameTask", "_fun#onNetErrorResponse");
        return null;
    }

    /**
     * Must be called before the request is built, because getRequestBody reads this field.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14943, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "QueryCustNickNameTask{" +
                "sessionId='" + sessionId +
                "'}";
    }

    @Override
    public int getMethod() {
        return 0;
    }


}
