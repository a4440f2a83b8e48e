/*
 * Asks the passport host's needVerifyCode endpoint about a given username and hands the raw JSON
 * reply back to the caller. The request carries an XMLHttpRequest header and always sends
 * loginTheme. It adds username only when that is non-empty. parseVerifyResponse does not interpret
 * the reply, so every parsed response is a success carrying the whole object, and reading its
 * meaning is left to the caller. Each method except the constructor, getMethod and onNetResponse
 * lets an installed patch answer first through PatchProxy.
 */
package com.mivaro.mobile.login.common.tasks;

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
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VerifyCodeCheckTask extends SuningJsonTask {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * May be null or empty; in either case it is left out of the body.
     */
    private String username;


    @Override
    public Map<String, String> getHeaders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6177, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        Map<String, String> headers = new HashMap<String, String>();
        // A fresh map is built on every call, with X-Requested-With: XMLHttpRequest marking the
        // request as an AJAX-style call.
        headers.put("X-Requested-With", "XMLHttpRequest");
        return headers;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6178, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(SuningUrl.PASSPORT_SUNING_COM).append("ids/needVerifyCode");
        return urlBuilder.toString();
    }
    public VerifyCodeCheckTask( String username) {
        this.username = username;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6179, new Class[0], List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("loginTheme","b2c"));
        // With a null or "" username the body holds only the loginTheme pair.
        if(!TextUtils.isEmpty(username)){
            params.add(new BasicNameValuePair("username",username));
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseVerifyResponse((JSONObject) o);
    }

    public SuningNetResult parseVerifyResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 6180,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Succeeds whatever the content: a reply such as {"error":"x"} is also returned as success
        // with that object attached.
        return new BasicNetResult(true,response);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 6181,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network failures carry the error's message instead of a JSON object, so readers of the
        // result get a different payload on this path.
        return new BasicNetResult(error.getMessage());
    }
}
