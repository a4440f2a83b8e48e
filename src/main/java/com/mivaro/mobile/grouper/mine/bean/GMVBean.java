package com.mivaro.mobile.grouper.mine.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The GMV history (queryGMVHistory.json): one GMVDataBean per entry of "data".
 */
public class GMVBean implements Serializable {
    private final List<GMVDataBean> dataBeanList = new ArrayList<GMVDataBean>();

    public GMVBean(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONArray data = json.optJSONArray("data");
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.length(); i++) {
            dataBeanList.add(new GMVDataBean(data.optJSONObject(i)));
        }
    }

    public List<GMVDataBean> getDataBeanList() {
        return dataBeanList;
    }
}
