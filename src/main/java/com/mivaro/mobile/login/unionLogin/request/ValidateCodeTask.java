/*
 * Sends the verification-code check for a mobile number during a union login or registration flow,
 * and turns the reply into a result that carries the login tokens on success or the raw "ret"
 * object on failure. One constructor also takes an image-captcha uuid and code, and the other
 * leaves those null. Both map the UnionLoginInfo provider type to an extSystemId, and for one
 * provider type they override the caller's scene. getRequestBody signs mobileNum and scene, and
 * parseResult saves the customer number to shared preferences on success.
 */
package com.mivaro.mobile.login.unionLogin.request;

import android.os.Bundle;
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
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.login.unionLogin.model.UnionLoginInfo;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ValidateCodeTask extends SuningJsonTask {

    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    private String mobileNum, code, scene, continuation;
    /**
     * uuid and imgCode stay null when the four-argument constructor is used, and are then sent as
     * pairs with null values.
     */
    private String uuid,imgCode;
    private String extSystemId, extBusRef, extAliasName, extGender, extHeadImgUrl;

    public ValidateCodeTask(String mobileNum, String uuid, String imgCode,String code, UnionLoginInfo unionLoginInfo, String scene) {
        this.mobileNum = mobileNum;
        this.uuid = uuid;
        this.imgCode = imgCode;
        this.code = code;
        this.scene = scene;

        // The provider type chooses extSystemId. The EppProvider type also replaces the scene
        // passed in, so that argument has no effect for that provider.
        if (unionLoginInfo != null) {
            extBusRef = unionLoginInfo.unionId;
            extAliasName = unionLoginInfo.nickname;
            extGender = unionLoginInfo.gender;
            extHeadImgUrl = unionLoginInfo.figureUrl;
            if (unionLoginInfo.providerType.equals("AppQQProvider")) {
                extSystemId = "139000001030";
            } else if (unionLoginInfo.providerType.equals("WeiXinSNAllianceLoginProvider")) {
                extSystemId = "139000001020";
            }else if(unionLoginInfo.providerType.equals("EppProvider")){
                this.scene = "REG_UNION_EPP";
                extSystemId = "EppProvider";
            }else if(unionLoginInfo.providerType.equals("AppAlipayProvider")){
                extSystemId =  "139000002430";
            }
        }
    }

    /**
     * Applies the same provider mapping as the six-argument constructor but without the
     * image-captcha fields.
     */
    public ValidateCodeTask(String mobileNum,String code, UnionLoginInfo unionLoginInfo, String scene) {
        this.mobileNum = mobileNum;
        this.code = code;
        this.scene = scene;

        if (unionLoginInfo != null) {
            extBusRef = unionLoginInfo.unionId;
            extAliasName = unionLoginInfo.nickname;
            extGender = unionLoginInfo.gender;
            extHeadImgUrl = unionLoginInfo.figureUrl;
            if (unionLoginInfo.providerType.equals("AppQQProvider")) {
                extSystemId = "139000001030";
            } else if (unionLoginInfo.providerType.equals("WeiXinSNAllianceLoginProvider")) {
                extSystemId = "139000001020";
            }else if(unionLoginInfo.providerType.equals("EppProvider")){
                this.scene = "REG_UNION_EPP";
                extSystemId = "EppProvider";
            }else if(unionLoginInfo.providerType.equals("AppAlipayProvider")){
                extSystemId =  "139000002430";
            }
        }
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6812,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Appends the code-validation path to the registration host.
        return SuningUrl.REG_SUNING_COM + "app/valcodenew.do";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6813,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("mobileNum", mobileNum));
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("scene", scene));

        try {
            // The sign is the MD5 of mobileNum, scene and a fixed string chosen by environment,
            // using scene after any EppProvider override. If hashing throws, the error is logged
            // and the body is sent without sign.
            if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                params.add(new BasicNameValuePair("sign",
                        SNEncryptionUtil.getMD5Str(mobileNum + scene + "PRD_SIGN_KEY_PLACEHOLDER")));
            } else {
                params.add(new BasicNameValuePair("sign",
                        SNEncryptionUtil.getMD5Str(mobileNum + scene + "TEST_SIGN_KEY_PLACEHOLDER")));
            }
        } catch (Exception e) {
            SuningLog.e(this, e);
        }

        // These three ext fields are added even when null, while avatar URL and gender below are
        // added only when non-empty.
        params.add(new BasicNameValuePair("extAliasName", extAliasName));
        params.add(new BasicNameValuePair("extSystemId", extSystemId));
        params.add(new BasicNameValuePair("extBusRef", extBusRef));

        if(!TextUtils.isEmpty(extHeadImgUrl))
            params.add(new BasicNameValuePair("extHeadImgUrl", extHeadImgUrl));
        if(!TextUtils.isEmpty(extGender))
            params.add(new BasicNameValuePair("extGender", extGender));

        // Uses the same fixed channel value as UnionRegisterTask.
        params.add(new BasicNameValuePair("channel", "208000202003"));
        params.add(new BasicNameValuePair("uuid", uuid));
        params.add(new BasicNameValuePair("imgCode", imgCode));
        params.add(new BasicNameValuePair("continuation", continuation));

        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        // Casts the reply to JSONObject without a check, so any other type throws
        // ClassCastException.
        return parseResult((JSONObject) obj);
    }

    public SuningNetResult parseResult(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 6814,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A missing "ret" object means failure without a payload.
        JSONObject ret = json.optJSONObject("ret");
        if (ret == null) {
            return new BasicNetResult(false);
        }
        String code = ret.optString("code");
        Bundle bundle = new Bundle();
        // The bundle holds the code itself, plus accessToken and custNum from "data". Both are
        // empty strings when absent because optString defaults to empty, and if "data" is missing
        // the bundle holds only the code.
        if ("COMPLETE_SRS".equals(code)) {
            bundle.putString("code",code);
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                String accessToken = data.optString("accessToken");
                String custNum = data.optString("custNum");
                // A non-empty custNum is also written to shared preferences under "logonCustnum";
                // an empty one leaves the stored value unchanged.
                if(!TextUtils.isEmpty(custNum))
                    SuningSP.getInstance().putPreferencesVal("logonCustnum", custNum);
                bundle.putString("accessToken",accessToken);
                bundle.putString("custNum",custNum);
            }
            return new BasicNetResult(true, bundle);
        }else if("COMPLETE_ONLINE".equals(code)){
            bundle.putString("code",code);
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                String accessToken = data.optString("accessToken");
                String custNum = data.optString("custNum");
                if(!TextUtils.isEmpty(custNum))
                    SuningSP.getInstance().putPreferencesVal("logonCustnum", custNum);
                bundle.putString("accessToken",accessToken);
                bundle.putString("custNum",custNum);
            }
            return new BasicNetResult(true, bundle);
        }

        // Any other code is a failure; the raw "ret" object is passed on
        return new BasicNetResult(false, ret);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6815,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A network error always gives a failure result without the "ret" payload.
        return new BasicNetResult(false);
    }
}
