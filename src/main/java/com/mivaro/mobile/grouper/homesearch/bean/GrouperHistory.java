/*
 * Search history kept in shared preferences under "search_history" as one string in which each
 * entry is followed by "&&", e.g. "phone&&tea&&". parseHistory splits it into GrouperHistory
 * objects. saveSearchKey puts a key at the front, drops duplicates and keeps at most nine entries,
 * removeByKey deletes an entry, and removeHistory clears the key. Each static method first lets a
 * Robust patch take over through PatchProxy, and isSelect is a per-object flag the static methods
 * never set.
 */
package com.mivaro.mobile.grouper.homesearch.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.homesearch.util.GrouperSharePrefUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 描述:历史记录
 */

public class GrouperHistory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isSelect;
    private String history;

    /**
     * Parse history
     *
     * @return the list
     */
    public static List<GrouperHistory> parseHistory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null,
                changeQuickRedirect, true, 5369,
                new Class[]{}, List.class);
        if (result.isSupported) {
            return (List<GrouperHistory>) result.result;
        }
        String history = GrouperSharePrefUtil.getString("search_history");
        // Returns null, not an empty list, when nothing is stored, and also when every split piece
        // is empty.
        if (TextUtils.isEmpty(history)) {
            return null;
        }
        // String.split drops trailing empty strings, so the final "&&" adds no entry; empty pieces
        // from "&&&&" are skipped below.
        String[] historyArr = history.split("&&");
        List<GrouperHistory> groupHisList = null;
        for (String aHistoryArr : historyArr) {
            if (TextUtils.isEmpty(aHistoryArr)) {
                continue;
            }
            if (groupHisList == null) {
                groupHisList = new ArrayList<>();
            }
            GrouperHistory groupHis = new GrouperHistory();
            groupHis.setHistory(aHistoryArr);
            groupHisList.add(groupHis);
        }
        return groupHisList;
    }

    /**
     * Save search key
     *
     * @param key the key
     */
    public static void saveSearchKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null,
                changeQuickRedirect, true, 5370,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String history = GrouperSharePrefUtil.getString("search_history");
        if (TextUtils.isEmpty(history)) {
            // The first key is stored with its separator, e.g. "tea" becomes "tea&&".
            history = key + "&&";
            GrouperSharePrefUtil.putString("search_history", history);
        } else {
            List<String> history_list = new ArrayList<>(Arrays.asList(history.split("&&")));
            // The new key goes first, and the LinkedHashSet keeps only the first copy of each
            // entry in order, so an older copy of the key moves to the front. Example: "a&&b&&c&&"
            // plus "b" gives [b, a, b, c], then [b, a, c].
            history_list.add(0, key);
            LinkedHashSet<String> histories = new LinkedHashSet<>(history_list);
            history_list.clear();
            history_list.addAll(histories);
            StringBuilder sb = new StringBuilder();
            // Only the first nine entries are written back, so entries past the ninth are dropped.
            for (int i = 0; i < history_list.size() && i < 9; i++) {
                sb.append(history_list.get(i));
                sb.append("&&");
            }
            GrouperSharePrefUtil.putString("search_history", sb.toString());
        }
    }

    /**
     * Remove by key
     *
     * @param key the key
     */
    public static void removeByKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null,
                changeQuickRedirect, true, 5371,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String history = GrouperSharePrefUtil.getString("search_history");
        if (TextUtils.isEmpty(history)) {
            return;
        }
        List<String> history_list = new ArrayList<>(Arrays.asList(history.split("&&")));
        // Removes the first entry equal to key; the rest keep their order and are rewritten under
        // the same nine-entry cap.
        history_list.remove(key);
        LinkedHashSet<String> histories = new LinkedHashSet<>(history_list);
        history_list.clear();
        history_list.addAll(histories);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < history_list.size() && i < 9; i++) {
            sb.append(history_list.get(i));
            sb.append("&&");
        }
        // Removing the last entry stores an empty string, which parseHistory and saveSearchKey
        // treat as no history.
        GrouperSharePrefUtil.putString("search_history", sb.toString());
    }

    public static void removeHistory() {
        if (PatchProxy.proxy(new Object[]{}, null,
                changeQuickRedirect, true, 5372,
                new Class[]{}, void.class).isSupported) {
            return;
        }
        // After the key is deleted, parseHistory returns null.
        GrouperSharePrefUtil.removeKey("search_history");
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
