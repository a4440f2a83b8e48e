/*
 * Builds a POST-style request to an automatic red-packet draw endpoint for one customer number and
 * reduces the JSON reply to a yes/no result. getUrl, getMethod and getRequestBody describe the
 * request, onNetResponse hands the reply to parseDrawResponse, and onNetErrorResponse maps a
 * failed request to false. Every method except the constructor, getMethod and onNetResponse first
 * offers the call to PatchProxy and returns the patch's result when isSupported is set, skipping
 * its own body.
 */
package com.mivaro.mobile.login.common.tasks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.detect.service.GestureUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DrawRedPacketTask extends SuningJsonTask {
    /**
     * Shared by all instances; PatchProxy.proxy consults it at the top of each patched method
     * below.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set once in the constructor and sent unchanged as custNo.
     */
    private String custNo;

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6173, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder urlBuilder = new StringBuilder();
        // Only the fixed host and path form the URL; the customer travels in the body, not the
        // query string.
        urlBuilder.append(SuningUrl.ACT_SUNING_COM).append("act-wap-web/gateway/newred/packet/drawAuto.do");
        return urlBuilder.toString();
    }
    public DrawRedPacketTask(String no) {
        this.custNo =no;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6174, new Class[0], List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("activityCode","new199"));
        params.add(new BasicNameValuePair("custNo",this.custNo));
        params.add(new BasicNameValuePair("channel","1"));
        // GestureUtils.getParam is read when the body is built, so detect reflects state at send
        // time rather than when the task was created.
        params.add(new BasicNameValuePair("detect", GestureUtils.getParam()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        // Casts the reply to JSONObject; all interpretation lives in parseDrawResponse.
        return parseDrawResponse((JSONObject) o);
    }

    public SuningNetResult parseDrawResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 6175,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // optString gives an empty string when code is absent, which falls through to the failure
        // result.
        String code = response.optString("code");
        if("1".equals(code)){
            try {
                // Only code "1" can succeed, and then data must read as true: optBoolean also
                // accepts the string "true", while a missing or other value gives false, e.g.
                // {"code":"1","data":"yes"} yields false.
                boolean flag=response.optBoolean("data",false);
                return new BasicNetResult(flag);
            }catch (Exception e){
                SuningLog.e("redpacket",e);
                return new BasicNetResult(false);
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 6176,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Transport failures report false, the same as a refused draw, so callers see one shape
        // for both.
        BasicNetResult reg = new BasicNetResult(false);
        return reg;
    }
}
