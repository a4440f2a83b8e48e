/*
 * Fetches the majors already selected by one customer, sending custNum as the only parameter. The
 * reply is parsed into the same MajorListBean that MajorListTask produces. setCustNum must run
 * before getRequestBody builds the list. Parsing makes the same head, successFlg and data checks,
 * so both tasks return results of the same shape.
 */
package com.mivaro.mobile.microshop.mine.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.mine.bean.MajorListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectedMajorTask extends SuningJsonTask {


    /**
     * Read only when getRequestBody builds its list; it is null if setCustNum was never called.
     */
    private String custNum;
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public SuningNetResult onNetResponse(Object data) {
        JSONObject jsonObject = (JSONObject) data;
        // A non-JSONObject reply throws a ClassCastException here, while a null reply reaches
        // parseResponse and fails there.
        SuningNetResult netResult = parseResponse(jsonObject);
        return netResult;

    }

    public void setCustNum(String custNum){
        this.custNum = custNum;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10073, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The path sits directly under the shared base URL, without the tuike segment that
        // MajorListTask uses.
        return EnvironmentUrls.sumisUrl + "grade/querySelectedMajor.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10074, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        // Unlike the lists in DeviceTokenTask and LoginLogTask, this one is returned without
        // passing through SignUtils.
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("custNum", custNum));

        return params;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, patchRedirect, false, 10075, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Checks run in order: missing reply, missing head, then successFlg, and the first that
        // fails decides the result; e.g. a head with successFlg "2" and errorMsg "none" gives a
        // failed result whose message is "none".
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

        // A missing data object still yields a success result, and MajorListBean receives null.
        JSONObject body = jsonObject.optJSONObject("data");
        MajorListBean bean = new MajorListBean(body);
        return new BasicNetResult(true, bean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 10076, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Every network error maps to one failure with an empty message, and the error details are
        // dropped.
        return new BasicNetResult(false, "");
    }

    @Override
    public int getMethod() {
        // Method code 0, as in MajorListTask, even though a parameter list is built.
        return 0;
    }
}
