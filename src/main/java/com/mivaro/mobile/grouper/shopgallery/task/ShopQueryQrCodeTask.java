/*
 * Asks the server for a QR code URL for one commodity in one store from one supplier, and parses
 * the JSON reply into a ShopGetQrCodeBean. setParams must run before the request is built, because
 * getRequestBody reads the three codes from fields. The reply hooks wrap the outcome in a
 * BasicNetResult, which is successful only when a non-null bean is parsed.
 */
package com.mivaro.mobile.grouper.shopgallery.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.complaint.utils.GsonHelper;
import com.mivaro.mobile.grouper.shopgallery.bean.ShopGetQrCodeBean;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopQueryQrCodeTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The three codes stay null until setParams is called, and they are sent exactly as stored.
     */
    private String storeCode;
    private String commodityCode;
    private String supplierCode;

    /**
     * Stores the identifiers that getRequestBody later sends as the storeCode, commodityCode and
     * supplierCode parameters.
     */
    public void setParams(String storeCode, String commodityCode, String supplierCode) {
        this.storeCode = storeCode;
        this.commodityCode = commodityCode;
        this.supplierCode = supplierCode;
    }

    @Override
    public String getUrl() {
        // A supported patch supplies the URL instead of the fixed path under
        // EnvironmentUrls.sumisUrl.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6009, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return EnvironmentUrls.sumisUrl + "sgteam/commodity/queryMSQrCodeUrl.json";
    }

    @Override
    public int getMethod() {
        // Returns the constant method code 0 to the base task, the same value ShopGalleryTask
        // uses.
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // A supported patch supplies the whole parameter list, and the fields are not read.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6010, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        // The four pairs are added in a fixed order: the three codes from setParams, then a
        // constant width.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("storeCode", storeCode));
        list.add(new BasicNameValuePair("commodityCode", commodityCode));
        list.add(new BasicNameValuePair("supplierCode", supplierCode));
        // The width is a fixed string value of 280 on every request, not a value from setParams.
        list.add(new BasicNameValuePair("width", "280"));
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 6011, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        BasicNetResult result;
        try {
            // A null bean from GsonHelper counts as a failure, the same as an exception.
            ShopGetQrCodeBean qrCodeBean = GsonHelper.toType(jsonObject, ShopGetQrCodeBean.class);
            if (qrCodeBean != null) {
                result = new BasicNetResult(true, qrCodeBean);
            } else {
                result = new BasicNetResult(false);
            }
        } catch (Exception e) {
            // Parse errors are printed and turned into a failed result, so callers only need to
            // check the success flag.
            e.printStackTrace();
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6012, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        // Network errors yield a failed result whose data is an empty string.
        return new BasicNetResult(false, "");
    }
}
