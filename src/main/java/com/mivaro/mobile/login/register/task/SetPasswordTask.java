/*
 * Sends a new password for an account identified by an access token and reads back a token. The
 * constructor takes the token, the plain password and the encryption key from the caller, unlike
 * RegisterSubmitTask, which loads its key from Jni. getRequestBody URL-decodes the token and
 * RSA-encrypts the password, and parseResponse, reached through onNetResponse, treats a true
 * result flag as success carrying the acessToken string from the reply.
 */
package com.mivaro.mobile.login.register.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SetPasswordTask extends SuningJsonTask {

    /**
     * Robust patch hook that PatchProxy checks before each proxied method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String accessToken;
    private String password;
    /**
     * Supplied by the caller and passed straight to encryptRSA; this task never loads or changes
     * it.
     */
    private String passwordKey;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseResponse((JSONObject) json);
    }

    public SetPasswordTask(String accessToken, String password, String passwordKey) {
        this.accessToken = accessToken;
        this.password = password;
        this.passwordKey = passwordKey;
    }

    @Override
    public String getUrl() {
        // With an active patch, PatchProxy's result replaces the URL built below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6589, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.REG_SUNING_COM + "smsLogin/createAndSetPwd.do";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6590, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The one-argument URLDecoder.decode uses the platform default charset, so a token "a%2Bb"
        // is sent as "a+b" and any literal "+" becomes a space.
        params.add(new BasicNameValuePair("acessToken", URLDecoder.decode(accessToken)));
        // If encryption throws, the error is logged and the body holds only the token pair.
        try {
            params.add(new BasicNameValuePair("password", SNEncryptionUtil
                    .encryptRSA(password, passwordKey)));
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        return params;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 6591, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningNetResult result;
        // optBoolean yields false when result is missing or not a boolean, and also accepts the
        // strings "true" or "false" ignoring case.
        Boolean flag = json.optBoolean("result");
        if (flag) {
            // Success does not depend on a token being present; optString gives an empty string
            // when acessToken is absent.
            String token = json.optString("acessToken");
            result = new BasicNetResult(true, token);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6592, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors carry no type or message, matching the reply-level failure above.
        return new BasicNetResult(false);
    }
}
