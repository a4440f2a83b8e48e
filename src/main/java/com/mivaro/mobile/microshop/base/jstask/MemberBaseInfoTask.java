/*
 * Requests a member's basic info and passes the raw JSON straight back to a web-view plugin
 * callback. getUrl picks a path by environment, and getRequestBody sends the queryEppActiveStat
 * parameter. A non-null response is sent to callbackContext.success as text and wrapped in a
 * successful BasicNetResult. A null response or a network error reports errorCode, which stays -1,
 * through callbackContext.error.
 */
package com.mivaro.mobile.microshop.base.jstask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取用户基本信息的task
 */
public class MemberBaseInfoTask extends SuningJsonTask {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Sent as "1" unless setEppActiveStat is called before the request body is built.
	 */
	private String eppActiveStat = "1";
	/**
	 * Nothing in this class changes it, so every error callback reports -1.
	 */
	private int errorCode = -1;

    private CallbackContext callbackContext;

	@Override
	public SuningNetResult onNetResponse(Object response) {
		// Casts without a check; a response that is not a JSONObject throws ClassCastException
		// here.
		return handleResponse((JSONObject) response);
	}

	public MemberBaseInfoTask(CallbackContext callbackContext) {
		super();
		this.callbackContext = callbackContext;
	}

    @Override
	public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7409, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only the "sit" environment, compared ignoring case, gets the extra msi-web/ path
        // segment; every other environment uses the shorter path under the same base.
        return "sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT) ? SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/queryMemberBaseInfo.do"
                : SuningUrl.MY_API_SUNING_COM + "api/member/queryMemberBaseInfo.do";
	}

	@Override
	public int getMethod() {
		return 0;
	}

	public void setEppActiveStat(String eppActiveStat) {
		this.eppActiveStat = eppActiveStat;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7410, new Class[0], List.class);
		if (proxyResult.isSupported) {
			return (List<NameValuePair>) proxyResult.result;
		}
		List<NameValuePair> postParams = new ArrayList<>();
		postParams.add(new BasicNameValuePair("queryEppActiveStat", this.eppActiveStat));
		return postParams;
	}

	public SuningNetResult handleResponse(JSONObject response) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7411, new Class[]{JSONObject.class}, SuningNetResult.class);
		if (proxyResult.isSupported) {
			return (SuningNetResult) proxyResult.result;
		}
		SuningLog.i("MemberBasicInfoJSTask return " + response);

        // Starts as a failure and is replaced only when a response exists.
        BasicNetResult result = new BasicNetResult(false);
        if (response != null) {
            result = new BasicNetResult(true, response.toString());
            // The plugin receives the whole JSON text; no head or success flag is checked here.
            callbackContext.success(response.toString());
        } else {
            callbackContext.error(errorCode);
        }
		return result;
	}


	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7412, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }

        // Network failures and null responses report the same code, so the callback cannot tell
        // them apart.
        callbackContext.error(errorCode);

		return new BasicNetResult(false);
	}

}
