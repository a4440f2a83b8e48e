/*
 * Sends a commodity code and a supplier code, together with the logged-in customer number, to the
 * saveMySelectedCommodity endpoint, which the class comment describes as adding a selection.
 * getRequestBody reads both codes, so callers must set them before the body is built. The body is
 * then signed. The response is only logged: parseNetWorkData hands back null, and allowNULLData
 * accepts that.
 */
package com.mivaro.mobile.grouper.choicesearch.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.task.JsonResultTask;
import com.mivaro.mobile.microshop.message.bean.UnionMessageList;
import com.mivaro.mobile.microshop.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 推客精选：添加精选
 */
public class GrouperChoiceAddSelectionTask extends JsonResultTask {
    /**
     * Robust patch hook: the methods below that call PatchProxy return the patch's result whenever
     * isSupported is true, and skip their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String commodityCode;
    private String supplierCode;

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    @Override
    public List<UnionMessageList> parseNetWorkData(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4783, new Class[]{JSONObject.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Logs the raw response at info level and returns null, so callers get no parsed data from
        // this task.
        SuningLog.i(getClass().getSimpleName(), "---- " + response);
        return null;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4784, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        // The customer number is read from the application's user service when the body is built,
        // so it reflects whoever is logged in at send time, not when the codes were set.
        formparams.add(new BasicNameValuePair("custNum", SuningApplication.getInstance().getUserService().getCustNum()));
        // Unset codes go in as null values; nothing here checks them.
        formparams.add(new BasicNameValuePair("commodityCode",getCommodityCode()));
        formparams.add(new BasicNameValuePair("supplierCode",getSupplierCode()));
        // Signing runs only after all three fields are in the list, and it is given both the task
        // and the list.
        SignUtils.signParams(this, formparams);
        return formparams;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4785, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return EnvironmentUrls.sumisUrl + "myselected/v2/saveMySelectedCommodity.json";
    }

    @Override
    public boolean allowNULLData() {
        // Returns true, which matches parseNetWorkData yielding null when no patch is active.
        return true;
    }

    @Override
    public int getMethod() {
        // Returns 0, as the search and default-word tasks do; the batch-query and coupon tasks
        // return 1.
        return 0;
    }

}
