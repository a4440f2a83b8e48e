/*
 * Wraps the hot-word list. A null array leaves the list null; any other array is parsed by
 * HotWordModel.parseHotWords.
 */
package com.mivaro.mobile.microshop.category.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

import org.json.JSONArray;

public class HotWordListBean {
	public static ChangeQuickRedirect changeQuickRedirect;

	private List<HotWordModel> list;

	public HotWordListBean(JSONArray hotWordArr) {
		if (null == hotWordArr) {
			return;
		}
		list = HotWordModel.parseHotWords(hotWordArr);
	}

	public List<HotWordModel> getHotWordList() {
		return list;
	}
}
