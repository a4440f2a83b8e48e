/*
 * Parses a sales response: each object in the "data" array becomes a PgSalesItemBean holding a
 * commodity code and a sold count, in array order. Codes lose their leading zeros in the same way
 * as commodity codes in PgPriceBean, so codes from both beans compare in the same form. A
 * JSONException stops parsing and is logged, keeping items already added.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 拼购商品销量
 */
public class PgSalesBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<PgSalesItemBean> pgSalesList;

    public PgSalesBean(JSONObject data) {
        // The list is created before any check, so null data or a missing "data" key still leaves
        // an empty list.
        pgSalesList = new ArrayList<>();
        if (null == data || !data.has("data")) {
            return;
        }
        try {
            // Throws JSONException if "data" is not an array; the catch then leaves the list
            // empty.
            JSONArray jsonArray = data.getJSONArray("data");
            if (jsonArray == null) {
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                // Entries that are not objects are skipped without adding a bean.
                if (null == jsonArray.optJSONObject(i)) {
                    continue;
                }
                JSONObject obj = jsonArray.optJSONObject(i);

                PgSalesItemBean bean = new PgSalesItemBean();
                if (!obj.isNull("itemCode")) {
                    // Strips leading zeros, e.g. "000000012" becomes "12"; there is no fallback,
                    // so an all-zero code becomes "".
                    bean.setCommodityCode(obj.optString("itemCode").replaceFirst("^0*", ""));
                }
                // A missing or JSON null count leaves saledStore at 0.
                if (!obj.isNull("saledStore")) {
                    bean.setSaledStore(obj.optLong("saledStore"));
                }
                pgSalesList.add(bean);
            }
        } catch (JSONException e) {
            SuningLog.e("PgSalesBean", e.toString());
        }
    }

    public ArrayList<PgSalesItemBean> getPgSalesList() {
        return pgSalesList;
    }

    public void setPgSalesList(ArrayList<PgSalesItemBean> pgSalesList) {
        // Replaces the list built by the constructor.
        this.pgSalesList = pgSalesList;
    }

    /**
     * Non-static inner class; instances are created by the enclosing PgSalesBean.
     */
    public class PgSalesItemBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        String commodityCode;
        long saledStore;

        public String getCommodityCode() {
            return commodityCode;
        }

        public void setCommodityCode(String commodityCode) {
            this.commodityCode = commodityCode;
        }

        public long getSaledStore() {
            return saledStore;
        }

        public void setSaledStore(long saledStore) {
            this.saledStore = saledStore;
        }
    }
}
