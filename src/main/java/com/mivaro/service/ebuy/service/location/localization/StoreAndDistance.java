package com.mivaro.service.ebuy.service.location.localization;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A store of the located city and its distance in metres from the fix.
 */
public class StoreAndDistance implements Serializable {
    public String storeCode;
    public String storeName;
    public double latitude;
    public double longitude;
    public double distance;

    /**
     * Reads the stores of json's array under key (each with storeCode, storeName, latitude and
     * longitude) and orders them by distance from (latitude, longitude), nearest first. Null when
     * there is no such array.
     */
    public static ArrayList<StoreAndDistance> parseStoreDistanceList(JSONObject json, String key,
                                                                     double latitude, double longitude) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        ArrayList<StoreAndDistance> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            StoreAndDistance store = new StoreAndDistance();
            store.storeCode = item.optString("storeCode");
            store.storeName = item.optString("storeName");
            store.latitude = item.optDouble("latitude", 0d);
            store.longitude = item.optDouble("longitude", 0d);
            store.distance = DistanceUtil.getDistanceWith2Point(latitude, longitude, store.latitude, store.longitude);
            list.add(store);
        }
        Collections.sort(list, new Comparator<StoreAndDistance>() {
            @Override
            public int compare(StoreAndDistance a, StoreAndDistance b) {
                return Double.compare(a.distance, b.distance);
            }
        });
        return list;
    }
}
