/*
 * Keeps the search history as one string in shared preferences under search_history, with each
 * entry followed by "&&", for example "shoes&&bag&&". saveSearchKey puts a key at the front,
 * removeByKey drops one, removeHistory deletes the whole value, and parseHistory reads the value
 * back into objects. Both writers remove duplicates and keep at most nine entries, newest first.
 */
package com.mivaro.mobile.grouper.choicesearch.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.choicesearch.util.GrouperChoiceSharePrefUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class GrouperChoiceHistory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String history;
    /**
     * Per-entry selection flag; parseHistory leaves it false.
     */
    private boolean isSelect;

    /**
     * split drops trailing empty pieces, and empty pieces in between are skipped, so "a&&b&&"
     * gives two entries. Returns null, not an empty list, when nothing is stored or no non-empty
     * entry remains.
     */
    public static List<GrouperChoiceHistory> parseHistory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4685, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        String jsonString = GrouperChoiceSharePrefUtil.getString("search_history");
        if (TextUtils.isEmpty(jsonString)) return null;
        List<GrouperChoiceHistory> list = null;
        String[] oldHistorys = jsonString.split("&&");
        for (String oldHistoryStr : oldHistorys) {
            if (!TextUtils.isEmpty(oldHistoryStr)) {
                if (list == null)
                    list = new ArrayList<>();
                GrouperChoiceHistory grouperChoiceHistory = new GrouperChoiceHistory();
                grouperChoiceHistory.setHistory(oldHistoryStr);
                list.add(grouperChoiceHistory);
            }
        }
        return list;
    }

    /**
     * 保存搜索key
     */
    public static void saveSearchKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 4686, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(key))
            return;
        String jsonString = GrouperChoiceSharePrefUtil.getString("search_history");
        // The first save writes the key alone, followed by the separator.
        if (TextUtils.isEmpty(jsonString)) {
            GrouperChoiceSharePrefUtil.putString("search_history", key + "&&");
        } else {
            // The key goes to index 0, and LinkedHashSet keeps each value's first occurrence, so
            // an older copy of the key drops out and the key moves to the front. Example: stored
            // "a&&b&&", saving "b" gives [b, a, b], then [b, a], which is written as "b&&a&&".
            List<String> list = new ArrayList<>(Arrays.asList(jsonString.split("&&")));
            list.add(0, key);
            LinkedHashSet set = new LinkedHashSet(list);
            list.clear();
            list.addAll(set);
            StringBuilder builder = new StringBuilder();
            // Only the first nine entries are written, so once the list is full each new key
            // pushes out the oldest one.
            for (int i = 0; i < list.size() && i < 9; i++) {
                builder.append(list.get(i));
                builder.append("&&");
            }
            GrouperChoiceSharePrefUtil.putString("search_history", builder.toString());
        }
    }

    public static void removeByKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 4687, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(key))
            return;
        String jsonString = GrouperChoiceSharePrefUtil.getString("search_history");
        if (TextUtils.isEmpty(jsonString)) {
            return;
        } else {
            List<String> list = new ArrayList<>(Arrays.asList(jsonString.split("&&")));
            // List.remove(Object) drops only the first equal entry, and the LinkedHashSet pass
            // collapses any later copies to one. Removing the last entry stores an empty string,
            // which parseHistory treats as no history.
            list.remove(key);
            LinkedHashSet set = new LinkedHashSet(list);
            list.clear();
            list.addAll(set);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size() && i < 9; i++) {
                builder.append(list.get(i));
                builder.append("&&");
            }
            GrouperChoiceSharePrefUtil.putString("search_history", builder.toString());
        }
    }

    /**
     * 清除搜索历史
     */
    public static void removeHistory() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GrouperChoiceSharePrefUtil.removeKey("search_history");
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
