/*
 * Requests the shop gallery's activity list from a fixed path under EnvironmentUrls.sumisUrl and
 * parses the JSON reply into a ShopGalleryBean. getUrl, getMethod and getRequestBody describe the
 * request. onNetResponse and onNetErrorResponse each return a BasicNetResult, which is successful
 * only when parsing yields a non-null bean.
 */
package com.mivaro.mobile.grouper.shopgallery.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.complaint.utils.GsonHelper;
import com.mivaro.mobile.grouper.shopgallery.bean.ShopGalleryBean;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.List;

import org.json.JSONObject;

public class ShopGalleryTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only through setParams, and not read by any method shown in this class.
     */
    private String pageIndex;
    private String size;

    /**
     * Stores the page index and page size as strings.
     */
    public void setParams(String pageIndex, String size){
        this.pageIndex = pageIndex;
        this.size = size;
    }

    @Override
    public String getUrl() {
        // A supported patch supplies the URL instead of the fixed path.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6006, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return EnvironmentUrls.sumisUrl + "SgteamViewreport/activityList.json";
    }

    @Override
    public int getMethod() {
        // Returns the constant method code 0 to the base task.
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No name-value parameters are supplied, so this request carries no body list.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 6007, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        // Every path below assigns result, so exactly one BasicNetResult is returned.
        BasicNetResult result;
        try {
            // GsonHelper maps the whole reply object onto ShopGalleryBean; a null bean becomes a
            // failed result with no data.
            ShopGalleryBean activityListBean = GsonHelper.toType(jsonObject, ShopGalleryBean.class);
            if (activityListBean != null) {
                result = new BasicNetResult(true, activityListBean);
            } else {
                result = new BasicNetResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6008, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        // A network error always becomes a failed result whose data is an empty string.
        return new BasicNetResult(false, "");
    }
}
