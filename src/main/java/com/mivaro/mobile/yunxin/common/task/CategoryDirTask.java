/*
 * Builds a request for the list of category directories and turns the reply into new
 * CategorySwitchEntity objects, each holding a directory's code and name. The caller may set a
 * session id first. getPostBody sends it along with the fixed app code, and onNetResponse passes
 * the JSON reply to parseResponse, which returns the list wrapped as a successful result. Each
 * overridable method first checks the hot-fix patch entry, and network errors or unusable replies
 * give a null result.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.CategorySwitchEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.config.UrlConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 获取分类目录列表的任务
 */
public class CategoryDirTask extends JsonRequest {

	// 热修复补丁入口
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Fixed app code written as appCode into the request body.
	 */
	private String appCode="SNTZ";
	/**
	 * Stays empty until setSessionId is called, so a request sent earlier carries an empty
	 * sessionId.
	 */
	private String sessionId="";
	private Context context;

	public CategoryDirTask(Context context){
		this.context = context;
	}


	@Override
	public String getUrl() {
		// Patch hook: an installed patch that supports this method supplies the URL instead of the
		// config lookup.
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14842, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		String url = ChatConfig.getInstance(context).getDirUrl();
		return url;
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14845,
				new Class[]{SuningNetError.class}, SuningNetResult.class);
		if (patchResult.isSupported) {
			return (SuningNetResult) patchResult.result;
		}
		SuningLog.w("GetCategoryDirTask", "_fun#onNetErrorResponse ");
		// The error is only logged, and null means no result.
		return null;
	}

	@Override
	public String getPostBody() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14843, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// For example, after setSessionId("s1") the body is a JSON object with appCode set to the
		// fixed code and sessionId "s1".
		JSONObject requestBody = new JSONObject();
		try {
			requestBody.put("appCode", appCode);
			requestBody.put("sessionId", sessionId);
		} catch (JSONException e) {
			// On a JSON error the partly built object is still sent.
			SuningLog.e("GetCategoryDirTask", "_fun#getPostBody:occurred exception e = "+e);
		}

		return requestBody.toString();
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public SuningNetResult onNetResponse(Object response) {
		// The cast expects the base request to deliver a JSONObject; any other type throws
		// ClassCastException here.
		return parseResponse((JSONObject)response);
	}

	public SuningNetResult parseResponse(JSONObject response) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14844,
				new Class[]{JSONObject.class}, SuningNetResult.class);
		if (patchResult.isSupported) {
			return (SuningNetResult) patchResult.result;
		}
		SuningLog.w("GetCategoryDirTask", "_fun#onNetResponse jsonObject = "+response);
		if(response == null){
			SuningLog.w("GetCategoryDirTask", "_fun#onNetResponse:response is null");
			return null;
		}
		try {
			String code = response.optString("code");
			// Success needs code "100" plus a non-empty data.dirs array. Everything else ends in
			// the null return below.
			if("100".equals(code)){
				JSONObject object = response.optJSONObject("data");
				if(object != null){
					JSONArray dirs = object.optJSONArray("dirs");
					if(dirs != null && dirs.length() > 0){
						List<CategorySwitchEntity> list = new ArrayList<>();
						for(int i = 0; i < dirs.length(); i++){
							// A non-object element makes dir null, so the next access throws. The
							// catch then drops the whole list and returns null.
							JSONObject dir = dirs.optJSONObject(i);
							// Each entity is newly created with only its code and name set here;
							// its switch state is left to a later step.
							CategorySwitchEntity entity = new CategorySwitchEntity();
							entity.setCategoryCode(dir.optString("categoryCode"));
							entity.setCatalogName(dir.optString("catalogName"));
							list.add(entity);
						}
						// The list keeps the server's order, one entity per array element.
						return new DataNetResult<>(true,list);
					}
				}
			}
		} catch (Exception e) {
			SuningLog.e("GetCategoryDirTask", "_fun#onNetResponse:json exception = "+e);
		}
		return null;
	}

	public void setSessionId(String sessionId){
		this.sessionId = sessionId;
	}

}
