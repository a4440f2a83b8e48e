/*
 * Checks a login token with the REG_SUNING_COM smsLogin/checkLoginToken.do endpoint. The result is
 * reported as a task result and, when a listener was set, through AutoPhoneLoginListener
 * callbacks. getRequestBody URL-decodes the token before sending it. onNetResponse treats a
 * non-empty code or errorCode as failure and anything else as success. On success with a listener,
 * it copies the custno and custLevel cookie values into SuningSP and then calls
 * autoPhoneLoginSucess. Network errors give a plain failed result without calling the listener.
 */
package com.mivaro.service.ebuy.service.user.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.HttpCookie;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PhoneLoginTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the token exactly as passed to the constructor; it is decoded only when the body is
     * built.
     */
    private String acessToken;
    /**
     * Optional; without it the task only returns results and stores no cookie values.
     */
    private AutoPhoneLoginListener mAutoPhoneLoginListener;

    /**
     * Has to be set before the reply is handled for any callback to fire.
     */
    public void setAutoPhoneLoginListener(AutoPhoneLoginListener listener) {
        mAutoPhoneLoginListener = listener;
    }

    public PhoneLoginTask(String token) {
        acessToken = token;
    }

    @Override
    public String getUrl() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20111, new Class[0], String.class);
        return proxy.isSupported ? (String)proxy.result : SuningUrl.REG_SUNING_COM + "smsLogin/checkLoginToken.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20112, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List)proxy.result;
        }
        List<NameValuePair> body = new ArrayList<NameValuePair>();
        // URLDecoder.decode(String) uses the platform default charset; for example "a%2Bb" becomes
        // "a+b" and a bare "+" becomes a space. A null or empty token is sent as an empty string.
        body.add(new BasicNameValuePair("acessToken", TextUtils
                .isEmpty(acessToken) ? ""
                : URLDecoder.decode(acessToken)));
        body.add(new BasicNameValuePair("type", "2"));
        body.add(new BasicNameValuePair("rememberMe", "true"));

        return body;

    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 20113, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult)proxy.result;
        }
        // Logs the full reply at error level for every response, whether it succeeds or fails.
        SuningLog.e("may", "jsonObject:" + jsonObject.toString());
        String errorCode = jsonObject.optString("code");
        String ids_errorCode = jsonObject.optString("errorCode");
        // "code" is checked before "errorCode", so a reply with both triggers only phoneLoginFail.
        // Either code fails the task. The listener is called only when one is set.
        if (!TextUtils.isEmpty(errorCode)) {
            if (mAutoPhoneLoginListener != null) {
                mAutoPhoneLoginListener
                        .phoneLoginFail(new BasicNetResult(false,jsonObject));
            }
            return new BasicNetResult(false);
        } else if (!TextUtils.isEmpty(ids_errorCode)) {
            if (mAutoPhoneLoginListener != null) {
                mAutoPhoneLoginListener.autoPhoneLoginFail(new BasicNetResult(false,jsonObject));
            }
            return new BasicNetResult(false);
        }
        // Cookie values are saved only when a listener is present; a successful reply without a
        // listener returns success and leaves SuningSP unchanged. Unlike the password login,
        // logonAccount is never written here.
        if (mAutoPhoneLoginListener != null) {
            HttpCookie custnoCookie = SuningCaller.getInstance().getCookie("custno");
            HttpCookie custLevelCookie = SuningCaller.getInstance().getCookie("custLevel");
            SuningLog.i("custno cookie " + custnoCookie
                    + " custLevelCookie " + custLevelCookie);
            if (custnoCookie != null && custnoCookie.getValue() != null) {
                SuningSP.getInstance().putPreferencesVal("logonCustnum", custnoCookie.getValue());
            }
            if (custLevelCookie != null && custLevelCookie.getValue() != null) {
                SuningSP.getInstance().putPreferencesVal("logonCustLevel", custLevelCookie.getValue());
            }
            // Called after the preference writes, so the listener already sees the updated stored
            // values.
            mAutoPhoneLoginListener.autoPhoneLoginSucess();
        }
        // Success carries no data, even when a listener was notified.
        return new BasicNetResult(true);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningError) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suningError}, this, changeQuickRedirect, false, 20114, new Class[]{SuningNetError.class}, SuningNetResult.class);
        // The listener gets no callback for network errors; only the returned result reports them.
        return proxy.isSupported ? (SuningNetResult)proxy.result : new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * 云账号的自动登录，需要的回调
     */
    public interface AutoPhoneLoginListener {

        /**
         * 自动登录验证成功
         */
        void autoPhoneLoginSucess();

        /**
         * 自动登录验证失败
         */
        void autoPhoneLoginFail(BasicNetResult errorMsg);

        /**
         * 服务器会员中心登录失败
         */
        void phoneLoginFail(BasicNetResult errorMsg);

    }

}
