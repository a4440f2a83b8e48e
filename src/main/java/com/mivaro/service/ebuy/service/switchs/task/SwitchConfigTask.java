/*
 * Fetches one switch's configuration. The URL comes from the key given at construction plus a
 * version stored in shared preferences, and no body is sent. The JSON reply becomes a result that
 * succeeds only when its code is "0" and it carries a data object, which is returned as the
 * payload.
 */
package com.mivaro.service.ebuy.service.switchs.task;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 开关配置
 *
 */
public class SwitchConfigTask extends SuningJsonTask{

	/** 接口路径*/
	private final static String PATHURL = "mpcs/switch/getConfig_";
	/** 开关key*/
	private String mKey;

	public SwitchConfigTask(String key){
		this.mKey = key;
	}

	@Override
	public String getUrl() {
		// Example: key "home" with stored version "5" gives the base plus
		// "mpcs/switch/getConfig_home_5.html"; with no stored version the path ends in
		// "home_.html".
		StringBuffer sb = new StringBuffer(SuningUrl.MPCS_SUNING_COM).append(PATHURL);
		sb.append(mKey).append("_").append(SuningSP.getInstance().getPreferencesVal("sp_switchconfigversion",""));
		sb.append(".html");
		return sb.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		return null;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject json) {
		// A missing code reads as an empty string, so such a reply fails.
		String errorCode = json.optString("code");
		if("0".equals(errorCode)){
			JSONObject obj = json.optJSONObject("data");
			if(obj != null)
				return new BasicNetResult(true,obj);
			else
				return new BasicNetResult(false,null);
		}
		return new BasicNetResult(false,null);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		return new BasicNetResult(false,null);
	}
}
