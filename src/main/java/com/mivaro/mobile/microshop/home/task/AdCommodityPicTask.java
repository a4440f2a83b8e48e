/*
 * Fetches one page of ad commodities with their pictures for an ad id and flag id. It wraps the
 * reply in a HomeAdCommoditiesListBean built from its "cmmdty" and "cmmdtyPic" parts.
 * setQueryParams stores the query before the task runs, and getRequestBody turns it into request
 * parameters along with the default city code. Unlike AdActivitiesTask, parseResponse checks no
 * head or success flag, so every non-null reply becomes a successful result.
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
 * 首页广告商品列表
 */
public class AdCommodityPicTask extends SuningJsonTask {

	private String adId;
	private String flagId;
	private String picWidth, picHeight;
	private int pageIndex, pageSize;

	@Override
	public SuningNetResult onNetResponse(Object response) {
		return parseResponse((JSONObject) response);
	}

	@Override
	public String getUrl() {
		return EnvironmentUrls.sucsUrl + "/api/tuike/cmmdty/adCmmdtyPic.json";
	}

	public void setQueryParams(String adId, String flagId, int pageIndex, int pageSize, String picWidth, String picHeight){
		this.adId = adId;
		this.flagId = flagId;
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
		// The city code is read again each time the body is built, so it follows what CommonUtil
		// returns at request time rather than when the params were set.
		list.add(new BasicNameValuePair("cityCode", CommonUtil.getDefaultCityCode()));
		list.add(new BasicNameValuePair("adId", adId));
		list.add(new BasicNameValuePair("flagId", flagId));
		list.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
		list.add(new BasicNameValuePair("size", "" + pageSize));
		// Picture width and height are sent unchanged, as the strings the caller passed.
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
		return new BasicNetResult(false, "");
	}
}
