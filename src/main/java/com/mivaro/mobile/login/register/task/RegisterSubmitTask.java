/*
 * Builds and interprets the account-registration request. The constructors capture the alias,
 * password, verification code, scene and an optional image-captcha pair, and setGrabFlag must be
 * called before the body is built for its flag to be sent. When the network layer asks for the
 * body, getRequestBody loads keys from Jni, RSA-encrypts the password and signs alias plus scene
 * with an MD5 digest. A JSON reply reaches parseResponse through onNetResponse: a non-COMPLETE
 * code becomes a failure with a localized message that is also reported to BPSTools, while success
 * stores the customer number and returns coupon and epp fields in a map. Transport errors go
 * through onNetErrorResponse instead.
 */
package com.mivaro.mobile.login.register.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.login.LoginManager;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.alipay.StringResolver;
import com.mivaro.mobile.login.register.util.Jni;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class RegisterSubmitTask extends SuningJsonTask {

    /**
     * Hook that PatchProxy checks at the top of each proxied method to decide whether a loaded
     * Robust patch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String aliasName;
    private String password;
    private String code;
    private String scene;
    private String imgCode;
    private String uuid;
    /**
     * These three keys are filled by getRequestBody from Jni on each call, not by the
     * constructors, so they stay null until a body has been built.
     */
    private String paramsKey;
    private String testParamsKey;
    private String passwordKey;
    /**
     * Defaults to false, so no grapFlag pair is sent unless setGrabFlag(true) runs before
     * getRequestBody.
     */
    private boolean grabFlag;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        // The cast assumes the network layer hands over a JSONObject; any other type throws
        // ClassCastException here.
        return parseResponse((JSONObject) json);
    }

    public void setGrabFlag(boolean grabFlag) {
        this.grabFlag = grabFlag;
    }

    public RegisterSubmitTask(String aliasName, String password, String code, String scene, String imgCode, String uuid) {
        this.aliasName = aliasName;
        this.password = password;
        this.code = code;
        this.scene = scene;
        this.imgCode = imgCode;
        this.uuid = uuid;
    }

    /**
     * Form for requests without an image captcha; the empty strings make getRequestBody leave out
     * the imgCode and uuid pairs.
     */
    public RegisterSubmitTask(String aliasName, String password, String code, String scene) {
        this.aliasName = aliasName;
        this.password = password;
        this.code = code;
        this.scene = scene;
        this.imgCode = "";
        this.uuid = "";
    }

    @Override
    public String getUrl() {
        // When a patch is active for this method, PatchProxy reports isSupported and the patched
        // result is returned in place of the code below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6585, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // parseResponse reports failures to BPSTools with this same address, so a change here
        // should be made there too.
        return SuningUrl.REG_SUNING_COM + "app/registernew.do";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6586, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        // A fresh Jni instance is queried on every body build, overwriting the three key fields
        // each time.
        Jni paramsKeys = new Jni();
        paramsKey = paramsKeys.getParamsKey();
        testParamsKey = paramsKeys.getTestParamsKey();
        passwordKey = paramsKeys.getPasswordKey();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("aliasName", aliasName));
        params.add(new BasicNameValuePair("channel", "208000202003"));
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("scene", scene));
        // Looks up the device_info service through LoginManager and casts it to DeviceInfoService;
        // its deviceId is sent as given.
        String deviceId = ((DeviceInfoService) LoginManager.getInstance().getService("device_info")).deviceId;
        params.add(new BasicNameValuePair("deviceId", deviceId));
        // Both values must be non-empty for the captcha to be sent; if only one is set, neither
        // pair is added.
        if (!TextUtils.isEmpty(imgCode) && !TextUtils.isEmpty(uuid)) {
            params.add(new BasicNameValuePair("imgCode", imgCode));
            params.add(new BasicNameValuePair("uuid", uuid));
        }
        // If encryption or hashing throws, the exception is only logged, and the list goes on
        // without the pairs not yet added, so the request is still sent.
        try {
            params.add(new BasicNameValuePair("password", SNEncryptionUtil.encryptRSA(password, passwordKey)));
            // The signature key depends on whether the base registration URL contains a fixed host
            // substring; e.g. alias "a" and scene "s" give getMD5Str("as" + paramsKey) in that
            // case and getMD5Str("as" + testParamsKey) otherwise.
            if (SuningUrl.REG_SUNING_COM.contains("reg.shop.example")) {
                params.add(new BasicNameValuePair("sign", SNEncryptionUtil
                        .getMD5Str(aliasName + scene + paramsKey)));
            } else {// test
                params.add(new BasicNameValuePair("sign", SNEncryptionUtil
                        .getMD5Str(aliasName + scene + testParamsKey)));
            }
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        // Added after the try block, so smsFlag is present even when encryption failed.
        params.add(new BasicNameValuePair("smsFlag", "1"));
        if (grabFlag) {
            params.add(new BasicNameValuePair("grapFlag", "1"));
        }
        return params;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 6587, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningNetResult result;
        JSONObject resultJson = json.optJSONObject("ret");
        if (null == resultJson) {
            //服务器异常
            return new BasicNetResult(false);
        } else {
            String resultCode = resultJson.optString("code");
            // Any code other than COMPLETE, compared ignoring case, counts as failure, and an
            // empty or missing code does too.
            if (TextUtils.isEmpty(resultCode) || !"COMPLETE".equalsIgnoreCase(resultCode)) {
                String msg = "";
                // Known codes map to fixed localized strings, with each group of codes sharing one
                // message; all comparisons are case-sensitive except E001_commerceExit.
                if ("1104".equals(resultCode) || "1105".equals(resultCode) || "1106".equals(resultCode) || "1109".equals(resultCode)) {
                    msg = StringResolver.getString(R.string.act_register_error_5);
                } else if ("E001_commerceExit".equalsIgnoreCase(resultCode)) {
                    msg = StringResolver.getString(R.string.act_logon_error_5);
                } else if ("05002".equals(resultCode) || "05003".equals(resultCode) || "06002".equals(resultCode) || "06003".equals(resultCode)) {
                    msg = StringResolver.getString(R.string.act_register_error_8);
                } else if ("05001".equals(resultCode) || "06001".equals(resultCode)) {
                    msg = StringResolver.getString(R.string.act_register_error_6);
                } else if ("E4700051".equals(resultCode)
                        || "E006_cardNoNull".equals(resultCode)
                        || "E001001".equals(resultCode)
                        || "E001002".equals(resultCode)
                        || "R0099".equals(resultCode)
                        || "E4700000".equals(resultCode)
                        || "EI9999".equals(resultCode)) {
                    msg = StringResolver.getString(R.string.act_register_error_25);
                } else if ("E4700451".equals(resultCode)) {
                    msg = StringResolver.getString(R.string.act_register_error_29);
                } else if ("E4700443".equals(resultCode)) {
                    msg = StringResolver.getString(R.string.act_logon_error_14);
                } else if ("E4700A05".equals(resultCode)) {
                    msg = StringResolver.getString(R.string.act_register_error_30);
                } else if ("E4700464".equals(resultCode)) {
                    msg = StringResolver.getString(R.string.act_register_error_31);
                } else if ("E4700N07".equals(resultCode)) {
                    msg = StringResolver.getString(R.string.act_register_error_32);
                } else if ("E4700487".equals(resultCode)) {
                    msg = StringResolver.getString(R.string.act_register_error_33);
                } else {
                    // Unknown codes fall back to the server's msg, and to act_register_error_13
                    // when that is empty; e.g. an unlisted code with msg "" yields the generic
                    // string.
                    msg = resultJson.optString("msg");
                    if (TextUtils.isEmpty(msg)) {
                        msg = StringResolver.getString(R.string.act_register_error_13);
                    }
                }
                // The report carries the raw code and the message chosen above, so statistics show
                // exactly what the user was told.
                BPSTools.fail(LoginManager.getApplication(),
                        StringResolver.getString(R.string.statistic_bp_register), SuningUrl.REG_SUNING_COM
                                + "app/registernew.do", resultCode, msg);
                return new BasicNetResult(false, msg);
            } else {
                JSONObject dataJson = json.optJSONObject("data");
                String result_custnum = dataJson.optString("custNum");
                if (!TextUtils.isEmpty(result_custnum)) {
                    // The customer number is stored under logonCustnum only when non-empty, so an
                    // empty value leaves any earlier stored one in place.
                    SuningSP.getInstance().putPreferencesVal("logonCustnum", result_custnum);

                }
                // All four keys are always put; optString returns an empty string for absent
                // fields, so callers can read each key without null checks.
                HashMap<String, String> data = new HashMap<String, String>();
                String couponTicket = dataJson.optString("couponTicket");
                String eppUrl = dataJson.optString("eppUrl");
                String eppNewUrl = dataJson.optString("eppNewUrl");
                String eppToken = dataJson.optString("eppToken");
                data.put("couponTicket", couponTicket);
                data.put("eppUrl", eppUrl);
                data.put("eppNewUrl", eppNewUrl);
                data.put("eppToken", eppToken);
                result = new BasicNetResult(true, data);
            }
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6588, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Keeps the error's errorType with an empty message, whereas the other register tasks
        // return a bare failure.
        return new BasicNetResult(error.errorType, "");
    }

}
