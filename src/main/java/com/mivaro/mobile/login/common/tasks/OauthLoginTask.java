/*
 * Sends a login request to the passport host whose service parameter points at an OAuth authorize
 * URL for a given client id, and pulls a code field out of a successful reply. getRequestBody
 * nests the authorize URL, with client_id and redirect_uri, inside a targetUrl query on the auth
 * address. parseLoginResponse accepts only res_code "0"; network failures come back as a result
 * built from the error message rather than a plain false. Each method except the constructor,
 * getMethod and onNetResponse yields to an installed patch through PatchProxy first.
 */
package com.mivaro.mobile.login.common.tasks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * 统一登录
 */
public class OauthLoginTask extends SuningJsonTask{
	public static ChangeQuickRedirect patchRedirect;
	/**
	 * Inserted raw into the authorize URL, so it gets encoded only once, by the outer encode of
	 * targetUrl.
	 */
	private String clientId;

	@Override
	public SuningNetResult onNetResponse(Object o) {
		return parseLoginResponse((JSONObject) o);
	}

	public OauthLoginTask(String clientId){
		this.clientId = clientId;
	}
	@Override
	public String getUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6169, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(SuningUrl.PASSPORT_SUNING_COM).append("ids/login");
		return urlBuilder.toString();
	}
	@Override
	public int getMethod() {
		return 1;
	}
	@Override
	public List<NameValuePair> getRequestBody() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6170, new Class[0], List.class);
		if (result.isSupported) {
			return (List<NameValuePair>) result.result;
		}
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("jsonViewType","true"));
		params.add(new BasicNameValuePair("loginChannel","208000202095"));
		// redirect_uri is encoded inside the authorize URL and that URL is encoded again as
		// targetUrl, so a "/" in the passport host becomes %2F and then %252F. Both calls use the
		// one-argument URLEncoder.encode, which uses the platform default charset.
		StringBuilder sb = new StringBuilder(SuningUrl.AQ_SUNING_COM);
		sb.append("asc/auth");
		sb.append("?targetUrl="+ URLEncoder.encode(SuningUrl.PASSPORT_SUNING_COM + "ids/oauth20/authorize_wap?client_id="+this.clientId+"&response_type=code&redirect_uri="+URLEncoder.encode(SuningUrl.PASSPORT_SUNING_COM)));
		params.add(new BasicNameValuePair("service",sb.toString()));
		return params;
	}
	public SuningNetResult parseLoginResponse(JSONObject jsonObject) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, patchRedirect, false, 6171,
				new Class[]{JSONObject.class}, SuningNetResult.class);
		if (result.isSupported) {
			return (SuningNetResult) result.result;
		}
		// A null reply or any res_code other than "0" fails. On success the code string, empty if
		// the field is missing, is passed with true into the result.
		if (jsonObject != null && "0".equals(jsonObject.optString("res_code"))) {
			String code = jsonObject.optString("code");
			return new BasicNetResult(true,code);
		}
		return new BasicNetResult(false);
	}
	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 6172,
				new Class[]{SuningNetError.class}, SuningNetResult.class);
		if (result.isSupported) {
			return (SuningNetResult) result.result;
		}
		// Unlike the parse failure path, this result is built from the error's message.
		return new BasicNetResult(error.getMessage());
	}
}
