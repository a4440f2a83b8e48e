/*
 * Product record built from a JSON response. parseCommoditys walks a JSONArray and turns each
 * object element into a record through ParseCommodity, which copies the string fields and defaults
 * an empty price to "0.00". Two records are equal when commodityCode and supplierCode both match,
 * and hashCode uses the same two fields, so hash sets and maps treat records with that pair as
 * one. Parsing, toString, equals and hashCode first offer the call to Robust's PatchProxy, which
 * may answer in place of the body.
 */
package com.mivaro.mobile.grouper.homesearch.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrouperCommodity implements GrouperICommodity{
    /**
     * Robust hook for this class, passed to each PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 	"commodityName": "农夫山泉",
     * 	"commodityCode": "00000000019622232240",
     * 	"supplierCode": "0000000001",
     * 	"commodityPrice": "40.0",
     * 	"monthlySales": "122",
     * 	"picUrl": image url
     * 	"commission": "￥1.33",
     */
    private String commodityName;
    private String commodityCode;
    private String supplierCode;
    /**
     * Price, sales and commission stay as the server's strings; nothing here parses them as
     * numbers.
     */
    private String commodityPrice;
    private String monthlySales;
    /**
     * Stays null when the JSON value is missing or null, unlike the fields filled through
     * optString.
     */
    private String picUrl;
    private String commission;
    /**
     * Parsed and stored, but left out of toString, equals and hashCode.
     */
    private String isSale;

    /**
     * Parse commoditys
     *
     * @param commoditys the commoditys
     * @return the list
     */
    public static List<GrouperCommodity> parseCommoditys(JSONArray commoditys) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commoditys}, null,
                changeQuickRedirect, true, 5364,
                new Class[]{JSONArray.class}, List.class);
        if (result.isSupported) {
            return (List<GrouperCommodity>) result.result;
        }
        // A null array gives null. An array with no object elements also gives null rather than an
        // empty list, since the list is created only on the first object.
        if (commoditys == null) {
            return null;
        }
        List<GrouperCommodity> commodities = null;
        for (int i = 0; i < commoditys.length(); i++) {
            // optJSONObject returns null for elements that are not objects, so those are skipped.
            JSONObject commodityJson = commoditys.optJSONObject(i);
            if (commodityJson != null) {
                if (commodities == null) {
                    commodities = new ArrayList<>();
                }
                commodities.add(ParseCommodity(commodityJson));
            }
        }
        return commodities;
    }

    /**
     * Parse choice commodity
     *
     * @param commodity the commodity
     * @return the grouper choice commodity
     */
    public static GrouperCommodity ParseCommodity(JSONObject commodity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commodity}, null,
                changeQuickRedirect, true, 5365,
                new Class[]{JSONObject.class}, GrouperCommodity.class);
        if (result.isSupported) {
            return (GrouperCommodity) result.result;
        }
        GrouperCommodity choiceCommodity = new GrouperCommodity();
        // optString yields "" for a missing key, so these fields are non-null after parsing.
        choiceCommodity.setCommodityName(commodity.optString("commodityName"));
        choiceCommodity.setCommodityCode(commodity.optString("commodityCode"));
        choiceCommodity.setSupplierCode(commodity.optString("supplierCode"));
        // A missing or empty commodityPrice becomes "0.00", while a value such as "40.0" is kept
        // as it is.
        choiceCommodity.setCommodityPrice(TextUtils.isEmpty(commodity.optString("commodityPrice")) ? "0.00" : commodity.optString("commodityPrice"));
        choiceCommodity.setCommission(commodity.optString("commission"));
        choiceCommodity.setMonthlySales(commodity.optString("monthlySales"));
        // isNull is true for a missing key or an explicit JSON null, and then picUrl is left null.
        if (!commodity.isNull("picUrl")) {
            choiceCommodity.picUrl = commodity.optString("picUrl");
        }
        choiceCommodity.setIsSale(commodity.optString("isSale"));
        return choiceCommodity;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 5366,
                new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The printed label is GrouperChoiceCommodity, and picUrl and isSale are not included.
        return "GrouperChoiceCommodity{" +
                "commodityName='" + commodityName + '\'' +
                ", commodityCode='" + commodityCode + '\'' +
                ", supplierCode='" + supplierCode + '\'' +
                ", commodityPrice='" + commodityPrice + '\'' +
                ", commission='" + commission + '\'' +
                ", monthlySales='" + monthlySales + '\'' +
                '}';
    }

    @Override
    public String getCommodityName() {
        return commodityName;
    }

    /**
     * Sets commodity name
     *
     * @param commodityName the commodity name
     */
    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    @Override
    public String getCommodityCode() {
        return commodityCode;
    }

    /**
     * Sets commodity code
     *
     * @param commodityCode the commodity code
     */
    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    @Override
    public String getSupplierCode() {
        return supplierCode;
    }

    /**
     * Sets supplier code
     *
     * @param supplierCode the supplier code
     */
    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getCommodityPrice() {
        return commodityPrice;
    }

    /**
     * Sets commodity price
     *
     * @param commodityPrice the commodity price
     */
    public void setCommodityPrice(String commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    public String getMonthlySales() {
        return monthlySales;
    }

    /**
     * Sets monthly sales
     *
     * @param monthlySales the monthly sales
     */
    public void setMonthlySales(String monthlySales) {
        this.monthlySales = monthlySales;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this,
                changeQuickRedirect, false, 5367,
                new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == o) {
            return true;
        }
        // Comparing getClass means an instance of a subclass never equals a plain
        // GrouperCommodity.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GrouperCommodity that = (GrouperCommodity) o;

        // Identity is the pair of commodity code and supplier code; name, price and the other
        // fields don't count. Both codes are dereferenced, so they must be non-null on this
        // object, as ParseCommodity ensures.
        if (!commodityCode.equals(that.commodityCode)) {
            return false;
        }
        return supplierCode.equals(that.supplierCode);

    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 5368,
                new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Combines the same two fields that equals compares, so equal records get equal hashes:
        // for codes a and b the value is 31 * a.hashCode() + b.hashCode().
        int result = commodityCode.hashCode();
        result = 31 * result + supplierCode.hashCode();
        return result;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCommission() {
        return commission;
    }

    /**
     * Sets commission
     *
     * @param commission the commission
     */
    public void setCommission(String commission) {
        this.commission = commission;
    }

    /**
     * Sets pic url
     *
     * @param picUrl the pic url
     */
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getIsSale() {
        return isSale;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }
}
