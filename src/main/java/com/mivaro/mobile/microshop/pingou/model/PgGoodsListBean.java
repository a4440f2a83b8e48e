/*
 * Wraps the goods list found under "goods" in a JSON object. The list starts empty and is replaced
 * by PgGoodsItem.parseList only when "goods" holds an array, so a null object, a missing key or a
 * non-array value all leave getGoodsList returning an empty list.
 */
package com.mivaro.mobile.microshop.pingou.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类商品信息
 */

public class PgGoodsListBean extends BaseBean {

    public static ChangeQuickRedirect patchRedirect;

    private List<PgGoodsItem> goodsList;

    public PgGoodsListBean(JSONObject data) {
        goodsList = new ArrayList<>();
        parseGoods(data);
    }

    private void parseGoods(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 10244, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null)
            return;
        if (data.has("goods")) {
            JSONArray array = null;
            try {
                // If "goods" is not an array, getJSONArray throws and the exception is swallowed,
                // leaving the empty list from the constructor.
                array = data.getJSONArray("goods");
                goodsList = PgGoodsItem.parseList(array);
            } catch (JSONException e) {
            }
        }
    }

    public List<PgGoodsItem> getGoodsList() {
        return goodsList;
    }

}
