/*
 * Queries coupon data for a caller-set string of coupon activity ids. The response's "coupons"
 * array is parsed with the same GrouperCommodity.parseCommoditys helper used for commodity
 * results. The ids go out as one parameter, exactly as they were set, with no customer number and
 * no signature.
 */
package com.mivaro.mobile.grouper.homesearch.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.grouper.homesearch.bean.GrouperCommodity;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.task.JsonResultTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 扩展券查询
 *
 */
public class GrouperExtraCouponTask extends JsonResultTask {

    private String couponActiveIds;
    /**
     * Private, so it is read only by getRequestBody.
     */
    private String getCouponActiveIds() {
        return couponActiveIds;
    }

    public void setCouponActiveIds(String couponActiveIds) {
        this.couponActiveIds = couponActiveIds;
    }

    @Override
    public Object parseNetWorkData(JSONObject json) {
        // A response without a "coupons" array makes optJSONArray return null, and that null is
        // passed on to the parser.
        return GrouperCommodity.parseCommoditys(json.optJSONArray("coupons"));
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("couponActiveIds", getCouponActiveIds()));
        return postParams;
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "commodity/queryCommodityCoupon.json";
    }

    @Override
    public int getMethod() {
        return 1;
    }

}
