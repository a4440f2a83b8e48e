/*
 * Fetches one page of coupon-area commodities with pictures for a category id. It wraps the whole
 * reply in a HomeAdCommoditiesListBean keyed on "cmmdty" and "cmmdtyPic". Callers store the
 * category, page, size and picture size with setQueryParams before running the task, and
 * getRequestBody puts the default city code in front of them. parseResponse fails only on a null
 * reply and does no head or success-flag check.
 */
package com.mivaro.mobile.microshop.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.home.bean.HomeAdCommoditiesListBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 领券区商品列表
 */
public class CouponCommodityPicTask extends SuningJsonTask {

	private String categoryId;
	private String picWidth, picHeight;
	/**
	 * These stay 0 until setQueryParams runs. The ints are sent as decimal strings, so page index
	 * 1 with size 10 becomes "1" and "10".
	 */
	private int pageIndex, pageSize;

    @Override
	public SuningNetResult onNetResponse(Object response) {
		return parseResponse((JSONObject) response);
	}

	@Override
	public String getUrl() {
		return EnvironmentUrls.sucsUrl + "/api/tuike/cmmdty/couponCmmdtyPic.json";
	}

	public void setQueryParams(String categoryId, int pageIndex, int pageSize, String picWidth, String picHeight){
		this.categoryId = categoryId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.picWidth = picWidth;
		this.picHeight =picHeight;
	}

	@Override
	public int getMethod() {
		// GET
		return 0;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("cityCode", CommonUtil.getDefaultCityCode()));
		list.add(new BasicNameValuePair("categoryId", categoryId));
		list.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
		list.add(new BasicNameValuePair("size", "" + pageSize));
		list.add(new BasicNameValuePair("picWidth", picWidth));
		list.add(new BasicNameValuePair("picHeight", picHeight));
		return list;
	}

	public SuningNetResult parseResponse(JSONObject object) {
		if (object == null) {
			return new BasicNetResult(false);
		}

		HomeAdCommoditiesListBean data = new HomeAdCommoditiesListBean(object, "cmmdty", "cmmdtyPic");
		return new BasicNetResult(true, data);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		// Network errors give a failed result with an empty message, while a null reply in
		// parseResponse gives one built with no message at all.
		return new BasicNetResult(false, "");
	}
}
