/*
 * Requests the leader's GMV history from the sumis host and returns it as a GMVBean, which
 * ExamineActivity reads to fill its list. The base task builds the request from getUrl,
 * getRequestBody and getMethod, then calls onNetResponse with the JSON or onNetErrorResponse on a
 * network failure. Each method except getMethod first lets PatchProxy supply the result when it
 * reports the call as supported.
 */
package com.mivaro.mobile.grouper.mine.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.mine.bean.GMVBean;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查看历史GMV
 */
public class QueryGMVTask extends SuningJsonTask {
    /**
     * Static handle shared by the PatchProxy.proxy calls below; each call adds its own numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5951, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The host comes from EnvironmentUrls.sumisUrl; the queryGMVHistory path is fixed.
        return EnvironmentUrls.sumisUrl + "/sgteam/leader/queryGMVHistory.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5952, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // No request parameters: a new empty list is returned each time.
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 5953, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The JSON, without a null check, is parsed by GMVBean, and the result is always
        // successful on this path; ExamineActivity then checks the data type and list size itself.
        GMVBean gmvBean = new GMVBean(jsonObject);
        return new BasicNetResult(true, gmvBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 5954, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Any network error becomes the same failed result with an empty message; ExamineActivity
        // ignores failed results.
        return new BasicNetResult(false, "");
    }

    @Override
    public int getMethod() {
        // Same method code as the sibling tasks, with no PatchProxy check.
        return 0;
    }
}
