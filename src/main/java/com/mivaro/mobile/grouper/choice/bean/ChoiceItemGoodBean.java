/*
 * Holds one commodity for a listing (names, codes, prices, coupon data and group-buy flags),
 * parsed from a JSON object by the constructor and exposed through getters, several of which
 * implement ICommodity. Identity is the pair commodityCode and supplierCode. equals and hashCode
 * use only these two, and appendFiled relies on that equality to copy coupon remaining amounts
 * from a fresh list onto matching items of an existing one. The constructor never reads
 * couponRemainingAmount, position, isCouponCommodity, isPgInterface or isIndepent; these change
 * only through setters or appendFiled.
 */
package com.mivaro.mobile.grouper.choice.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.popularize.bean.ICommodity;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ChoiceItemGoodBean extends BaseBean implements ICommodity, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 类型编码 */
    private String commodityType = "";

    /** 拼购商品 */
    private boolean isPgGood = false;
    /** 拼购接口商品标识 */
    private boolean isPgInterface = false;

    /** 商品名称 */
    private String commodityName;

    /** 商品编码 */
    private String commodityCode;

    /** 供应商编码 */
    private String supplierCode;

    /** 商品图片版本 */
    private String imgVersion;

    /** 图片URL */
    private String imgUrl;

    /** 商品月销量 */
    private String monthlySales;

    /** 商品券后价格 */
    private String couponPrice;

    /** 商品现价 */
    private String commodityPrice;

    /** 优惠券特价 */
    private String couponSpecialPrice;

    /** 营销工具价(佣金价) */
    private String commissionPrice;

    /** 优惠券活动 id */
    private String couponActiveId;

    /** 优惠券活动 secretKey */
    private String activitySecretKey;

    /** 优惠券面额 */
    private String couponAmount;

    /** 优惠券剩余 */
    private String couponRemainingAmount;

    /** 是否自营商品 */
    @Deprecated
    private String isOwnCommodity;

    /** 分享赚 */
    private String commission;

    /** 是否为优惠券活动商品 */
    private boolean isCouponCommodity;

    /** 商品标识 */
    private String selectId;

    /** 是否选中 */
    private boolean isSelected;

    /** 位置 */
    private int position;

    /** 价格类型 */
    private String priceType;

    /**
     * Read with optInt, so a non-numeric value gives 0; a missing key also leaves 0.
     */
    private int baoyou;

    /**
     * When non-empty after parsing, this also marks the item as a group-buy good through isPgGood.
     */
    private String pgActionId;

    /** 销售状态 */
    private int saleStatus;

    /** 拼购团购买人数 */
    private String pgNum;

    /** goodBean对应的sn价格 */
    private String snPrice;

    /** 价格类型编码 */
    private String priceTypeCode;

    /** 是否是联营商品 */
    private String isUnionCommodity;

    /** 独立购标识 */
    private long isIndepent = 0;

    private String activityId;

    /**
     * grade, couponCmmdtyId and couponLimit hold the raw strings of the same-named keys and stay
     * null when those keys are missing or JSON null.
     */
    private String grade;
    private String couponCmmdtyId;
    private String couponLimit;

    /** 本地销售标识 */
    private boolean isLocalSales;

    /**
     * Leaves commodityCode and supplierCode null. Set both before calling equals or hashCode, or
     * before putting the item into a list passed to appendFiled, because those call methods on the
     * two codes.
     */
    public ChoiceItemGoodBean() {
        super();
    }

    public ChoiceItemGoodBean(JSONObject jsonObject) {
        super();
        // Null input keeps every default, as with the no-argument constructor.
        if (null == jsonObject){
            return;
        }

        // These five keys are read without an isNull guard, and optString gives "" for a missing
        // key, so after this constructor the two identity codes are never null.
        commodityName = jsonObject.optString("commodityName");
        commodityCode = jsonObject.optString("commodityCode");
        supplierCode = jsonObject.optString("supplierCode");
        imgVersion = jsonObject.optString("imgVersion");
        // The image URL comes from the "picUrl" key.
        imgUrl = jsonObject.optString("picUrl");
        if (!jsonObject.isNull("monthlySales")) {
            monthlySales = jsonObject.optString("monthlySales");
        }
        if (!jsonObject.isNull("couponPrice")) {
            couponPrice = jsonObject.optString("couponPrice");
        }
        // An empty or missing price becomes "0.00". For example, "" gives "0.00" and "12.5" stays
        // "12.5", so these two prices are never empty after parsing.
        commodityPrice = TextUtils.isEmpty(jsonObject.optString("commodityPrice")) ? "0.00" : jsonObject.optString("commodityPrice");
        couponSpecialPrice = TextUtils.isEmpty(jsonObject
                .optString("couponSpecialPrice")) ? "0.00" : jsonObject
                .optString("couponSpecialPrice");

        if (!jsonObject.isNull("commissionPrice")) {
            commissionPrice = jsonObject.optString("commissionPrice");
        }

        if (!jsonObject.isNull("commission")) {
            commission = jsonObject.optString("commission");
        }

        if (!jsonObject.isNull("couponActiveId")) {
            couponActiveId = jsonObject.optString("couponActiveId");
        }

        if (!jsonObject.isNull("activitySecretKey")) {
            activitySecretKey = jsonObject.optString("activitySecretKey");
        }

        if (!jsonObject.isNull("couponAmount")) {
            couponAmount = jsonObject.optString("couponAmount");
        }

        // Read unguarded like the codes, so a missing key yields "".
        isOwnCommodity = jsonObject.optString("isOwnCommodity");

        if (!jsonObject.isNull("selectId")) {
            selectId = jsonObject.optString("selectId");
        }

        if (!jsonObject.isNull("commodityType")) {
            // Overwrites the "" default only when the key is present and not JSON null.
            commodityType = jsonObject.optString("commodityType");
        }

        if (!jsonObject.isNull("priceType")) {
            priceType = jsonObject.optString("priceType");
        }
        if (!jsonObject.isNull("baoyou")) {
            baoyou = jsonObject.optInt("baoyou");
        }
        if (!jsonObject.isNull("pgActionId")) {
            pgActionId = jsonObject.optString("pgActionId");
            // A present but empty id keeps isPgGood false; any non-empty value, such as "P1", sets
            // it true.
            if (!TextUtils.isEmpty(pgActionId)) {
                isPgGood = true;
            }
        }
        if (!jsonObject.isNull("saleStatus")) {
            // A present but non-numeric value falls back to 1, for example "x" gives 1 and "2"
            // gives 2. A missing key leaves the default 0.
            saleStatus = jsonObject.optInt("saleStatus", 1);
        }
        if (!jsonObject.isNull("selected")) {
            // Only a value that optString renders as exactly "true" selects the item, which covers
            // the string "true" and a JSON boolean true. "1" and "TRUE" leave it unselected.
            isSelected = "true".equals(jsonObject.optString("selected"));
        }
        if (!jsonObject.isNull("pgNum")) {
            pgNum = jsonObject.optString("pgNum");
        }
        if (!jsonObject.isNull("snPrice")) {
            // Unlike commodityPrice, the "0.00" default applies only when the key is present; a
            // missing key leaves snPrice null.
            snPrice = TextUtils.isEmpty(jsonObject.optString("snPrice")) ? "0.00" : jsonObject.optString("snPrice");
        }
        if(!jsonObject.isNull("priceTypeCode")){
            priceTypeCode = jsonObject.optString("priceTypeCode");
        }
        if (!jsonObject.isNull("isUnionCommodity")) {
            isUnionCommodity = jsonObject.optString("isUnionCommodity");
        }
        if (!jsonObject.isNull("activityId")){
            activityId = jsonObject.optString("activityId");
        }
        if (!jsonObject.isNull("grade")){
            grade = jsonObject.optString("grade");
        }
        if (!jsonObject.isNull("couponCmmdtyId")){
            couponCmmdtyId = jsonObject.optString("couponCmmdtyId");
        }
        if (!jsonObject.isNull("couponLimit")){
            couponLimit = jsonObject.optString("couponLimit");
        }
        if (!jsonObject.isNull("isLocalSales")){
            // A missing key leaves the default false.
            isLocalSales = jsonObject.optBoolean("isLocalSales");
        }
    }

    public String getCommission() {
        return commission;
    }

    @Override
    public String getCommodityName() {
        return commodityName;
    }

    public String getImgVersion() {
        return imgVersion;
    }

    public String getMonthlySales() {
        return monthlySales;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getCommodityPrice() {
        return commodityPrice;
    }

    public String getCouponSpecialPrice() {
        return couponSpecialPrice;
    }

    public String getCommissionPrice() {
        return commissionPrice;
    }

    public void setCommissionPrice(String commissionPrice) {
        this.commissionPrice = commissionPrice;
    }

    @Override
    public String getCouponActiveId() {
        return couponActiveId;
    }

    public String getActivitySecretKey() {
        return activitySecretKey;
    }

    public String getIsOwnCommodity() {
        return isOwnCommodity;
    }

    @Override
    public String getCommodityCode() {
        return commodityCode;
    }

    @Override
    public String getSupplierCode() {
        return supplierCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    @Override
    public String getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    /**
     * Set by the constructor from pgActionId; the setter can override it afterwards.
     */
    public boolean isPgGood() {
        return isPgGood;
    }

    public void setPgGood(boolean isPgGood) {
        this.isPgGood = isPgGood;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    @Override
    public int getBaoyou() {
        return baoyou;
    }

    public void setBaoyou(int baoyou) {
        this.baoyou = baoyou;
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

    public void setCommodityPrice(String commodityPrice) {
        this.commodityPrice = commodityPrice;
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

    public boolean isPgInterface() {
        return isPgInterface;
    }

    public void setPgInterface(boolean isPgInterface) {
        this.isPgInterface = isPgInterface;
    }

    /**
     * Never parsed from JSON. It is filled through the setter or by appendFiled from a newer list.
     */
    public String getCouponRemainingAmount() {
        return couponRemainingAmount;
    }

    public void setCouponRemainingAmount(String couponRemainingAmount) {
        this.couponRemainingAmount = couponRemainingAmount;
    }

    public String getSelectId() {
        return selectId;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public long getIsIndepent() {
        return isIndepent;
    }

    public void setIsIndepent(long isIndepent) {
        this.isIndepent = isIndepent;
    }

    public boolean isCouponCommodity() {
        return isCouponCommodity;
    }

    public void setCouponCommodity(boolean couponCommodity) {
        isCouponCommodity = couponCommodity;
    }

    public boolean getIsLocalSales() {
        return isLocalSales;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4473, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same instance short-circuits to true. The classes must match exactly, so a subclass
        // instance is never equal. Prices and all other fields are ignored; only the two codes
        // decide.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChoiceItemGoodBean that = (ChoiceItemGoodBean) o;

        // this.commodityCode and this.supplierCode must be non-null here. A null code on the other
        // object simply yields false.
        if (!commodityCode.equals(that.commodityCode)) return false;
        return supplierCode.equals(that.supplierCode);

    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4474, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Combines the same two codes that equals compares, with the usual factor 31, so equal
        // items always hash alike. For example, codes "a" and "b" give 31 * "a".hashCode() +
        // "b".hashCode().
        int result = commodityCode.hashCode();
        result = 31 * result + supplierCode.hashCode();
        return result;
    }

    /**
     * Changes oldDataList in place and returns the same list. For each new item, indexOf finds the
     * first old item with the same commodityCode and supplierCode and copies only
     * couponRemainingAmount onto it. New items with no match are not added. For example, old
     * [A(c1,s1), B(c2,s1)] and new [B2(c2,s1) with "3", C(c9,s1)] make B's amount "3", ignore C,
     * and still return two items.
     */
    public static List<ChoiceItemGoodBean> appendFiled(List<ChoiceItemGoodBean> oldDataList, List<ChoiceItemGoodBean> newDataList) {
        // This method is static, so the proxy is given null as the instance and true as the flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldDataList, newDataList}, null, changeQuickRedirect, true, 4475, new Class[]{List.class, List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // If either list is empty by ViewUtils.isListEmpty, the old list comes back unchanged.
        if (ViewUtils.isListEmpty(oldDataList) || ViewUtils.isListEmpty(newDataList)) {
            return oldDataList;
        }

        for (int index = 0; index < newDataList.size(); index++) {
            ChoiceItemGoodBean suggestContainer = newDataList.get(index);
            // indexOf uses equals on the two codes, so the new item's codes must be non-null. When
            // several new items share one key, the last one's amount wins; when the old list holds
            // duplicates, only the first is updated.
            int indexSuggest = oldDataList.indexOf(suggestContainer);
            if (indexSuggest != -1) {
                oldDataList.get(indexSuggest).setCouponRemainingAmount(suggestContainer.getCouponRemainingAmount());
            }
        }
        return oldDataList;
    }

    public void setImgVersion(String imgVersion) {
        this.imgVersion = imgVersion;
    }

    public void setMonthlySales(String monthlySales) {
        this.monthlySales = monthlySales;
    }

    public void setCouponSpecialPrice(String couponSpecialPrice) {
        this.couponSpecialPrice = couponSpecialPrice;
    }

    public void setCouponActiveId(String couponActiveId) {
        this.couponActiveId = couponActiveId;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setOwnCommodity(String ownCommodity) {
        isOwnCommodity = ownCommodity;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String getPriceTypeCode() {
        return priceTypeCode;
    }

    public void setPriceTypeCode(String priceTypeCode) {
        this.priceTypeCode = priceTypeCode;
    }

    /**
     * Returns the raw string flag, not a boolean, despite the "is" prefix.
     */
    public String isUnionCommodity() {
        return isUnionCommodity;
    }

    public void setIsUnionCommodity(String isUnionCommodity) {
        this.isUnionCommodity = isUnionCommodity;
    }

    /**
     * activityId, grade, couponCmmdtyId and couponLimit have getters only, so after construction
     * they keep whatever the JSON supplied.
     */
    public String getActivityId() {
        return activityId;
    }

    public String getGrade() {
        return grade;
    }

    public String getCouponCmmdtyId() {
        return couponCmmdtyId;
    }

    public String getCouponLimit() {
        return couponLimit;
    }
}
