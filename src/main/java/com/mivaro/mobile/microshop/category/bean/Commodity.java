/*
 * Holds one product read from a JSON response and exposes it through the ICommodity interface.
 * parseCommoditys walks a JSONArray and hands each object to ParseCommodity, which fills the
 * fields from keys of the same name, puts "0.00" in for empty prices and reads the picture link
 * from a key with a different name. appendFiled later merges a fresh batch into a list already on
 * screen, matching items through equals, which compares only commodityCode and supplierCode. Each
 * non-trivial method first offers the call to PatchProxy and returns that result whenever the
 * proxy reports the call as supported.
 */
package com.mivaro.mobile.microshop.category.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.popularize.bean.ICommodity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Commodity implements ICommodity {
    /**
     * Static hook given to every PatchProxy.proxy call in this class, together with that method's
     * own numeric index.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 商品名称 */
    private String commodityName;
    /** 商品编码 */
    private String commodityCode;
    /** 商家编码 */
    private String supplierCode;
    /** 商品价格 */
    private String commodityPrice;
    /** 优惠活动价 */
    private String couponSpecialPrice;
    /** 佣金 金额 */
    private String commissionPrice;
    /** 图片版本 */
    private String imgVersion;
    /** 优惠活动编码 */
    private String couponActiveId;
    /** 商品类型 */
    protected String commodityType = "";
    /**
     * Read with optInt from the "baoyou" key, and left at 0 when the key is missing or holds JSON
     * null.
     */
    private int baoyou;
    /** 商品主图链接 **/
    private String picUrl;
    /** 月销量 */
    private String monthlySales;
    /** 券后价 */
    private String couponPrice;
    /** 优惠券金额 */
    private String couponAmount;
    /** 30天推广收益 */
    private String thirtyDaysPromoteAmount;
    /** 优惠券剩余数量 */
    private String couponRemainingAmount;
    /** 价格类型 **/
    private String priceType;
    /**
     * Set only when "priceTypeCode" is present and not JSON null; otherwise it stays null.
     */
    private String priceTypeCode;
    /** 商品选中状态 */
    private boolean selected;
    /**
     * ParseCommodity turns this on only for a non-empty pgActionId; setPgGood can change it
     * afterwards.
     */
    private boolean isPgGood = false;
    /** 是否是自营商品 */
    @Deprecated
    private boolean isOwnCommodity;

    /** 拼购活动id */
    private String pgActionId;
    /** 可售状态 */
    private int saleStatus;
    /** 在拼人数 */
    private String pgNum;
    /** 采购价 */
    private String snPrice;

    /**
     * The list is created lazily when the first object is met, so null comes back both for a null
     * array and for an array with no JSONObject entries. Entries that are not objects are skipped,
     * so [{..}, 5, {..}] yields a list of two. Callers must therefore handle null as well as a
     * filled list.
     */
    public static List<Commodity> parseCommoditys(JSONArray jsonArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray}, null, changeQuickRedirect, true, 8050, new Class[]{JSONArray.class}, List.class);
        if (result.isSupported) {
            return (List<Commodity>) result.result;
        }
        if (jsonArray == null)
            return null;

        List<Commodity> commodities = null;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            if (null != object) {
                if (null != commodities) {
                    commodities.add(ParseCommodity(object));
                } else {
                    commodities = new ArrayList<>();
                    commodities.add(ParseCommodity(object));
                }
            }
        }
        return commodities;
    }

    /**
     * jsonObject must be non-null, since it is read with no check. The early optString fields
     * become "" when their key is missing. The later fields are guarded by isNull, so a missing
     * key or a JSON null leaves the field at its default instead of overwriting it.
     */
    public static Commodity ParseCommodity(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 8051, new Class[]{JSONObject.class}, Commodity.class);
        if (result.isSupported) {
            return (Commodity) result.result;
        }
        Commodity commodity = new Commodity();
        commodity.setCommodityName(jsonObject.optString("commodityName"));
        commodity.setCommodityCode(jsonObject.optString("commodityCode"));
        commodity.setSupplierCode(jsonObject.optString("supplierCode"));
        // An empty or missing price is replaced by "0.00", so this field is not left as an empty
        // string.
        commodity.setCommodityPrice(TextUtils.isEmpty(jsonObject.optString("commodityPrice")) ? "0.00" : jsonObject.optString("commodityPrice"));
        commodity.setCouponSpecialPrice(TextUtils.isEmpty(jsonObject.optString("couponSpecialPrice")) ? "0.00" : jsonObject.optString("couponSpecialPrice"));
        commodity.setCommissionPrice(jsonObject.optString("commissionPrice"));
        commodity.setImgVersion(jsonObject.optString("imgVersion"));
        commodity.setCouponAmount(jsonObject.optString("couponAmount"));
        commodity.setCouponActiveId(jsonObject.optString("couponActiveId"));
        commodity.setMonthlySales(jsonObject.optString("monthlySales"));
        commodity.setCouponPrice(jsonObject.optString("couponPrice"));
        commodity.setThirtyDaysPromoteAmount(jsonObject.optString("thirtyDaysPromoteAmount"));
        commodity.setCouponRemainingAmount(jsonObject.optString("couponRemainingAmount"));
        // Boolean.parseBoolean is true only for "true", in any letter case, so a missing key (read
        // as "") gives false.
        commodity.setSelected(Boolean.parseBoolean(jsonObject.optString("selected")));
        String isOwnCommody = jsonObject.optString("isOwnCommodity");
        // An empty string maps to false; any other value goes through the same case-insensitive
        // "true" test.
        if (TextUtils.isEmpty(isOwnCommody)) {
            commodity.setOwnCommodity(false);
        } else {
            commodity.setOwnCommodity(Boolean.parseBoolean(isOwnCommody));
        }
        // When the key is missing or null, commodityType keeps its "" initializer rather than
        // becoming null.
        if (!jsonObject.isNull("commodityType")) {
            commodity.commodityType = jsonObject.optString("commodityType");
        }
        if (!jsonObject.isNull("priceType")) {
            commodity.priceType = jsonObject.optString("priceType");
        }
        if (!jsonObject.isNull("baoyou")) {
            commodity.baoyou = jsonObject.optInt("baoyou");
        }
        // isPgGood is switched on only for a non-empty id; "pgActionId": "" stores the empty id
        // and leaves the flag false.
        if (!jsonObject.isNull("pgActionId")) {
            commodity.pgActionId = jsonObject.optString("pgActionId");
            if (!TextUtils.isEmpty(commodity.pgActionId))
                commodity.isPgGood = true;
        }

        if (!jsonObject.isNull("saleStatus")) {
            // The fallback 1 applies only when the value is present but not numeric. A missing or
            // null key skips this block, so saleStatus stays 0 in that case.
            commodity.saleStatus = jsonObject.optInt("saleStatus", 1);
        }
        if (!jsonObject.isNull("snPrice")) {
            // Same "0.00" default as the other prices, but only when the key exists and is not
            // JSON null; otherwise snPrice stays null.
            commodity.snPrice = TextUtils.isEmpty(jsonObject.optString("snPrice")) ? "0.00" : jsonObject.optString("snPrice");
        }
        if (!jsonObject.isNull("pgNum")) {
            commodity.pgNum = jsonObject.optString("pgNum");
        }

        if (!jsonObject.isNull("priceTypeCode")) {
            commodity.priceTypeCode = jsonObject.optString("priceTypeCode");
        }
        // The picture link comes from "mainPicUrl", not from a key named after the field.
        if (!jsonObject.isNull("mainPicUrl")) {
            commodity.picUrl= jsonObject.optString("mainPicUrl");
        }
        return commodity;
    }

    /**
     * 相同的商品，拷贝新数据的couponRemainingAmount
     *
     * @param oldList 原有数据
     * @param newList 新数据
     */
    public static boolean appendFiled(List<Commodity> oldList, List<Commodity> newList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldList, newList}, null, changeQuickRedirect, true, 8052, new Class[]{List.class, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // The two-argument form always passes true, so it copies only couponRemainingAmount.
        return appendFiled(oldList, newList, true);
    }

    /**
     * Copies one field from each item of newList onto the equal item already in oldList. indexOf
     * goes through equals, so items match on commodityCode and supplierCode alone, and when
     * oldList holds duplicates only the first one is updated. Example: old [A, B] and new [B', C]
     * update B from B' and return true.
     */
    public static boolean appendFiled(List<Commodity> oldList, List<Commodity> newList, boolean isCouponRemaining) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldList, newList, new Byte(isCouponRemaining ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8053, new Class[]{List.class, List.class, boolean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // isFirst stays true until the first match, and the method returns its negation: true
        // means at least one item was updated.
        boolean isFirst = true;
        // When either list counts as empty there is nothing to merge, so the method returns false
        // and leaves oldList untouched.
        if (ViewUtils.isListEmpty(oldList) || ViewUtils.isListEmpty(newList)) {
            return false;
        }

        for (int i = 0; i < newList.size(); i++) {
            Commodity c = newList.get(i);
            // old data
            int pos = oldList.indexOf(c);
            if (pos != -1) {

                // Logs every matched item's toString at error level.
                SuningLog.e(c.toString());
                // The flag picks the one field to copy: true copies the remaining coupon count,
                // false copies the selection state. All other fields of the old item are kept.
                if (isCouponRemaining) {
                    oldList.get(pos).setCouponRemainingAmount(c.getCouponRemainingAmount());
                } else {
                    oldList.get(pos).setSelected(c.isSelected());
                }
                isFirst = false;
            }
        }
        return !isFirst;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8054, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Covers only a subset of the fields. The group-buy, sale status, price type, purchase
        // price and picture fields are left out.
        return "Commodity{" +
                "commodityName='" + commodityName + '\'' +
                ", commodityCode='" + commodityCode + '\'' +
                ", supplierCode='" + supplierCode + '\'' +
                ", commodityPrice='" + commodityPrice + '\'' +
                ", couponSpecialPrice='" + couponSpecialPrice + '\'' +
                ", commissionPrice='" + commissionPrice + '\'' +
                ", imgVersion='" + imgVersion + '\'' +
                ", couponActiveId='" + couponActiveId + '\'' +
                ", monthlySales='" + monthlySales + '\'' +
                ", couponPrice='" + couponPrice + '\'' +
                ", couponAmount='" + couponAmount + '\'' +
                ", thirtyDaysPromoteAmount='" + thirtyDaysPromoteAmount + '\'' +
                ", isOwnCommodity=" + isOwnCommodity +
                ", couponRemainingAmount='" + couponRemainingAmount + '\'' +
                ", selected=" + selected +
                '}';
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponRemainingAmount() {
        return couponRemainingAmount;
    }

    public void setCouponRemainingAmount(String couponRemainingAmount) {
        this.couponRemainingAmount = couponRemainingAmount;
    }

    @Override
    public String getCommodityName() {
        return commodityName;
    }


    @Override
    public String getCommodityType() {
        return commodityType;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    @Override
    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    @Override
    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getCommodityPrice() {
        return commodityPrice;
    }

    public void setCommodityPrice(String commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    public String getCouponSpecialPrice() {
        return couponSpecialPrice;
    }

    public void setCouponSpecialPrice(String couponSpecialPrice) {
        this.couponSpecialPrice = couponSpecialPrice;
    }

    public String getCommissionPrice() {
        return commissionPrice;
    }

    public void setCommissionPrice(String commissionPrice) {
        this.commissionPrice = commissionPrice;
    }

    public String getImgVersion() {
        return imgVersion;
    }

    public void setImgVersion(String imgVersion) {
        this.imgVersion = imgVersion;
    }

    public void setCouponActiveId(String couponActiveId) {
        this.couponActiveId = couponActiveId;
    }

    public String getMonthlySales() {
        return monthlySales;
    }

    public void setMonthlySales(String monthlySales) {
        this.monthlySales = monthlySales;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getThirtyDaysPromoteAmount() {
        return thirtyDaysPromoteAmount;
    }

    public void setThirtyDaysPromoteAmount(String thirtyDaysPromoteAmount) {
        this.thirtyDaysPromoteAmount = thirtyDaysPromoteAmount;
    }


    public boolean isOwnCommodity() {
        return isOwnCommodity;
    }

    public void setOwnCommodity(boolean ownCommodity) {
        isOwnCommodity = ownCommodity;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 8055, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Identity is commodityCode plus supplierCode; price, selection and every other field are
        // ignored. Both codes are dereferenced directly. ParseCommodity fills them through
        // optString, which returns a string even when the key is missing.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Commodity commodity = (Commodity) o;

        if (!commodityCode.equals(commodity.commodityCode)) return false;
        return supplierCode.equals(commodity.supplierCode);

    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8056, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        // Built from the same two fields as equals, so equal items hash alike and hash-based
        // collections stay consistent with indexOf. Example: codes hashing to 7 and 3 give 31 * 7
        // + 3 = 220.
        return 31 * commodityCode.hashCode() + supplierCode.hashCode();
    }

    @Override
    public String getCouponActiveId() {
        return couponActiveId;
    }

    @Override
    public int getBaoyou() {
        return baoyou;
    }

    public boolean isPgGood() {
        return isPgGood;
    }

    public void setPgGood(boolean isPgGood) {
        this.isPgGood = isPgGood;
    }

    public String getPgActionId() {
        return pgActionId;
    }

    public void setPgActionId(String pgActionId) {
        this.pgActionId = pgActionId;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getPgNum() {
        return pgNum;
    }

    public void setPgNum(String pgNum) {
        this.pgNum = pgNum;
    }

    public String getSnPrice() {
        return snPrice;
    }

    public void setSnPrice(String snPrice) {
        this.snPrice = snPrice;
    }

    @Override
    public String getPriceTypeCode() {
        return priceTypeCode;
    }

    public void setPriceTypeCode(String priceTypeCode) {
        this.priceTypeCode = priceTypeCode;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
