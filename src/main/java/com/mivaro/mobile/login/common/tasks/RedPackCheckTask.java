/*
 * Calls a red-pack push check endpoint for the current device and, on success, records the
 * returned memberId in shared preferences. getRequestBody reads the device id from LoginManager
 * each time it runs. parseMemberResponse is the only method that writes state, under the key
 * "cipher_order". Error replies and unexpected replies yield false without writing anything. Each
 * method except the constructor, getMethod and onNetResponse lets an installed patch answer first
 * through PatchProxy.
 */
package com.mivaro.mobile.login.common.tasks;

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
import com.mivaro.mobile.login.LoginManager;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 验证用户是否可以获得推送
 */
public class RedPackCheckTask extends SuningJsonTask {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Holds no state; every input is read from LoginManager when the body is built.
     */
    public RedPackCheckTask() {
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6161, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(SuningUrl.M_SUNING_COM).append("mts-web/redpackpush/private/doCheckRegularMemAndPushRedPack.do");
        return urlBuilder.toString();
    }

    @Override
    public int getMethod() {
        // Unlike the other tasks here, which return 1, this one returns 0.
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6162, new Class[0], List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        // deviceNo is taken from the shared device info service at request time, not captured when
        // the task is created.
        params.add(new BasicNameValuePair("deviceNo", LoginManager.getInstance().getDeviceInfoService().deviceId));
        params.add(new BasicNameValuePair("denType", "02"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseMemberResponse((JSONObject) o);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 6164,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Errors leave the stored cipher_order untouched and just report false.
        BasicNetResult reg = new BasicNetResult(false);
        return reg;
    }


    public SuningNetResult parseMemberResponse(JSONObject response) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 6163,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Fails on a null reply or any code other than "1"; optString turns a missing code into
        // "", which also fails.
        if (response == null || !"1".equals(response.optString("code"))) {
            return new BasicNetResult(false);
        }
        // data must be a JSON object; a string or array there gives null and therefore false.
        JSONObject subJsonObj = response.optJSONObject("data");
        if (subJsonObj == null) {
            return new BasicNetResult(false);
        }
        // optString returns "" for a missing memberId, so {"code":"1","data":{}} still succeeds
        // and stores an empty string under cipher_order.
        String cipherOrder = subJsonObj.optString("memberId");
        SuningLog.i("BindNetUnionTask memberId " + cipherOrder);
        SuningSP.getInstance().putPreferencesVal("cipher_order", cipherOrder);
        return new BasicNetResult(true);
    }

}
