/*
 * Holds one commodity from a choice-search result and builds it from the server's JSON.
 * ParseCommodity fills one instance, parseCommoditys maps an array through it, and appendFiled
 * merges coupon remaining amounts or selection flags from a second list into matching items of a
 * first. Two items count as the same when commodityCode and supplierCode match, and equals,
 * hashCode and the indexOf lookup in appendFiled all rest on that rule. Prices are kept as
 * strings, and missing base prices are replaced by "0.00". Each non-trivial method first offers
 * its call to PatchProxy, and a patch that reports support supplies the result in place of the
 * method body.
 */
package com.mivaro.mobile.grouper.choicesearch.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.choicesearch.util.GrouperChoiceUtil;
import com.mivaro.mobile.microshop.popularize.bean.ICommodity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrouperChoiceCommodity implements ICommodity {
    /**
     * A patch placed here can take over the methods that pass it to PatchProxy.proxy; without one,
     * their own bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String commodityName; //商品名称
    private String commodityCode;//商品编号
    private String supplierCode;//供应商编号
    private String commodityPrice;//商品价格
    /**
     * Set to "0.00" by ParseCommodity when missing or empty, like commodityPrice.
     */
    private String couponSpecialPrice;
    private String commissionPrice;//返佣金额
    private String imgVersion;//商品图片版本号
    private String couponActiveId;//优惠券活动id
    private String monthlySales;//月销量
    private String couponPrice;//优惠价
    private String couponAmount;
    private String thirtyDaysPromoteAmount;//30天推广量
    @Deprecated
    private boolean isOwnCommodity;
    private String couponRemainingAmount;//优惠券剩余金额
    /**
     * Starts as an empty string, not null, and ParseCommodity overwrites it only when the JSON
     * holds a non-null commodityType.
     */
    protected String commodityType = ""; //商品类型
    private String priceType;
    private String priceTypeCode;
    /**
     * Stays 0 when the JSON omits it; optInt also gives 0 for a value that is not a number.
     */
    private int baoyou;     //是否包邮
    private String pgActionId;  //非空则为拼购商品
    /**
     * Stays 0 when the JSON has no saleStatus; becomes 1 when the field is present but cannot be
     * read as an int.
     */
    private int saleStatus;     //商品的销售状态
    private String pgNum;
    private String snPrice;
    /**
     * Filled from the JSON key mainPicUrl, not picUrl, and has no setter.
     */
    private String picUrl;

    /**
     * Selection state; ParseCommodity reads it from a "selected" field and appendFiled can copy it
     * from one list to another.
     */
    private boolean selected;

    /**
     * Derived in ParseCommodity, where it turns true only for a present, non-empty pgActionId;
     * setPgActionId does not touch it.
     */
    private boolean isPgGood = false;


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

    /**
     * Identity is the pair commodityCode and supplierCode only; prices, coupons and selection are
     * ignored. This object's two codes must be non-null, which ParseCommodity guarantees because
     * optString returns an empty string for missing keys. The getClass comparison means a subclass
     * instance never equals a plain one.
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4683, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GrouperChoiceCommodity that = (GrouperChoiceCommodity) o;
        if (!commodityCode.equals(that.commodityCode)) return false;
        return supplierCode.equals(that.supplierCode);
    }

    /**
     * Combines the same two codes as equals with the usual 31 multiplier, so equal items hash
     * alike and the pair can key a HashMap or HashSet.
     */
    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4684, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = commodityCode.hashCode();
        result = 31 * result + supplierCode.hashCode();
        return result;
    }

    /**
     * Builds one item from a server JSON object. String fields read directly become empty strings
     * when their key is missing, because optString never returns null. Fields behind an isNull
     * guard keep their defaults when the key is absent or JSON null; for example, no saleStatus
     * leaves 0.
     */
    public static GrouperChoiceCommodity ParseCommodity(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 4679, new Class[]{JSONObject.class}, GrouperChoiceCommodity.class);
        if (proxyResult.isSupported) {
            return (GrouperChoiceCommodity) proxyResult.result;
        }
        GrouperChoiceCommodity commodity = new GrouperChoiceCommodity();
        commodity.setCommodityName(jsonObject.optString("commodityName"));
        commodity.setCommodityCode(jsonObject.optString("commodityCode"));
        commodity.setSupplierCode(jsonObject.optString("supplierCode"));
        // Empty and missing both map to "0.00"; for example, {"commodityPrice":""} gives "0.00",
        // while {"commodityPrice":"12.50"} keeps "12.50".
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
        // parseBoolean yields true only for the text true in any letter case; a JSON boolean true
        // reads back as "true", and anything else gives false.
        commodity.setSelected(Boolean.parseBoolean(jsonObject.optString("selected")));
        // An empty or missing value gives false, the same result parseBoolean would give.
        String isOwnCommodityStr = jsonObject.optString("isOwnCommodity");
        if (TextUtils.isEmpty(isOwnCommodityStr)) {
            commodity.setOwnCommodity(false);
        } else {
            commodity.setOwnCommodity(Boolean.parseBoolean(isOwnCommodityStr));
        }
        // isNull is true both for a missing key and for an explicit JSON null, so these guards
        // keep the field defaults in either case instead of overwriting them.
        if (!jsonObject.isNull("commodityType")) {
            commodity.commodityType = jsonObject.optString("commodityType");
        }
        if (!jsonObject.isNull("priceType")) {
            commodity.priceType = jsonObject.optString("priceType");
        }
        if (!jsonObject.isNull("baoyou")) {
            commodity.baoyou = jsonObject.optInt("baoyou");
        }
        // isPgGood turns true only for a non-empty pgActionId; an empty string is stored as the id
        // but leaves the flag false.
        if (!jsonObject.isNull("pgActionId")) {
            commodity.pgActionId = jsonObject.optString("pgActionId");
            if (!TextUtils.isEmpty(commodity.pgActionId)) {
                commodity.isPgGood = true;
            }
        }
        if (!jsonObject.isNull("saleStatus")) {
            // The fallback 1 applies only when saleStatus is present but cannot be converted:
            // "abc" gives 1, "3" gives 3, and an absent key leaves 0.
            commodity.saleStatus = jsonObject.optInt("saleStatus", 1);
        }
        if (!jsonObject.isNull("snPrice")) {
            // Unlike the base prices, snPrice stays null when the key is missing and becomes
            // "0.00" only when it is present but empty.
            commodity.snPrice = TextUtils.isEmpty(jsonObject.optString("snPrice")) ? "0.00" : jsonObject.optString("snPrice");
        }
        if (!jsonObject.isNull("pgNum")) {
            commodity.pgNum = jsonObject.optString("pgNum");
        }
        if (!jsonObject.isNull("priceTypeCode")) {
            commodity.priceTypeCode = jsonObject.optString("priceTypeCode");
        }
        if (!jsonObject.isNull("mainPicUrl")) {
            commodity.picUrl = jsonObject.optString("mainPicUrl");
        }
        return commodity;
    }


    /**
     * Returns null for a null array and also for an array holding no JSON objects, never an empty
     * list, so callers must null-check the result. Elements that are not objects are skipped, so
     * the result can be shorter than the array.
     */
    public static List<GrouperChoiceCommodity> parseCommoditys(JSONArray array) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 4678, new Class[]{JSONArray.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (array == null) return null;
        List<GrouperChoiceCommodity> grouperChoiceCommodityList = null;
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                if (grouperChoiceCommodityList == null)
                    grouperChoiceCommodityList = new ArrayList<>();
                grouperChoiceCommodityList.add(ParseCommodity(object));
            }
        }
        return grouperChoiceCommodityList;
    }

    /**
     * Shorthand that merges coupon remaining amounts, the same as passing append_coupon true.
     */
    public static boolean appendFiled(List<GrouperChoiceCommodity> grouperChoiceCommodityList, List<GrouperChoiceCommodity> appendList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{grouperChoiceCommodityList, appendList}, null, changeQuickRedirect, true, 4680, new Class[]{List.class, List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return appendFiled(grouperChoiceCommodityList, appendList, true);
    }

    /**
     * For each item of append, indexOf finds the first target item with the same commodityCode and
     * supplierCode, which costs one linear scan per item. That target receives either
     * couponRemainingAmount (append_coupon true) or the selected flag, and no other field.
     * Unmatched items are ignored, so the target keeps its size and order. Returns true when at
     * least one item matched. Example: target [A(c1,s1), B(c2,s1)] with append [A'(c1,s1,
     * remaining "5")] sets A's remaining amount to "5" and returns true.
     */
    public static boolean appendFiled(List<GrouperChoiceCommodity> grouperChoiceCommodityList, List<GrouperChoiceCommodity> append, boolean append_coupon) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{grouperChoiceCommodityList, append, new Byte(append_coupon ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4681, new Class[]{List.class, List.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Returns false at once when GrouperChoiceUtil.isEmptyList reports either list as empty.
        if (GrouperChoiceUtil.isEmptyList(grouperChoiceCommodityList) || GrouperChoiceUtil.isEmptyList(append))
            return false;

        boolean change = false;
        for (int i = 0; i < append.size(); i++) {
            GrouperChoiceCommodity appendCommodity = append.get(i);
            int index = grouperChoiceCommodityList.indexOf(appendCommodity);
            if (index != -1) {
                // Logs each matched incoming item through its toString.
                SuningLog.e(appendCommodity.toString());
                if (append_coupon) {
                    grouperChoiceCommodityList.get(index).setCouponRemainingAmount(appendCommodity.getCouponRemainingAmount());
                } else {
                    grouperChoiceCommodityList.get(index).setSelected(appendCommodity.isSelected());
                }
                change = true;
            }
        }
        return change;
    }

    /**
     * Prints the parsed API fields plus selected, but leaves out commodityType, priceType,
     * priceTypeCode, baoyou, pgActionId, saleStatus, pgNum, snPrice, picUrl and isPgGood.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4682, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "GrouperChoiceCommodity{" +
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

    /**
     * Overrides the flag ParseCommodity derived; nothing ties it back to pgActionId afterwards.
     */
    public void setPgGood(boolean pgGood) {
        isPgGood = pgGood;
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
