/*
 * Sends the request that creates a new account and binds it to a third-party union login, then
 * turns the JSON reply into a pass/fail result with a message for the user. The constructor maps
 * the UnionLoginInfo provider type to a scene and an external system id. getRequestBody later
 * reads those fields, together with keys fetched from Jni when it runs, to encrypt the password
 * and sign the request. onNetResponse hands the reply to parseResult, and transport failures go to
 * onNetErrorResponse. getUrl, getRequestBody, parseResult and onNetErrorResponse each first ask
 * the hot-patch proxy, and return its result when the proxy supports the call.
 */
package com.mivaro.mobile.login.unionLogin.request;

import android.text.TextUtils;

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
import com.mivaro.mobile.login.LoginManager;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.alipay.StringResolver;
import com.mivaro.mobile.login.register.util.Jni;
import com.mivaro.mobile.login.unionLogin.model.UnionLoginInfo;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UnionRegisterTask extends SuningJsonTask {

    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Values given by the caller; password is only put in the body in RSA-encrypted form.
     */
    private String aliasName, password, code;
    /**
     * Filled from the union login info. All of them stay null when no info is given, and scene and
     * extSystemId also stay null for a provider type the constructor does not match.
     */
    private String extSystemId, scene, extBusRef, extAliasName, extGender, extHeadImgUrl;
    /**
     * Read from Jni on each getRequestBody call rather than in the constructor, so they stay null
     * until the body is first built.
     */
    private String paramsKey,passwordKey,testParamsKey;

    public UnionRegisterTask(String aliasName, String password, String code, UnionLoginInfo unionLoginInfo) {

        this.aliasName = aliasName;
        this.password = password;
        this.code = code;

        // With null info, every ext field, scene and extSystemId stay null, and the unconditional
        // ones are still added to the body as pairs with null values.
        if (unionLoginInfo != null) {
            extBusRef = unionLoginInfo.unionId;
            extAliasName = unionLoginInfo.nickname;
            extGender = unionLoginInfo.gender;
            extHeadImgUrl = unionLoginInfo.figureUrl;
            // The provider type chooses both the scene and the extSystemId sent to the server; any
            // type other than these three leaves both unset.
            if (unionLoginInfo.providerType.equals("AppQQProvider")) {
                scene = "REG_QQ";
                extSystemId = "139000001030";
            } else if (unionLoginInfo.providerType.equals("WeiXinSNAllianceLoginProvider")) {
                scene = "REG_WEBCHAT";
                extSystemId = "139000001020";
            } else if (unionLoginInfo.providerType.equals("EppProvider")) {
                scene = "REG_UNION_EPP";
                extSystemId = "EppProvider";
            }
        }
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6808,
                new Class[0], String.class);
        // When an installed patch supports this method, its result replaces the normal URL.
        if (result.isSupported) {
            return (String) result.result;
        }
        // Appends the create-and-bind path to the registration host from SuningUrl.
        return SuningUrl.REG_SUNING_COM + "app/createandbind.do";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6809,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        DeviceInfoService deviceInfoService= LoginManager.getInstance().getDeviceInfoService();
        // Keys are fetched again each time the body is built: paramsKey signs in production,
        // testParamsKey signs in other environments, and passwordKey encrypts the password.
        Jni jni = new Jni();
        paramsKey = jni.getParamsKey();
        testParamsKey = jni.getTestParamsKey();
        passwordKey = jni.getPasswordKey();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("aliasName", aliasName));
        params.add(new BasicNameValuePair("channel", "208000202003"));
        params.add(new BasicNameValuePair("scene", scene));
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("extSystemId", extSystemId));
        params.add(new BasicNameValuePair("extBusRef", extBusRef));
        params.add(new BasicNameValuePair("extAliasName", extAliasName));
        params.add(new BasicNameValuePair("deviceId", deviceInfoService.deviceId));
        // Gender and avatar URL go into the body only when they are non-empty, unlike the ext
        // fields above, which are added even when null.
        if(!TextUtils.isEmpty(extGender))
            params.add(new BasicNameValuePair("extGender", extGender));
        if(!TextUtils.isEmpty(extHeadImgUrl))
            params.add(new BasicNameValuePair("extHeadImgUrl", extHeadImgUrl));

        // If a step throws, the error is logged and the body is returned as it stands. A failed
        // encryption leaves out both password and sign, and a failed MD5 step leaves out only
        // sign.
        try {
            params.add(new BasicNameValuePair("password", SNEncryptionUtil.encryptRSA(password, passwordKey)));
            // The sign is the MD5 of aliasName, extBusRef and the key joined in that order; for
            // example alias "a", ref "b" and key "k" hash the string "abk". The production key is
            // used only when SuningUrl.ENVIRONMENT equals "prd", ignoring case.
            if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                params.add(new BasicNameValuePair("sign",
                        SNEncryptionUtil.getMD5Str(aliasName + extBusRef + paramsKey)));
            } else {
                params.add(new BasicNameValuePair("sign",
                        SNEncryptionUtil.getMD5Str(aliasName + extBusRef + testParamsKey)));
            }
        } catch (Exception e1) {
            SuningLog.e(this, e1);
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        // Casts the reply to JSONObject without a check, so a reply of any other type throws
        // ClassCastException here.
        return parseResult((JSONObject) obj);
    }

    public SuningNetResult parseResult(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 6810,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A missing or non-object "ret" field counts as failure with no message.
        JSONObject ret = json.optJSONObject("ret");
        if (ret == null) {
            return new BasicNetResult(false);
        }
        String code = ret.optString("code");

        // Either success code gives a success result with no payload.
        if ("COMPLETE".equals(code) || "R0000".equals(code)) {
            return new BasicNetResult(true);
        } else {
            String msg = "";
            // Known failure codes map to fixed string resources, and several codes share one
            // string; for example, 1104 through 1110 all give act_register_error_5.
            if("1101".equals(code)){
                msg = StringResolver.getString(R.string.act_register_error_26);
            }else if("1103".equals(code)){
                msg = StringResolver.getString(R.string.act_register_error_27);
            }else if("1104".equals(code) || "1105".equals(code) || "1106".equals(code)
                    || "1107".equals(code) || "1108".equals(code) || "1109".equals(code)
                    || "1110".equals(code)){
                msg = StringResolver.getString(R.string.act_register_error_5);
            }else if("E001_commerceExit".equalsIgnoreCase(code)){
                msg = StringResolver.getString(R.string.act_logon_error_5);
            }else if ("05002".equals(code) || "05003".equals(code) || "06002".equals(code)
                    || "06003".equals(code)){
                msg = StringResolver.getString(R.string.act_register_error_8);
            }else if("05001".equals(code) || "06001".equals(code)){
                msg = StringResolver.getString(R.string.act_register_error_6);
            }else if("EI9999".equals(code)){
                msg = StringResolver.getString(R.string.act_register_error_25);
            }else if("E4700451".equals(code)){
                msg = StringResolver.getString(R.string.act_register_error_29);
            }else if("E4700443".equals(code)){
                msg = StringResolver.getString(R.string.act_logon_error_9);
            }else if("E4700A05".equals(code)){
                msg = StringResolver.getString(R.string.act_register_error_30);
            }else if ("E4700464".equals(code)){
                msg = StringResolver.getString(R.string.act_register_error_31);
            }else if("E4700N07".equals(code)){
                msg = StringResolver.getString(R.string.act_register_error_32);
            }else if("E4700487".equals(code)){
                msg = StringResolver.getString(R.string.act_register_error_33);
            }else if("E4700A42".equals(code) || "E4700N39".equals(code)
                    || "E4700N40".equals(code) || "E4700N41".equals(code)){
                msg = StringResolver.getString(R.string.act_logon_error_24);
            }else if("E4700051".equals(code) || "E006_cardNoNull".equals(code)
                    || "E001001".equals(code) || "E001002".equals(code)
                    || "R0099".equals(code)){
                msg = StringResolver.getString(R.string.act_register_error_13);
            }else{
                // For an unlisted code the server's own msg is used, with act_register_error_13 as
                // the fallback when msg is missing or empty.
                msg = ret.optString("msg");
                if (TextUtils.isEmpty(msg)) {
                    msg = StringResolver.getString(R.string.act_register_error_13);
                }
            }
            return new BasicNetResult(false, msg);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6811,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A network error always gives a failure result with no message.
        return new BasicNetResult(false);
    }
}
