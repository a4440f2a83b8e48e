/*
 * Keeps the search history as one string in SearchConfigStore under "search_history", with each
 * entry followed by "&&". parseHistory splits that string into History objects for display.
 * saveSearchKey puts a new key at the front, drops duplicates and keeps at most nine entries.
 * removeByKey deletes one entry and rewrites the rest, and removeHistory deletes the stored value.
 * Each write method rebuilds the whole string, so the stored form always ends with the separator.
 */
package com.mivaro.mobile.microshop.category.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.category.util.SearchConfigStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class History {
	/**
	 * Static hook given to each PatchProxy.proxy call here, together with that method's index.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/** 搜索历史数据 */
	private String history;
	/** 搜索历史数据 --是否选中 */
	private boolean isSelect;
	public String getHistory() {
		return history;
	}
	public void setHistory(String history) {
		this.history = history;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
	
	/**
	 * Returns null when nothing is stored or when every piece is empty. String.split drops
	 * trailing empty strings, so the final "&&" adds no entry, and the empty pieces left by
	 * doubled separators are skipped. Example: "shoes&&bag&&" yields two entries, both with
	 * isSelect false.
	 */
	public static List<History> parseHistory(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8057, new Class[0], List.class);
		if (result.isSupported) {
			return (List<History>) result.result;
		}
		String config = SearchConfigStore.getString2("search_history");
		if (TextUtils.isEmpty(config))
			return null;
		String[] split = config.split("&&");
		List<History> historys = null;
		for(String str :split){
			if(TextUtils.isEmpty(str))
				continue;
			if(null != historys){
				History his = new History();
				his.setHistory(str);
				historys.add(his);
			}else{
				historys = new ArrayList<History>();
				History his = new History();
				his.setHistory(str);
				historys.add(his);
			}
		}
		return historys;
	}
	public static void saveSearchKey(String data) {
		if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 8058, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (TextUtils.isEmpty(data))
			return;

		String config = SearchConfigStore.getString2("search_history");
		if (TextUtils.isEmpty(config)) {
			// The first save stores the key followed by "&&", matching the format that the later
			// rewrites produce.
			SearchConfigStore.putString2("search_history", data + "&&");
			return;
		}
		String[] historyArray = config.split("&&");
		// Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before the
		// insert at index 0.
		List<String> historyList = new ArrayList<String>(Arrays.asList(historyArray));
		historyList.add(0, data);
		// LinkedHashSet 特点去重，且按插入顺序排列
		LinkedHashSet<String> newList = new LinkedHashSet<String>(historyList);
		historyList.clear();
		historyList.addAll(newList);

		StringBuilder sbHistory = new StringBuilder();
		// 最多保存9条
		int maxCount = historyList.size() < 9 ? historyList.size() : 9;
		for (int position = 0; position < maxCount; position++) {
			sbHistory.append(historyList.get(position));
			sbHistory.append("&&");
		}
		SearchConfigStore.putString2("search_history", sbHistory.toString());
		
	}

    public static void removeByKey(String key) {
    	if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 8059, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
        if (TextUtils.isEmpty(key))
            return;

        String config = SearchConfigStore.getString2("search_history");
        if (TextUtils.isEmpty(config))
            return;

        String[] historyArray = config.split("&&");
        List<String> historyList = new ArrayList<String>(Arrays.asList(historyArray));
        // List.remove(Object) removes only the first equal entry, and the LinkedHashSet pass below
        // then folds any remaining duplicates. If the key was the only entry, an empty string is
        // stored, which parseHistory treats as no history.
        historyList.remove(key);
        LinkedHashSet<String> newList = new LinkedHashSet<String>(historyList);
        historyList.clear();
        historyList.addAll(newList);
        StringBuilder sbHistory = new StringBuilder();
        int maxCount = historyList.size() < 9 ? historyList.size() : 9;
        for (int position = 0; position < maxCount; position++) {
            sbHistory.append(historyList.get(position));
            sbHistory.append("&&");
        }
        SearchConfigStore.putString2("search_history", sbHistory.toString());

    }
    /** 清空搜索历史数据 */
    public static void removeHistory() {
    	if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8060, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        // Deletes the stored key itself rather than writing an empty string.
        SearchConfigStore.remove2("search_history");
    }
	
	
	
}
