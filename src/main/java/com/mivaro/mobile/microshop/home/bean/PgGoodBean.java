/*
 * Reads only the enrolls part of a JSON response: realCount goes into goodNum and each object in
 * enrolls.list becomes a PgGoodItemBean. It repeats the goods section of PgBean but returns early
 * at each missing step.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼购bean
 */

public class PgGoodBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<PgGoodItemBean> goods = new ArrayList<PgGoodItemBean>();
    private int goodNum;

    public PgGoodBean(JSONObject data) {

        if (data == null) {
            return;
        }

        try {
            JSONObject jsonObject = data.optJSONObject("enrolls");
            if(jsonObject==null){
                return;
            }

            // Read before the list check, so the count is set even when list is absent. A missing
            // or non-numeric value gives 0.
            goodNum = jsonObject.optInt("realCount");
            if (!jsonObject.has("list")) {
                return;
            }

            JSONArray goodsArray = jsonObject.getJSONArray("list");
            if (goodsArray == null) {
                return;
            }

            for (int i = 0; i < goodsArray.length(); i++) {
                // The instanceof guard skips a non-object element instead of letting getJSONObject
                // throw and end the loop.
                if (!(goodsArray.get(i) instanceof JSONObject) || goodsArray.getJSONObject(i) == null) {
                    continue;
                }
                goods.add(new PgGoodItemBean(goodsArray.getJSONObject(i)));
            }

        } catch (JSONException e) {
            SuningLog.e("PgGoodBean", e.toString());
        }

    }

    public List<PgGoodItemBean> getGoods() {
        return goods;
    }

    public void setGoods(List<PgGoodItemBean> goods) {
        this.goods = goods;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }
}
