/*
 * Parses goods from a JSON array into PgGoodsItem objects and exposes them through PgGoodsInfo.
 * parseList walks the array and calls parseItem for each object entry. parseItem fills the name,
 * codes, activity id and origin. The interface getters return the same fields under their
 * interface names, and getMinAmount always returns 0.
 */
package com.mivaro.mobile.microshop.pingou.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拼购商品
 */

public class PgGoodsItem extends BaseBean implements PgGoodsInfo {

    public static ChangeQuickRedirect patchRedirect;

    private String itemName;
    private String commodityCode;
    private String supplierCode;
    private String activityId;
    private String sourceOrigin;

    /**
     * Returns null for a null array and skips entries that are not JSON objects, so the list can
     * be shorter than the array.
     */
    public static List<PgGoodsItem> parseList(JSONArray array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, patchRedirect, true, 10245, new Class[]{JSONArray.class}, List.class);
        if (result.isSupported) {
            return (List<PgGoodsItem>) result.result;
        }
        if (array == null)
            return null;
        List<PgGoodsItem> list = new ArrayList<>();
        JSONObject object = null;
        for (int i = 0; i < array.length(); i++) {
            object = array.optJSONObject(i);
            if (object != null) {
                list.add(parseItem(object));
            }
        }
        return list;
    }

    private static PgGoodsItem parseItem(JSONObject data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, patchRedirect, true, 10246, new Class[]{JSONObject.class}, PgGoodsItem.class);
        if (result.isSupported) {
            return (PgGoodsItem) result.result;
        }
        PgGoodsItem goods = new PgGoodsItem();
        goods.setItemName(data.optString("catentDesc"));
        // Leading zeros are stripped, e.g. "000000012345" becomes "12345"; a missing key gives an
        // empty code.
        goods.setCommodityCode(data.optString("partnumber").replaceFirst("^0*", ""));
        String supplierCode = data.optString("vendor").replaceFirst("^0*", "");
        // A vendor made only of zeros, or missing, strips to empty and is replaced by
        // CommonUtil.padTo10Digits("0").
        goods.setSupplierCode(TextUtils.isEmpty(supplierCode) ? CommonUtil.padTo10Digits("0") : supplierCode);
        String activityId = "";
        // "lpg_activeId" wins over "lpgId"; with neither key, or no object under "extenalFileds",
        // the activity id stays empty.
        if (data.has("extenalFileds")) {
            JSONObject object = data.optJSONObject("extenalFileds");
            if (object != null) {
                if (object.has("lpg_activeId"))
                    activityId = object.optString("lpg_activeId");
                else if (object.has("lpgId"))
                    activityId = object.optString("lpgId");
                // Origin is set only when "extenalFileds" holds an object; otherwise it stays
                // null.
                goods.setSourceOrigin(object.optString("lpg_orign"));

            }
        }
        goods.setActivityId(activityId);
        return goods;
    }

    @Override
    public long getMinAmount() {
        return 0;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getSourceOrigin(){
        return sourceOrigin;
    }

    public void setSourceOrigin(String sourceOrigin){
        this.sourceOrigin = sourceOrigin;
    }

    /**
     * Same value as getActivityId.
     */
    @Override
    public String getActId() {
        return activityId;
    }

    @Override
    public String getProductCode() {
        return commodityCode;
    }

    @Override
    public String getVenderCode() {
        return supplierCode;
    }

    @Override
    public String getOrigin() {
        return sourceOrigin;
    }
}
