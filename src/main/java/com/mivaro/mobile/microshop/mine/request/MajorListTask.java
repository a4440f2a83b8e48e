/*
 * Fetches the list of majors without sending any parameters and turns the reply into a
 * MajorListBean. onNetResponse hands the reply to parseResponse, which checks the head block
 * before reading data. Network errors go to onNetErrorResponse instead. Each failure becomes a
 * BasicNetResult with success false, and only a head whose successFlg is "1" yields a true result
 * carrying the bean.
 */
package com.mivaro.mobile.microshop.mine.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.mine.bean.MajorListBean;

import java.util.List;

import org.json.JSONObject;

/**
 * Queries the list of majors.
 */
public class MajorListTask extends SuningJsonTask {


    public static ChangeQuickRedirect patchRedirect;

    @Override
    public SuningNetResult onNetResponse(Object data) {
        // A reply that is not a JSONObject fails this cast with a ClassCastException; a null reply
        // passes the cast and parseResponse reports failure.
        JSONObject jsonObject = (JSONObject) data;
        return parseResponse(jsonObject);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
       // No parameters are sent, and no patch check is made here.
       return null;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10070, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.sumisUrl + "tuike/grade/queryMajorList.json";
    }

    /**
     * Example: {"head":{"successFlg":"0","errorMsg":"busy"}} gives a failed result carrying
     * "busy", while {"head":{"successFlg":"1"},"data":{}} gives success with a bean built from
     * that data object.
     */
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, patchRedirect, false, 10071, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (null == jsonObject) {
            return new BasicNetResult(false);
        }
        JSONObject head = jsonObject.optJSONObject("head");
        if (null == head) {
            return new BasicNetResult(false);
        }

        if (!"1".equals(head.optString("successFlg"))) {
            return new BasicNetResult(false, head.optString("errorMsg"));
        }

        // optJSONObject returns null when data is missing, so the bean may be constructed from
        // null.
        JSONObject body = jsonObject.optJSONObject("data");
        MajorListBean bean = new MajorListBean(body);
        return new BasicNetResult(true, bean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 10072, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The error object is ignored and the failure carries an empty message.
        return new BasicNetResult(false, "");
    }

    @Override
    public int getMethod() {
         return 0;
    }


}
