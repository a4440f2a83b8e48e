/*
 * Describes one hot search word, with its name, link and display colour, and parses a JSONArray of
 * such words. The array overload keeps only the JSONObject entries and passes each one to the
 * object overload. That overload copies elementName and linkUrl when they are present and
 * non-null, and passes any non-empty colour string to setColor. setColor turns the string into an
 * ARGB int, and falls back to the default colour resource when the string is empty or fails to
 * parse.
 */
package com.mivaro.mobile.microshop.category.bean;

import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.grouper.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotWordModel implements Serializable{
	
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 4673416740677403212L;
	/**
	 * Colour resource used by setColor as its fallback, the same resource that initializes the
	 * colour field.
	 */
	private static final int DEFAULT_COLOR = R.color.color_333333;
	/*** 关键词 */
	public String elementName;
	/*** 类型 */
	public String elementType;
	/*** 链接地址 */
	public String linkUrl;
	/*** id */
	public int id;
	/**
	 * Resolved from the application instance when the object is built, so a new model has the
	 * default colour even when the JSON carries none.
	 */
	private int color = ActivityCompat.getColor(SuningApplication.getInstance(), R.color.color_333333);

	/**
	 * Only a null array gives null. An array with no objects gives an empty list, unlike
	 * Commodity.parseCommoditys.
	 */
	public static List<HotWordModel> parseHotWords(JSONArray jsonArray){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray}, null, changeQuickRedirect, true, 8061, new Class[]{JSONArray.class}, List.class);
		if (result.isSupported) {
			return (List<HotWordModel>) result.result;
		}
		if (jsonArray == null){
			return null;
		}
		List<HotWordModel> HotWordList = new ArrayList<HotWordModel>();
		for(int index=0; index<jsonArray.length();index++){
			if(null != jsonArray.optJSONObject(index)){
				HotWordList.add(parseHotWords(jsonArray.optJSONObject(index)));
			}
		}
		return HotWordList;
	}
	
	/**
	 * elementType and id are not read from the JSON here, so they stay null and 0.
	 */
	public static HotWordModel parseHotWords(JSONObject jsonObject){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 8062, new Class[]{JSONObject.class}, HotWordModel.class);
		if (result.isSupported) {
			return (HotWordModel) result.result;
		}
		HotWordModel ret = new HotWordModel();
		if(!jsonObject.isNull("elementName")){
			ret.setElementName(jsonObject.optString("elementName"));
			
		}
		if(!jsonObject.isNull("linkUrl")){
			ret.setLinkUrl(jsonObject.optString("linkUrl"));
		}
		// Checked with has rather than isNull. A value that Color.parseColor rejects still ends in
		// the default colour through setColor.
		if (jsonObject.has("color")) {
			String color = jsonObject.optString("color");
			if(!TextUtils.isEmpty(color))
			ret.setColor(color);
		}
		return ret;
}

	public String getElementName() {
		return elementName;
	}
	public void setElementName(String elementName) {
		this.elementName = elementName;
	}
	public String getElementType() {
		return elementType;
	}
	public void setElementType(String elementType) {
		this.elementType = elementType;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public int getColor() {
		return color;
	}

	public void setColor(String color) {
		if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 8063, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Starts from the default. A string such as "#FF0000" becomes 0xFFFF0000, while an unknown
		// name makes Color.parseColor throw IllegalArgumentException, which is a RuntimeException;
		// the catch below then keeps the default.
		int result = ActivityCompat.getColor(SuningApplication.getInstance(), DEFAULT_COLOR);
		try {
			result = !TextUtils.isEmpty(color) ? Color.parseColor(color) : ActivityCompat.getColor(SuningApplication.getInstance(), DEFAULT_COLOR);
		} catch (RuntimeException e) {
		}
		this.color = result;
	}

}
