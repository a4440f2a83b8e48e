/*
 * Sends couponActiveIds as the only body parameter to the coupon endpoint under the sumis base
 * URL, and turns the reply's coupons array into a list through Commodity.parseCommoditys. The ids
 * pass through as one string, unsplit and unchecked. Call setCouponActiveIds before the body is
 * built; an unset value leaves the pair with a null value.
 */
package com.mivaro.mobile.microshop.category.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.task.JsonResultTask;
import com.mivaro.mobile.microshop.category.bean.Commodity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
*  查询优惠券
* */
public class CouponQueryRequest extends JsonResultTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CouponQueryRequest() {
    }

    private String couponActiveIds;

    /**
     * Private, so the field is written only by the setter and read only when the body is built.
     */
    private String getCouponActiveIds(){
        return couponActiveIds;
    }

    public void setCouponActiveIds(String couponActiveIds){
        this.couponActiveIds = couponActiveIds;
    }

	@Override
	public Object parseNetWorkData(JSONObject jsonObj) {
		  PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj}, this, changeQuickRedirect, false, 8164, new Class[]{JSONObject.class}, Object.class);
		  if (result.isSupported) {
	            return result.result;
	        }
	        // Coupon entries go through the commodity parser. A missing or non-array coupons key
	        // hands null to it.
	        return Commodity.parseCommoditys(jsonObj.optJSONArray("coupons"));
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		  PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8165, new Class[0], List.class);
		  if (result.isSupported) {
	            return (List<NameValuePair>) result.result;
	        }

	        List<NameValuePair> params = new ArrayList<NameValuePair>();
	        params.add(new BasicNameValuePair("couponActiveIds", getCouponActiveIds()));
	        return params;
	}

	@Override
	public String getUrl() {
		  PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8166, new Class[0], String.class);
		  if (result.isSupported) {
	            return (String) result.result;
	        }
	        return EnvironmentUrls.sumisUrl + "commodity/queryCommodityCoupon.json";
	}
}
