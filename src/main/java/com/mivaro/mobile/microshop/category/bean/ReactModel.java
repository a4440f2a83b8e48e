/*
 * Parses a search-suggestion response into at most ten associated words, an optional banner image
 * and link, and an isShopWord flag. Each word becomes a ReactWordModel with its keyword and
 * display text, plus at most three batch keywords and three attribute filters. ReactWordModel,
 * ReactChannelModel and ReactAttrModel2 are inner classes, so they need an enclosing ReactModel
 * instance, while ReactAttrModel is static and can be built on its own.
 */
package com.mivaro.mobile.microshop.category.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReactModel implements Serializable {
	private static final long serialVersionUID = 6111825147553275911L;
	/**
	 * Values for reactType. ReactWordModel's JSON constructor sets TYPE_REACT; other values arrive
	 * only through its two-argument constructor.
	 */
	public final static int TYPE_REACT = 1;
	public final static int TYPE_REACT_CHANNEL = 2;
	public final static int TYPE_REACT_DACU = 3;

	public boolean isShopWord ;

	public List<ReactWordModel> wordList;
	public String bannerImageUrl;
	public String bannerRedirectUrl;

	/**
	 * json must be non-null. wordList stays null when "associateWords" is missing, but is an empty
	 * list when that array is present and empty.
	 */
	public ReactModel(JSONObject json) {
		JSONArray array = json.optJSONArray("associateWords");
		if (array != null) {
			if (wordList == null) {
				wordList = new ArrayList<ReactWordModel>();
			}
			int length = array.length();
			for (int i = 0; i<length; i++) {
				// Caps the suggestions at ten, so a 15-element array yields ten models.
				if (i == 10) {
					break;
				}
				ReactWordModel model = new ReactWordModel(array.optJSONObject(i));
				wordList.add(model);
			}
		}
		JSONObject jsonObject = json.optJSONObject("banner");
		if (jsonObject != null) {
			bannerImageUrl = jsonObject.optString("image");
			bannerRedirectUrl = jsonObject.optString("url");
		}
		// optBoolean gives false when the key is missing, and also accepts the strings "true" and
		// "false".
		isShopWord = json.optBoolean("isShopWord");
	}

	public class ReactWordModel implements Serializable {
		/**
		 * Builds a channel entry with no keyword or attribute data; the caller chooses reactType.
		 */
		public ReactWordModel(ReactChannelModel reactChannelModel, int reactType) {
			this.reactChannelModel = reactChannelModel;
			this.reactType = reactType;
		}

		public ReactWordModel(JSONObject json) {
			reactType = TYPE_REACT;
			keyword = json.optString("keyword");
			keywordView = json.optString("keywordView");
			// The keywords array holds plain strings. Only the first three become ReactAttrModel2
			// entries.
			JSONArray keywords = json.optJSONArray("keywords");
			if (keywords != null && keywords.length() > 0) {
				if(attrList2 == null)
				attrList2 = new ArrayList<ReactAttrModel2>();
				int length = keywords.length();
				for(int i = 0; i < length; i++){
					if(i == 3){
						break;
					}
					String shortAttrName = keywords.optString(i);
					ReactAttrModel2 reactAttrModel2 = new ReactAttrModel2(shortAttrName);
					attrList2.add(reactAttrModel2);
				}
			}
			// The attrs array holds objects, and only the first three become ReactAttrModel
			// filters. Both lists stay null when their arrays are missing or empty.
			JSONArray array = json.optJSONArray("attrs");
			if (array != null && array.length() > 0) {
				if(attrList == null)
				attrList = new ArrayList<ReactAttrModel>();
				int length = array.length();
				for(int i = 0; i < length; i++){
					if(i == 3){
						break;
					}
					JSONObject jsonObject = array.optJSONObject(i);
					ReactAttrModel reactAttrModel = new ReactAttrModel(jsonObject);
					attrList.add(reactAttrModel);
				}
			}
		}

		public ReactChannelModel reactChannelModel;
		public String keyword;
		public String keywordView;
		public List<ReactAttrModel> attrList;
		// 批量关键字
		public List<ReactAttrModel2> attrList2;
		public int reactType;
	}

	public static class ReactAttrModel implements Serializable {
		/**
		 * A non-empty shortAttrName replaces attrValue, so the short label is what callers read as
		 * the value. Example: attrValue "Red colour" with shortAttrName "Red" leaves attrValue
		 * "Red".
		 */
		public ReactAttrModel(JSONObject json) {
			attrValue = json.optString("attrValue");
			attrFilterId = json.optString("attrFilterId");
			shortAttrName = json.optString("shortAttrName");
			if (!TextUtils.isEmpty(shortAttrName)) {
				attrValue = shortAttrName;
			}
		}

		public ReactAttrModel() {
		}

		public String shortAttrName;
		public String attrValue;
		public String attrFilterId;
	}

	public class ReactChannelModel implements Serializable {
		/**
		 * color comes from the nested "other" object and stays null when that object is missing.
		 */
		public ReactChannelModel(JSONObject json) {
			filter = json.optString("filter");
			image = json.optString("image");
			text = json.optString("text");
			JSONObject other = json.optJSONObject("other");
			if (other != null) {
				color = other.optString("color");
			}
		}

		public String filter;
		public String image;
		public String text;
		public String color;
	}

	// 关键字搜索
	public class ReactAttrModel2 implements Serializable {
		/**
		 * attrFilterId is never set here, and attrValue stays null when the keyword is empty.
		 */
		public ReactAttrModel2(String shortAttrName) {
			this.shortAttrName = shortAttrName;
			if (!TextUtils.isEmpty(shortAttrName)) {
				attrValue = shortAttrName;
			}
		}

		public String shortAttrName;
		public String attrValue;
		public String attrFilterId;
	}

}
