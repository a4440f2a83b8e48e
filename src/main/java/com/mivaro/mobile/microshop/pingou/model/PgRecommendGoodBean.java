/*
 * Builds PgGoodItemBean objects from the array under "list" in a JSON object. The list starts
 * empty and stays empty for a null object. Entries that are not JSON objects are skipped.
 */
package com.mivaro.mobile.microshop.pingou.model;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.home.bean.PgGoodItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PgRecommendGoodBean {

    private List<PgGoodItemBean> goodItems;

    public PgRecommendGoodBean(JSONObject data) {
        goodItems = new ArrayList<PgGoodItemBean>();
        if (data == null) {
            return;
        }
        try {
            // Throws when "list" is missing or is not an array; the exception is only logged, and
            // the list stays empty.
            JSONArray datas = data.getJSONArray("list");
            if (datas == null) {
                return;
            }
            for (int i = 0; i < datas.length(); i++) {
                // Non-object entries such as strings or numbers are skipped rather than failing
                // the whole parse.
                if (datas.get(i) instanceof JSONObject) {
                    JSONObject json = datas.getJSONObject(i);
                    if (json != null) {
                        PgGoodItemBean m = new PgGoodItemBean(json);
                        goodItems.add(m);
                    }
                }
            }
        } catch (JSONException e) {
            SuningLog.e("PgRecommendGoodBean", e.toString());
        }

    }

    public List<PgGoodItemBean> getGoodItems() {
        return goodItems;
    }

}
