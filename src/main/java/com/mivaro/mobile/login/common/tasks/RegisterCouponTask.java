/*
 * Asks the registration host to issue a coupon in the register scene for a coupon ticket, and
 * reports whether the server marked it COMPLETE. getRequestBody sends the ticket with device
 * model, app version and channel, plus a sign field. That sign is an MD5 over the same values and
 * a key from Jni, with the key chosen by the environment setting. parseRegisterResponse reads the
 * nested ret.code, and network errors map to false. Each method except the constructor, getMethod
 * and onNetResponse first defers to an installed patch through PatchProxy.
 */
package com.mivaro.mobile.login.common.tasks;

import android.os.Build;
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
import com.mivaro.mobile.login.register.util.Jni;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RegisterCouponTask extends SuningJsonTask {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Sent as couponTicket and also the first piece of the signed string.
     */
    private String couponTicket;

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6165, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(SuningUrl.REG_SUNING_COM).append("app/appRegSendCoupon.do");
        return urlBuilder.toString();
    }
    public RegisterCouponTask(String ticket) {
        this.couponTicket =ticket;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6166, new Class[0], List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        // Model, channel and version are read once into locals, so the sent fields and the signed
        // string use identical values.
        String mobileTyoe=Build.MODEL;
        DeviceInfoService t=LoginManager.getInstance().getDeviceInfoService();
        String androidId = t.channelID;
        String versionCode=t.versionName;
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("couponTicket",couponTicket));
        params.add(new BasicNameValuePair("couponScene","register"));
        params.add(new BasicNameValuePair("mobileType",mobileTyoe));
        params.add(new BasicNameValuePair("appVersion",versionCode));
        params.add(new BasicNameValuePair("appSource", androidId));
        // ENVIRONMENT equal to "prd" in any case selects getParamsKey, and any other value selects
        // getTestParamsKey. A null ENVIRONMENT throws here and lands in the catch below.
        Jni jni = new Jni();
        try{
            String appSecret;
            if(SuningUrl.ENVIRONMENT.equalsIgnoreCase("prd")){
                appSecret = jni.getParamsKey();
            }else {
                appSecret = jni.getTestParamsKey();
            }
            StringBuilder sb = new StringBuilder();
            // MD5 over ticket + "register" + model + version + channel + key with no separators,
            // so it must follow the field order above. For example, ticket "T1", model "M",
            // version "V", channel "C" and key K hash "T1registerMVCK". A null piece is appended
            // as "null".
            sb.append(couponTicket).append("register").append(mobileTyoe).append(versionCode).append(androidId).append(appSecret);
            String sign = SNEncryptionUtil.getMD5Str(sb.toString());
            params.add(new BasicNameValuePair("sign", sign));
        }catch (Exception e ){
            SuningLog.e(this,e);
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseRegisterResponse((JSONObject) o);
    }
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 6168,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors report false, the same as a server refusal.
        BasicNetResult reg = new BasicNetResult(false);
        return reg;
    }

    public SuningNetResult parseRegisterResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 6167,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The status sits in a nested ret object; a reply without it fails.
        JSONObject ret = response.optJSONObject("ret");
        if (ret == null) {
            return new BasicNetResult(false);
        }
        String code = ret.optString("code");
        // Success only when ret.code equals COMPLETE ignoring case: "complete" passes, while
        // "FAIL" or a missing code fails.
        if (!TextUtils.isEmpty(code) && "COMPLETE".equalsIgnoreCase(code)) {
            return new BasicNetResult(true);
        } else {
            return new BasicNetResult(false);
        }
    }
}
