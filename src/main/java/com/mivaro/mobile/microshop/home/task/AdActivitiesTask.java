/*
 * Requests one page of activities for an ad id and turns the JSON reply into a
 * HomeAdActivitiesBean wrapped in a BasicNetResult. The caller sets the ad id, page and size
 * through setQueryParams before the task runs, and getRequestBody sends them as parameters.
 * parseResponse accepts a reply only when its head reports successFlg "1". A network error yields
 * a failed result with an empty message.
 */
package com.mivaro.mobile.microshop.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.home.bean.HomeAdActivitiesBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 大促活动页
 */
public class AdActivitiesTask extends SuningJsonTask {

	/**
	 * Until setQueryParams runs, the page fields are 0 and adId is null.
	 */
	private long pageIndex, pageSize;
	private String adId;

	@Override
	public SuningNetResult onNetResponse(Object response) {
		return parseResponse((JSONObject) response);
	}

	@Override
	public String getUrl() {
		return EnvironmentUrls.sumisUrl + "tuike/ad/v1/queryAdActivity.json";
	}

	public void setQueryParams(String adId, long page, long size){
		this.adId = adId;
		this.pageIndex = page;
		this.pageSize = size;
	}

	@Override
	public int getMethod() {
		// GET
		return 0;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("adId", adId));
		// Concatenating with an empty string writes the long in decimal, so page 2 and size 20 go
		// out as "2" and "20". The size is sent under the key "size".
		list.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
		list.add(new BasicNameValuePair("size", "" + pageSize));
		return list;
	}

    public SuningNetResult parseResponse(JSONObject object) {
		if (object == null) {
			return new BasicNetResult(false);
		}

		JSONObject headJson = object
				.optJSONObject("head");
		if (headJson == null) {
			return new BasicNetResult(false);
		}

		String successFlag = headJson.optString("successFlg");
		if (!"1".equals(successFlag)) {
			return new BasicNetResult(false,
					headJson.optString("errorMsg"));
		}

		JSONObject body = object.optJSONObject("data");
		HomeAdActivitiesBean data = new HomeAdActivitiesBean(body);
		return new BasicNetResult(true, data);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		return new BasicNetResult(false, "");
	}

}
