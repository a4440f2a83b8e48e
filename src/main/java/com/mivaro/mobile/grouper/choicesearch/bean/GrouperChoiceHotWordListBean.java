/*
 * Holds the hot-word list parsed from a JSON array by GrouperChoiceHotWordModel.parseHotWords; a
 * null array leaves getHotWordList returning null, and otherwise it returns a list that may be
 * empty.
 */
package com.mivaro.mobile.grouper.choicesearch.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

import org.json.JSONArray;

public class GrouperChoiceHotWordListBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<GrouperChoiceHotWordModel> list;

    public GrouperChoiceHotWordListBean(JSONArray jsonArray) {
        if (jsonArray == null) {
            return;
        }
        list = GrouperChoiceHotWordModel.parseHotWords(jsonArray);
    }

    public List<GrouperChoiceHotWordModel> getHotWordList() {
        return list;
    }
}
