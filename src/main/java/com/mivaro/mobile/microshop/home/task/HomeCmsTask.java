/*
 * Loads the home-page CMS content from a fixed JSON path under libUrl and wraps the whole reply in
 * a HomeCMSBean. It takes no parameters and has no setters. parseResponse checks no head or
 * success flag, so any non-null reply counts as success.
 */
package com.mivaro.mobile.microshop.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.home.bean.HomeCMSBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 首页cms
 */
public class HomeCmsTask extends SuningJsonTask {

	@Override
	public SuningNetResult onNetResponse(Object response) {
		return parseResponse((JSONObject) response);
	}

	@Override
	public String getUrl() {
		return EnvironmentUrls.libUrl + "/scms/api/app/mengshi_sy.json";
	}

	@Override
	public int getMethod() {
		// GET
		return 0;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		// Returning null means the request carries no name-value pairs, and the fixed URL alone
		// selects the content.
		List<NameValuePair> list = null;
		return list;
	}

	public SuningNetResult parseResponse(JSONObject object) {
		if (object == null) {
			return new BasicNetResult(false);
		}

		HomeCMSBean data = new HomeCMSBean(object);
		return new BasicNetResult(true, data);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		return new BasicNetResult(false, "");
	}
}
