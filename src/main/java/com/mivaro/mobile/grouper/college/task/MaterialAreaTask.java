/*
 * Network task that requests the material-area data and parses it into a MaterialAreaBean. It
 * follows the same flow as the other college tasks: the URL is built from EnvironmentUrls.libUrl,
 * the JSON response is mapped with GsonHelper, and every outcome becomes a BasicNetResult. Its
 * success flag is true only when a bean was produced.
 */
package com.mivaro.mobile.grouper.college.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.college.bean.MaterialAreaBean;
import com.mivaro.mobile.grouper.complaint.utils.GsonHelper;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MaterialAreaTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String adID;
    private long currIndex;
    private long size;


    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5014, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The path starts with a slash and is appended to libUrl, the same base and layout as in
        // BusinessCollegeTask.
        return EnvironmentUrls.libUrl + "/scms/api/app/sy_sucaiguanli";
    }

    public void setParams(String adID, long currIndex, long size){
        this.adID = adID;
        this.currIndex = currIndex;
        this.size = size;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5015, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // The body is an empty list, so this request carries no name-value parameters of its own.
        List<NameValuePair> params = new ArrayList<>();
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5016, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Mapping errors and a null bean both give a failed result, so no exception reaches the
        // caller.
        try {
            MaterialAreaBean bean = GsonHelper.toType(response, MaterialAreaBean.class);
            if (bean != null){
               return new BasicNetResult(true, bean);
            }else {
                return new BasicNetResult(false);
            }
        } catch (Exception ep) {
            ep.printStackTrace();
            return new BasicNetResult(false);
        }

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5017, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // The error object is dropped, and the caller sees only a failure with an empty string as
        // data.
        return new BasicNetResult(false, "");
    }
}
