/*
 * Builds a request asking the server which category directories are switched on, and writes the
 * answer back into the caller's category entities. The caller passes a session id and a list of
 * CategorySwitchEntity through setSessionAndCategories before the request runs. getPostBody then
 * sends the app code, the session id and the category codes. parseResponse later updates the
 * switch flag on those same entity objects and returns the list. Each overridable method first
 * checks the hot-fix patch entry, and network errors or unusable replies give a null result.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;
import android.text.TextUtils;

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

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 获取分类目录开关状态的任务
 * 
 */
public class CategoryDirSwitchTask extends JsonRequest {

	// 热修复补丁入口
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Fixed app code written as appCode into every request body this class builds.
	 */
	private String appCode="SNTZ";
	/**
	 * Empty until setSessionAndCategories is called, so a request sent earlier carries an empty
	 * sessionId.
	 */
	private String sessionId="";
	/**
	 * Shared with the caller: parseResponse changes these same entity objects in place instead of
	 * building new ones, so the caller's list holds the switch states afterwards.
	 */
	private List<CategorySwitchEntity> categories;
	private Context context;

	public CategoryDirSwitchTask(Context context){
		this.context = context;
	}


	@Override
	public String getUrl() {
		// Patch hook: when an installed patch supports this method, its result is returned and the
		// config lookup below is skipped.
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14838, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		return ChatConfig.getInstance(context).getDirSwitchStateUrl();
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14841,
				new Class[]{SuningNetError.class}, SuningNetResult.class);
		if (patchResult.isSupported) {
			return (SuningNetResult) patchResult.result;
		}
		// The error is only logged. Returning null tells the caller that no result was produced.
		SuningLog.w("GetCategoryDirSwitchTask", "_fun#onNetErrorResponse ");
		return null;
	}

	@Override
	public String getPostBody() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14839, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		JSONObject requestBody = new JSONObject();
		try {
			requestBody.put("appCode", appCode);
			requestBody.put("sessionId", sessionId);
			// categoryCode is added only when there are categories, so an unset or empty list
			// sends just appCode and sessionId. For example, codes A and B give a categoryCode
			// array of ["A","B"].
			if(categories != null && !categories.isEmpty()){
				JSONArray jsonArray = new JSONArray();
				for (CategorySwitchEntity category : categories) {
					jsonArray.put(category.getCategoryCode().toString());
				}
				requestBody.put("categoryCode", jsonArray);
			}
		} catch (JSONException e) {
			// On a JSON error the partly filled object is still returned as the body.
			SuningLog.e("GetCategoryDirSwitchTask", "_fun#getPostBody:occurred exception e = "+e);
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
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14840,
				new Class[]{JSONObject.class}, SuningNetResult.class);
		if (patchResult.isSupported) {
			return (SuningNetResult) patchResult.result;
		}
		SuningLog.w("GetCategoryDirSwitchTask", "_fun#onNetResponse jsonObject = "+response);
		if(response == null){
			SuningLog.w("GetCategoryDirSwitchTask", "_fun#onNetResponse:response is null");
			return null;
		}
		try {
			String code = response.optString("code");
			// Only code "100" counts as success. Any other code, a missing data object, or a
			// missing or empty dirAttr array falls through to the null return.
			if("100".equals(code)){
				JSONObject object = response.optJSONObject("data");
				if(object != null){
					JSONArray dirs = object.optJSONArray("dirAttr");
					if(dirs != null && dirs.length() > 0){
						for(int i = 0; i < dirs.length(); i++){
							JSONObject dir = dirs.optJSONObject(i);
							String categoryCode = dir.optString("categoryCode");
							// Compares each returned directory with every entity by categoryCode.
							// Entities that are null, have an empty code or find no match keep
							// their previous switch state. If categories was never set, this loop
							// throws and the catch below turns the call into a null result.
							for (CategorySwitchEntity entity : categories) {
								if ((entity != null) && (!TextUtils.isEmpty(entity.getCategoryCode())) && (entity.getCategoryCode().equals(categoryCode))) {
									// The switch is on only when status is exactly the string "4".
									// For example, {"categoryCode":"A","status":"4"} turns entity
									// A on, and status "3" turns it off.
									entity.setSwitchOn("4".equals(dir.optString("status")));
								}
							}
						}
						// Wraps the caller's own list, now updated, as a successful result.
						return new DataNetResult<>(true,categories);
					}
				}
			}
		} catch (Exception e) {
			SuningLog.e("GetCategoryDirSwitchTask", "_fun#onNetResponse:json exception = "+e);
		}
		return null;
	}

	/**
	 * Call this before the request runs, because both the body and the response parsing read these
	 * two fields.
	 */
	public void setSessionAndCategories(String sessionId,List<CategorySwitchEntity> categories){
		this.sessionId = sessionId;
		this.categories = categories;
	}

}
