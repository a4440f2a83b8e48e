package com.mivaro.mobile.grouper.homesearch.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

import org.json.JSONArray;

/**
 * Hot list bean
 */
public class GrouperHotWordListBean  {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<GrouperHotWordModel> list;
    /**
     * Instantiates a new Hot list bean.
     *
     * @param data the data
     */
    public GrouperHotWordListBean(JSONArray data) {
        // Null data leaves the list null, so getHotWordList() can return null.
        if (data == null) {
            return;
        }
        list = GrouperHotWordModel.parseHotWords(data);
    }

    public List<GrouperHotWordModel> getHotWordList() {
        return list;
    }
}
