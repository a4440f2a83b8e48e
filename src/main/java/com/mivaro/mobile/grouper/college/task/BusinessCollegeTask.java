/*
 * Network task that fetches one page of business-college content for an ad id and parses it into a
 * BusinessCollegeBean. The caller sets the ad id, page index and page size with setParams before
 * the task runs, and getRequestBody sends them as string pairs. Both response callbacks reduce the
 * outcome to a BasicNetResult, whose success flag tells the caller whether a bean came back.
 */
package com.mivaro.mobile.grouper.college.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.college.bean.BusinessCollegeBean;
import com.mivaro.mobile.grouper.complaint.utils.GsonHelper;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BusinessCollegeTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request inputs, set only through setParams. Until that call, adID is null and both counters
     * are 0.
     */
    private String adID;
    private long currIndex;
    private long size;


    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5010, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return EnvironmentUrls.libUrl + "/scms/api/app/mengshi_sxy";

    }

    /**
     * Must be called before the request body is built, because getRequestBody reads these fields
     * at that time.
     */
    public void setParams(String adID, long currIndex, long size){
        this.adID = adID;
        this.currIndex = currIndex;
        this.size = size;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5011, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("adId", adID));
        // Numbers are sent as decimal text, so currIndex 2 and size 10 give pageIndex "2" and size
        // "10". A null adID goes into its pair unchanged.
        params.add(new BasicNameValuePair("pageIndex",""+currIndex));
        params.add(new BasicNameValuePair("size",""+size));
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5012, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // An exception while mapping the JSON, like a null bean, gives a failed result instead of
        // propagating, so callers only check the success flag.
        try {
            BusinessCollegeBean bean = GsonHelper.toType(response, BusinessCollegeBean.class);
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5013, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // The network error is not passed on. Callers get a failed result with an empty string as
        // its data.
        return new BasicNetResult(false, "");
    }
}
