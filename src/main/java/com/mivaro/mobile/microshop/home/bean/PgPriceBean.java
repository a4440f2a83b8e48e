/*
 * Parses a price response into a list of PgPriceItemBean, one per object in the "prices" array.
 * For the item at index i it also reads the i-th entry of the top-level arrays "saleStore.data",
 * "hasStockAmount.data" and "actPic", so those arrays must be in the same order as "prices". Price
 * fields come from the first element of the item's "subList" when that list is non-empty, and from
 * the item itself otherwise. A JSONException ends parsing and is logged; items added before it
 * stay in the list.
 */
package com.mivaro.mobile.microshop.home.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.utils.CommonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 拼购商品价格
 */
public class PgPriceBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created at declaration, so the getter returns an empty list, not null, when data is null or
     * has no "prices".
     */
    private ArrayList<PgPriceItemBean> pgPriceList = new ArrayList<>();

    public PgPriceBean(JSONObject data) {
        if (null == data || !data.has("prices")) {
            return;
        }
        try {
            // Throws JSONException if "prices" is not an array; the catch below then leaves the
            // list empty.
            JSONArray jsonArray = data.getJSONArray("prices");
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object entry gets no bean, but i still advances, so later items stay
                // aligned with the parallel arrays.
                if (null == jsonArray.optJSONObject(i)) {
                    continue;
                }
                JSONObject obj = jsonArray.optJSONObject(i);

                PgPriceItemBean bean = new PgPriceItemBean();
                if (!obj.isNull("cmmdtyCode")) {
                    bean.setCommodityCode(obj.optString("cmmdtyCode").replaceFirst("^0*", ""));
                }
                // Read from the top-level data, not the item, and indexed by i. When
                // "saleStore.data" exists but its i-th entry or its "saledStore" is missing, the
                // count is set to 0; when "saleStore" is absent the field keeps its default 0.
                JSONObject timeAndStoreObj = data.optJSONObject("saleStore");
                if (timeAndStoreObj != null && timeAndStoreObj.has("data")) {
                    JSONArray timeAndStoreArray = timeAndStoreObj.getJSONArray("data");
                    JSONObject timeAndStoreJSONObject = timeAndStoreArray.optJSONObject(i);
                    if (timeAndStoreJSONObject != null && !timeAndStoreJSONObject.isNull("saledStore")) {
                        bean.setSaledStore(timeAndStoreJSONObject.optLong("saledStore"));
                    } else {
                        bean.setSaledStore(0L);
                    }
                }

                JSONObject stockAmountObj = data.optJSONObject("hasStockAmount");
                if (stockAmountObj != null && stockAmountObj.has("data")) {
                    JSONArray stockAmountArray = stockAmountObj.getJSONArray("data");
                    if (stockAmountArray != null) {
                        // optInt gives 0 when index i is out of range or not a number.
                        bean.setStockAmount(stockAmountArray.optInt(i));
                    }
                }

                if (data.has("actPic")) {
                    // If "actPic" is not an array this throws and ends the whole loop;
                    // optString(i) gives "" when the index is missing.
                    JSONArray array = data.getJSONArray("actPic");
                    if (array != null) {
                        bean.setPicUrl(array.optString(i));
                    }
                }

                JSONArray subList = null;
                if (obj.has("subList")) {
                    subList = obj.optJSONArray("subList");
                }
                if (null != subList && subList.length() > 0) {
                    JSONObject itemObj = subList.optJSONObject(0);
                    // This continue skips the add at the end, so an item whose first subList entry
                    // is not an object is dropped, though its code and counts were already set.
                    if (null == itemObj) {
                        continue;
                    }
                    if (!itemObj.isNull("bizCode")) {
                        // Strips leading zeros, e.g. "0070001234" becomes "70001234"; an empty
                        // result falls back to CommonUtil.padTo10Digits("0").
                        String code = itemObj.optString("bizCode").replaceFirst("^0*", "");
                        code = TextUtils.isEmpty(code) ? CommonUtil.padTo10Digits("0") : code;
                        bean.setSuppilierCode(code);
                    }
                    // Display price falls back in order price, snPrice, refPrice, then "0.00";
                    // e.g. price "" and snPrice "99.00" give "99.00".
                    String price = "0.00";
                    if (!itemObj.isNull("price") && !TextUtils.isEmpty(itemObj.optString("price"))) {
                        price = itemObj.optString("price");
                    } else if (!itemObj.isNull("snPrice") && !TextUtils.isEmpty(itemObj.optString("snPrice"))) {
                        price = itemObj.optString("snPrice");
                    } else if (!itemObj.isNull("refPrice") && !TextUtils.isEmpty(itemObj.optString("refPrice"))) {
                        price = itemObj.optString("refPrice");
                    }
                    bean.setPrice(price);
                    // Left null when the key is absent or JSON null.
                    if (!itemObj.isNull("invStatus")) {
                        bean.setInvStatus(itemObj.optString("invStatus"));
                    }

                    // snPrice and pgPrice get their own "0.00" defaults, so snPrice can end up in
                    // both price and snPrice.
                    if (!itemObj.isNull("snPrice") && !TextUtils.isEmpty(itemObj.optString("snPrice"))) {
                        bean.setSnPrice(itemObj.optString("snPrice"));
                    } else {
                        bean.setSnPrice("0.00");
                    }

                    if (!itemObj.isNull("pgPrice") && !TextUtils.isEmpty(itemObj.optString("pgPrice"))) {
                        bean.setPgPrice(itemObj.optString("pgPrice"));
                    } else {
                        bean.setPgPrice("0.00");
                    }
                } else {
                    // Same key handling as the subList branch, read from the item itself; setting
                    // pgPrice before snPrice here does not change the result.
                    if (!obj.isNull("bizCode")) {
                        String code = obj.optString("bizCode").replaceFirst("^0*", "");
                        code = TextUtils.isEmpty(code) ? CommonUtil.padTo10Digits("0") : code;
                        bean.setSuppilierCode(code);
                    }
                    String price = "0.00";
                    if (!obj.isNull("price") && !TextUtils.isEmpty(obj.optString("price"))) {
                        price = obj.optString("price");
                    } else if (!obj.isNull("snPrice") && !TextUtils.isEmpty(obj.optString("snPrice"))) {
                        price = obj.optString("snPrice");
                    } else if (!obj.isNull("refPrice") && !TextUtils.isEmpty(obj.optString("refPrice"))) {
                        price = obj.optString("refPrice");
                    }
                    bean.setPrice(price);
                    if (!obj.isNull("invStatus")) {
                        bean.setInvStatus(obj.optString("invStatus"));
                    }
                    if (!obj.isNull("pgPrice") && !TextUtils.isEmpty(obj.optString("pgPrice"))) {
                        bean.setPgPrice(obj.optString("pgPrice"));
                    } else {
                        bean.setPgPrice("0.00");
                    }

                    if (!obj.isNull("snPrice") && !TextUtils.isEmpty(obj.optString("snPrice"))) {
                        bean.setSnPrice(obj.optString("snPrice"));
                    } else {
                        bean.setSnPrice("0.00");
                    }
                }
                pgPriceList.add(bean);
            }
        } catch (JSONException e) {
            // Only the message is logged; items already added remain in pgPriceList.
            SuningLog.e("PgPriceBean", e.toString());
        }
    }

    public ArrayList<PgPriceItemBean> getPgPriceList() {
        return pgPriceList;
    }

    public void setPgPriceList(ArrayList<PgPriceItemBean> pgPriceList) {
        // Replaces the list built by the constructor.
        this.pgPriceList = pgPriceList;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing PgPriceBean, as the constructor
     * provides. Prices are kept as strings, exactly as received or as "0.00".
     */
    public class PgPriceItemBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        String commodityCode;
        String price;
        String snPrice;
        String pgPrice;
        long saledStore;
        int stockAmount;
        String suppilierCode;
        String invStatus;
        String picUrl;

        public String getCommodityCode() {
            return commodityCode;
        }

        public void setCommodityCode(String commodityCode) {
            this.commodityCode = commodityCode;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public long getSaledStore() {
            return saledStore;
        }

        public void setSaledStore(long saledStore) {
            this.saledStore = saledStore;
        }

        public int getStockAmount() {
            return stockAmount;
        }

        public void setStockAmount(int stockAmount) {
            this.stockAmount = stockAmount;
        }

        public String getPgPrice() {
            return pgPrice;
        }

        public void setPgPrice(String pgPrice) {
            this.pgPrice = pgPrice;
        }

        public String getSnPrice() {
            return snPrice;
        }

        public void setSnPrice(String snPrice) {
            this.snPrice = snPrice;
        }

        public String getSuppilierCode() {
            return suppilierCode;
        }

        public void setSuppilierCode(String suppilierCode) {
            this.suppilierCode = suppilierCode;
        }

        public String getInvStatus() {
            return invStatus;
        }

        public void setInvStatus(String invStatus) {
            this.invStatus = invStatus;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

    }
}
