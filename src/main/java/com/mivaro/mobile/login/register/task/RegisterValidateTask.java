/*
 * Sends the epp registration validation request and reads its reply. The constructor captures
 * alias, user name, ID number and code, getRequestBody sends them as plain pairs with a fixed
 * scene, and getUrl points at the validate endpoint. parseResponse, reached through onNetResponse,
 * turns a COMPLETE reply into success carrying the toPage string and anything else into a failure
 * carrying the server's msg, which is also reported to BPSTools. Transport errors get a bare
 * failure from onNetErrorResponse.
 */
package com.mivaro.mobile.login.register.task;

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
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.login.LoginManager;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.alipay.StringResolver;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RegisterValidateTask extends SuningJsonTask {

    /**
     * Robust patch hook consulted by PatchProxy at the start of each proxied method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String aliasName;
    private String userName;
    private String idNo;
    private String code;


    @Override
    public SuningNetResult onNetResponse(Object json) {
        // The cast assumes a JSONObject reply; any other type throws ClassCastException.
        return parseResponse((JSONObject) json);
    }

    public RegisterValidateTask(String aliasName, String userName, String idNo, String code) {
        this.aliasName = aliasName;
        this.userName = userName;
        this.idNo = idNo;
        this.code = code;
    }

    @Override
    public String getUrl() {
        // A loaded patch for this method returns its own result through PatchProxy and skips the
        // code below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6581, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.REG_SUNING_COM + "app/eppRegisterValidate.do";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6582, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("aliasName", aliasName));
        params.add(new BasicNameValuePair("userName", userName));
        params.add(new BasicNameValuePair("idNo", idNo));
        params.add(new BasicNameValuePair("code", code));
        // The scene is fixed here rather than taken from the caller, unlike RegisterSubmitTask.
        params.add(new BasicNameValuePair("scene", "REG_NORMAL_EPP"));
        return params;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 6583, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningNetResult result;
        // A missing or non-object ret gives a failure with no message.
        JSONObject resultJson = json.optJSONObject("ret");
        if (null == resultJson) {
            //服务器异常
            result = new BasicNetResult(false);
        } else {
            String resultCode = resultJson.optString("code");
            // Empty, missing or any non-COMPLETE code, compared ignoring case, is treated as
            // failure.
            if (TextUtils.isEmpty(resultCode) || !"COMPLETE".equalsIgnoreCase(resultCode)) {
                // No local fallback text is used, so the failure message is an empty string when
                // the server sends no msg.
                String errorMsg = resultJson.optString("msg");
                BPSTools.fail(LoginManager.getApplication(),
                        StringResolver.getString(R.string.statistic_bp_register), SuningUrl.REG_SUNING_COM
                                + "app/registernew.do", resultCode, errorMsg);
                result = new BasicNetResult(false, errorMsg);
            } else {
                JSONObject dataJson = json.optJSONObject("data");
                // The success payload is the toPage string itself rather than a map; optString
                // yields an empty string when toPage is absent.
                String toPage = dataJson.optString("toPage");
                result = new BasicNetResult(true, toPage);
            }
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6584, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // The network error's details are dropped, so callers see the same failure as a missing
        // ret.
        return new BasicNetResult(false);
    }
}
