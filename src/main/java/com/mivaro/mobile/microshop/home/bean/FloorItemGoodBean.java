/*
 * Represents one commodity in a floor list, parsed from a JSON object and exposed through
 * ICommodity. Each key is read with an isNull or emptiness guard, so most fields stay null when
 * their key is absent, while several prices fall back to "0.00". Equality and hashing use only
 * commodityCode and supplierCode. appendFiled relies on this to find refreshed items in an
 * existing list and copy their remaining coupon amount across. couponRemainingAmount, position,
 * isPgInterface, isIndepent and isCouponCommodity never come from JSON and are filled only through
 * setters. The equals, hashCode, toString-free overrides and appendFiled first offer the call to
 * the Robust patch proxy.
 */
package com.mivaro.mobile.microshop.home.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.popularize.bean.ICommodity;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class FloorItemGoodBean extends BaseBean implements ICommodity, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String commodityName;
    private String commodityCode;
    private String commodityPrice;
    private String supplierCode;
    private String imgUrl;
    private String imgVersion;
    private String monthlySales;
    private String commissionPrice;
    private String couponPrice;
    private String couponCmmdtyId;
    private String couponSpecialPrice;
    private String couponActiveId;
    private String couponAmount;
    @Deprecated
    private String isOwnCommodity;
    private String activitySecretKey;
    private String grade;
    private String commission;
    /**
     * Starts as "" rather than null, so it is "" when the key is absent or JSON null, or when the
     * default constructor is used.
     */
    private String commodityType = "";
    private String priceType;

    /**
     * 0 when the key is absent.
     */
    private int baoyou;
    private String selectId;

    private String pgActionId;
    /**
     * 0 when the key is absent. The parser's fallback of 1 applies only when the key is present
     * but cannot be converted to an int.
     */
    private int saleStatus;
    private int isSale;
    private boolean isSelected;
    private String pgNum;
    private String snPrice;
    private String priceTypeCode;
    private String isUnionCommodity;
    private String activityId;
    private String couponLimit;

    /**
     * Set to true only by the constructor when pgActionId is non-empty, or through setPgGood.
     */
    private boolean isPgGood = false;
    private boolean isPgInterface = false;
    /**
     * Not read from JSON and changed only by setIsIndepent.
     */
    private long isIndepent = 0;
    private boolean isCouponCommodity;

    /**
     * Filled only by its setter and by appendFiled, never by the JSON constructor.
     */
    private String couponRemainingAmount;

    private int position;

    private boolean isLocalSales;

    public FloorItemGoodBean() {
    }

    public FloorItemGoodBean(JSONObject data) {
        if (data == null) return;

        // These keys have no isNull guard, so optString yields an empty string for a missing key
        // and these fields are never null after this constructor.
        commodityName = data.optString("commodityName");
        commodityCode = data.optString("commodityCode");
        supplierCode = data.optString("supplierCode");
        imgVersion = data.optString("imgVersion");
        // The image URL is taken from "picUrl".
        imgUrl = data.optString("picUrl");
        if (!data.isNull("monthlySales")) {
            monthlySales = data.optString("monthlySales");
        }
        if (!data.isNull("couponPrice")) {
            couponPrice = data.optString("couponPrice");
        }
        // An empty or missing price falls back to "0.00": "commodityPrice":"" gives "0.00", while
        // "12.5" stays "12.5".
        commodityPrice = TextUtils.isEmpty(data.optString("commodityPrice")) ? "0.00" : data.optString("commodityPrice");
        couponSpecialPrice = TextUtils.isEmpty(data.optString("couponSpecialPrice")) ? "0.00" : data.optString("couponSpecialPrice");
        if (!data.isNull("commissionPrice")) {
            commissionPrice = data.optString("commissionPrice");

        }
        if (!data.isNull("commission")) {
            commission = data.optString("commission");
        }
        if (!data.isNull("couponActiveId")) {
            couponActiveId = data.optString("couponActiveId");
        }
        if (!data.isNull("activitySecretKey")) {
            activitySecretKey = data.optString("activitySecretKey");
        }
        if (!data.isNull("couponAmount")) {
            couponAmount = data.optString("couponAmount");
        }
        // Read without a guard, like the keys above, so it is never null after parsing.
        isOwnCommodity = data.optString("isOwnCommodity");

        if (!data.isNull("selectId")) {
            selectId = data.optString("selectId");
        }

        if (!data.isNull("commodityType")) {
            commodityType = data.optString("commodityType");
        }
        if (!data.isNull("priceType")) {
            priceType = data.optString("priceType");
        }
        if (!data.isNull("baoyou")) {
            baoyou = data.optInt("baoyou");
        }
        if (!data.isNull("pgActionId")) {
            pgActionId = data.optString("pgActionId");
            // An empty pgActionId is stored but leaves isPgGood false; any non-empty value marks
            // the item.
            if (!TextUtils.isEmpty(pgActionId)) {
                isPgGood = true;
            }
        }

        if (!data.isNull("saleStatus")) {
            // {"saleStatus":"x"} gives 1, {"saleStatus":2} gives 2, and an absent key leaves 0.
            saleStatus = data.optInt("saleStatus", 1);
        }

        if (!data.isNull("isSale")) {
            isSale = data.optInt("isSale", 1);
        }

        if (!data.isNull("selected")) {
            // Only the text "true" selects the item, which includes a JSON boolean true because
            // optString renders it as "true". "1" or "TRUE" leave it false.
            isSelected = "true".equals(data.optString("selected"));
        }
        if (!data.isNull("pgNum")) {
            pgNum = data.optString("pgNum");
        }
        if (!data.isNull("snPrice")) {
            // A present but empty snPrice becomes "0.00". An absent one stays null, unlike
            // commodityPrice, which always gets a value.
            snPrice = TextUtils.isEmpty(data.optString("snPrice")) ? "0.00" : data.optString("snPrice");
        }

        if (!data.isNull("priceTypeCode")) {
            priceTypeCode = data.optString("priceTypeCode");
        }

        if (!data.isNull("isUnionCommodity")) {
            isUnionCommodity = data.optString("isUnionCommodity");
        }

        if (!data.isNull("activityId")) {
            activityId = data.optString("activityId");
        }

        if(!data.isNull("grade")){
            grade = data.optString("grade");
        }

        if(!data.isNull("couponCmmdtyId")){
            couponCmmdtyId = data.optString("couponCmmdtyId");
        }

        if(!data.isNull("couponLimit")){
            couponLimit = data.optString("couponLimit");
        }

        if(!data.isNull("isLocalSales")){
            // optBoolean accepts booleans and the strings "true"/"false" in any case; any other
            // value gives false.
            isLocalSales = data.optBoolean("isLocalSales");
        }
    }

    /**
     * 0 when the key was absent, and the parser's fallback of 1 applies only to unconvertible
     * values.
     */
    public int getIsSale() {
        return isSale;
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

    public void setCommissionPrice(String commissionPrice) { this.commissionPrice = commissionPrice; }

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


    public boolean isPgGood() {
        return isPgGood;
    }

    public void setPgGood(boolean isPgGood) {
        this.isPgGood = isPgGood;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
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

    public void setPgInterface(boolean pgInterface) {
        isPgInterface = pgInterface;
    }

    public String getCouponRemainingAmount() {
        return couponRemainingAmount;
    }

    public void setCouponRemainingAmount(String couponRemainingAmount) {
        this.couponRemainingAmount = couponRemainingAmount;
    }

    public String getSelectId() {
        return this.selectId;
    }

    public void setSelectId(String mSelectId) {
        this.selectId = mSelectId;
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

    public boolean getIsLocalSales(){
        return isLocalSales;
    }

    @Override
    public boolean equals(Object o) {

        // Robust patch hook: an installed patch decides equality instead of the code below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 9228, new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FloorItemGoodBean that = (FloorItemGoodBean) o;

        // Only commodityCode and supplierCode decide equality, and both are dereferenced on this
        // instance. They must therefore be non-null, which the JSON constructor ensures but the
        // default constructor does not.
        if (!commodityCode.equals(that.commodityCode)) return false;
        return supplierCode.equals(that.supplierCode);

    }

    @Override
    public int hashCode() {

        // Robust patch hook: an installed patch supplies the hash instead.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9229, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // Combines the same two codes used by equals, so equal items hash alike. With hashes h1
        // and h2 the result is 31*h1 + h2.
        int result = commodityCode.hashCode();
        result = 31 * result + supplierCode.hashCode();
        return result;
    }

    /**
     * Copies couponRemainingAmount from each item of the second list onto the matching item of the
     * first list and returns the first list, modified in place. Items of the second list with no
     * match are not added. When ViewUtils.isListEmpty reports either list empty, the first list is
     * returned untouched.
     */
    public static List<FloorItemGoodBean> appendFiled(List<FloorItemGoodBean> floorItemGoodBeens, List<FloorItemGoodBean> floorNewItemGoodBeens) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{floorItemGoodBeens, floorNewItemGoodBeens}, null, changeQuickRedirect, true, 9230, new Class[]{List.class, List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        if(ViewUtils.isListEmpty(floorItemGoodBeens) || ViewUtils.isListEmpty(floorNewItemGoodBeens)) {
            return floorItemGoodBeens;
        }
        FloorItemGoodBean itemGoodBeen;
        int index;
        for (int i = 0; i < floorNewItemGoodBeens.size(); i++) {
            itemGoodBeen = floorNewItemGoodBeens.get(i);
            // indexOf uses equals above, so it matches on commodity and supplier code and finds
            // the first such item. For old [A/S1, B/S1] and new [B/S1 with remaining "5"], index
            // is 1 and the old B gets "5".
            index = floorItemGoodBeens.indexOf(itemGoodBeen);
            if (index != -1) {
                // The value is copied even when it is null, replacing any amount already set.
                floorItemGoodBeens.get(index).setCouponRemainingAmount(itemGoodBeen.getCouponRemainingAmount());
            }
        }
        return floorItemGoodBeens;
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

    public void setOwnCommodity(String isOwnCommodity) {
        this.isOwnCommodity = isOwnCommodity;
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
    public String getPriceTypeCode() { return priceTypeCode; }

    public void setPriceTypeCode(String priceTypeCode) {
        this.priceTypeCode = priceTypeCode;
    }

    public String isUnionCommodity() {
        return isUnionCommodity;
    }

    public void setIsUnionCommodity(String isUnionCommodity) {
        this.isUnionCommodity = isUnionCommodity;
    }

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
