package com.mivaro.mobile.grouper.mine.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The mine tab's CMS page (tuanzhang_wode.json): every element of every floor in "data", in
 * order, each with its floor code (modelFullCode) as type.
 */
public class MineCMSBean implements Serializable {
    private final ArrayList<MineCMSData> floorList = new ArrayList<MineCMSData>();

    public MineCMSBean(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONArray floors = json.optJSONArray("data");
        if (floors == null) {
            return;
        }
        for (int i = 0; i < floors.length(); i++) {
            JSONObject floor = floors.optJSONObject(i);
            if (floor == null) {
                continue;
            }
            String type = floor.optString("modelFullCode");
            JSONArray tags = floor.optJSONArray("tag");
            if (tags == null) {
                continue;
            }
            for (int j = 0; j < tags.length(); j++) {
                floorList.add(new MineCMSData(tags.optJSONObject(j), type));
            }
        }
    }

    public ArrayList<MineCMSData> getFloorList() {
        return floorList;
    }
}
