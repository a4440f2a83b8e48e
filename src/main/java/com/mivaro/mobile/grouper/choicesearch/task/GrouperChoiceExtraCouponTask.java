/*
 * Sends coupon activity ids to the queryCommodityCoupon endpoint and parses the response's coupons
 * array into GrouperChoiceCommodity objects. The ids are stored through setCouponActiveIds and
 * read only by getRequestBody, so they must be set before the request body is built.
 */
package com.mivaro.mobile.grouper.choicesearch.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceCommodity;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.task.JsonResultTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取搜索商品额外优惠券
 */
public class GrouperChoiceExtraCouponTask extends JsonResultTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent as a single string field; if several ids are needed, the caller has to join them.
     */
    private String couponActiveIds;

    /**
     * Private, so only this class reads the ids.
     */
    private String getCouponActiveIds() {
        return couponActiveIds;
    }

    public void setCouponActiveIds(String couponActiveIds) {
        this.couponActiveIds = couponActiveIds;
    }

    @Override
    public Object parseNetWorkData(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4792, new Class[]{JSONObject.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // The coupons array goes through the commodity parser; a missing or non-array coupons key
        // gives null to parseCommoditys.
        List<GrouperChoiceCommodity> commodities = GrouperChoiceCommodity.parseCommoditys(response.optJSONArray("coupons"));
        return commodities;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4793, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        // Only the ids are sent: no customer number and no signature, unlike the add-selection
        // task.
        formparams.add(new BasicNameValuePair("couponActiveIds", getCouponActiveIds()));
        return formparams;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4794, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return EnvironmentUrls.sumisUrl + "commodity/queryCommodityCoupon.json";
    }

    @Override
    public int getMethod() {
        // Returns 1, as the batch-query task does.
        return 1;
    }

}
