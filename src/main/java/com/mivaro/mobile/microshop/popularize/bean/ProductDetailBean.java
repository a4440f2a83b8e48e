/*
 * Parses a product detail response into one bean that exposes product, price, coupon, commission
 * and group-buy values through the ICommodity overrides and plain accessors. The JSON constructor
 * makes two independent passes over the same root. parseCmmtList reads the "cmmdty" section into
 * the scalar fields, and parsePicList reads the "cmmdtyPic" section into picList; a failure in one
 * does not stop the other. Each pass requires head.successFlg to be "1" before it reads
 * data.commodity, and only the detail pass reports a business exception when that check fails.
 */
package com.mivaro.mobile.microshop.popularize.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.popularize.CommodityActivity;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailBean extends BaseBean implements ICommodity {
    /**
     * Passed to PatchProxy.proxy at the top of both parse methods; when that call reports
     * isSupported, the method returns before touching the JSON, leaving every field at its
     * default.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected String commodityName;
    protected String commodityCode;
    protected String supplierCode;
    /**
     * Starts as an empty string, so getCommodityType stays non-null when the key is missing or
     * JSON null, or when the whole commodity section is absent, unless a caller sets null.
     */
    protected String commodityType = "";
    protected String commodityPrice;
    protected String imgVersion;
    protected String commissionRate;
    protected String commissionPrice;
    protected String highCommissionRate;
    protected String highCommissionPrice;
    protected String couponPrice;
    protected String couponSpecialPrice;
    protected String couponAmount;
    protected String monthlySales;
    protected String couponLimit;
    protected String couponDesc;
    @Deprecated
    protected String isOwnCommodity;
    protected String isUnionCommodity;
    protected String imgCount;
    protected String sellingPoint;
    protected String priceType;
    protected String priceTypeCode;
    /**
     * Stays 0 when the key is missing or null; see the optInt fallback in parseCmmtList for when
     * it becomes 1.
     */
    private int saleStatus;
    /**
     * Derived, not read from JSON: it becomes true only when pgActionId parses to a non-empty
     * string.
     */
    private boolean isPgGood = false;
    private String pgActionId;
    private String snPrice;
    /**
     * Stays 0 unless the JSON supplies a non-null baoyou.
     */
    private int baoyou = 0;
    private int isRebate;
    /**
     * Filled from the JSON key rebateCommission and exposed through getRate and setRate.
     */
    private String rebateCommossion;
    private String pgNum;
    private String couponActiveId;
    private String activitySecretKey;

    /**
     * Never null; it stays empty when the picture section is missing, unsuccessful or not an
     * array.
     */
    private ArrayList<String> picList = new ArrayList<>();

    /**
     * Leaves every field at its declared default (commodityType "", baoyou 0, isPgGood false,
     * empty picList) for callers that fill the bean through setters.
     */
    public ProductDetailBean() {

    }

    /**
     * Callers pass a non-null object, because neither parse method checks it before calling
     * optJSONObject on it. The two calls write disjoint fields, so their order does not change the
     * result.
     */
    public ProductDetailBean(JSONObject object) {
        parseCmmtList(object);
        parsePicList(object);
    }

    private void parseCmmtList(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 10575, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each missing level (cmmdty, head, data, commodity) ends this pass silently, leaving the
        // fields at their defaults.
        final JSONObject resultObj = object.optJSONObject("cmmdty");
        if (resultObj == null) return;
        JSONObject head = resultObj.optJSONObject("head");
        if (head == null) return;
        String successFlg = head.optString("successFlg");
        // Only the exact string "1" counts as success. A missing flag reads as "" and is treated
        // as a failure, which reports against the promotion-info endpoint and stops this pass;
        // parsePicList still runs afterwards.
        if (!"1".equals(successFlg)) {
            ExceptionReporter.reportBusiException(CommodityActivity.class, EnvironmentUrls.sucsUrl + "/api/tuike/cmmdty/promotionInfoPic.json", "tuike-detail-1001", "详情页-详情信息获取失败");
            return;
        }
        JSONObject data = resultObj.optJSONObject("data");
        if (data == null) return;
        if (data.has("commodity")) {
            JSONObject detailObj = data.optJSONObject("commodity");
            if (detailObj == null) return;
            // These keys are copied without an isNull guard, so a missing key stores ""
            // (optString's default) instead of leaving the field null, unlike the guarded keys
            // further down.
            commodityName = detailObj.optString("commodityName");
            commodityCode = detailObj.optString("commodityCode");
            supplierCode = detailObj.optString("supplierCode");
            commodityPrice = detailObj.optString("commodityPrice");
            imgVersion = detailObj.optString("imgVersion");
            commissionRate = detailObj.optString("commissionRate");
            commissionPrice = detailObj.optString("commissionPrice");
            highCommissionRate = detailObj.optString("highCommissionRate");
            highCommissionPrice = detailObj.optString("highCommissionPrice");
            couponPrice = detailObj.optString("couponPrice");
            couponSpecialPrice = detailObj.optString("couponSpecialPrice");
            couponAmount = detailObj.optString("couponAmount");
            monthlySales = detailObj.optString("monthlySales");
            couponLimit = detailObj.optString("couponLimit");
            isOwnCommodity = detailObj.optString("isOwnCommodity");
            isUnionCommodity = detailObj.optString("isUnionCommodity");
            imgCount = detailObj.optString("imgCount");
            if (!detailObj.isNull("priceType")) {
                priceType = detailObj.optString("priceType");
            }
            if (!detailObj.isNull("commodityType")) {
                commodityType = detailObj.optString("commodityType");
            }
            if (!detailObj.isNull("couponDesc")) {
                couponDesc = detailObj.optString("couponDesc");
            }
            if (!detailObj.isNull("sellingPoint")) {
                sellingPoint = detailObj.optString("sellingPoint");
            }
            if (!detailObj.isNull("saleStatus")) {
                // The fallback 1 applies only when the value is present but not numeric.
                // "saleStatus":"abc" gives 1 and "saleStatus":2 gives 2. A missing or null key
                // skips this line and leaves 0.
                saleStatus = detailObj.optInt("saleStatus", 1);
            }
            if (!detailObj.isNull("pgActionId")) {
                pgActionId = detailObj.optString("pgActionId");
                // An empty pgActionId is still stored but keeps isPgGood false: "" leaves it
                // false, while "A1" sets it true.
                if (!TextUtils.isEmpty(pgActionId)) {
                    isPgGood = true;
                }
            }
            if (!detailObj.isNull("snPrice")) {
                snPrice = detailObj.optString("snPrice");
            }
            if (!detailObj.isNull("baoyou")) {
                // optInt yields 0 for a non-numeric value, which is the same as the field's
                // default.
                baoyou = detailObj.optInt("baoyou");
            }
            if (!detailObj.isNull("isRebate")) {
                isRebate = detailObj.optInt("isRebate");
            }
            if (!detailObj.isNull("rebateCommission")) {
                rebateCommossion = detailObj.optString("rebateCommission");
            }
            if (!detailObj.isNull("pgNum")) {
                pgNum = detailObj.optString("pgNum");
            }
            if (!detailObj.isNull("couponActiveId")) {
                couponActiveId = detailObj.optString("couponActiveId");
            }
            if (!detailObj.isNull("activitySecretKey")) {
                activitySecretKey = detailObj.optString("activitySecretKey");
            }
            if (!detailObj.isNull("priceTypeCode")) {
                priceTypeCode = detailObj.optString("priceTypeCode");
            }

        }
    }

    private void parsePicList(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 10576, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        final JSONObject resultObj = object.optJSONObject("cmmdtyPic");
        if (resultObj == null)
            return;
        JSONObject head = resultObj.optJSONObject("head");
        if (head == null)
            return;
        String successFlg = head.optString("successFlg");
        // Unlike parseCmmtList, a failed flag here returns without reporting, so a missing picture
        // list goes unnoticed.
        if (!"1".equals(successFlg)) {
            return;
        }
        JSONObject data = resultObj.optJSONObject("data");
        if (data == null) return;
        if (data.has("commodity")) {
            try {
                // getJSONArray throws JSONException when commodity is not an array. The empty
                // catch below swallows it, and picList stays empty because the throw happens
                // before any add.
                JSONArray picArray = data.getJSONArray("commodity");
                if (picArray == null) return;
                for (int i = 0; i < picArray.length(); i++) {
                    // Non-object elements are skipped, but an object without cmmdtyUrl adds "".
                    // For example, [{"cmmdtyUrl":"u1"}, 5, {}] makes picList ["u1", ""].
                    if (picArray.optJSONObject(i) != null) {
                        String commodityUrl = picArray.optJSONObject(i).optString("cmmdtyUrl");
                        picList.add(commodityUrl);
                    }
                }
            } catch (JSONException e) {
            }
        }

    }

    @Override
    public String getCommodityName() {
        return commodityName;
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

    public String getImgVersion() {
        return imgVersion;
    }

    public void setImgVersion(String imgVersion) {
        this.imgVersion = imgVersion;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getCommissionPrice() {
        return commissionPrice;
    }

    public void setCommissionPrice(String commissionPrice) {
        this.commissionPrice = commissionPrice;
    }

    public String getHighCommissionRate() {
        return highCommissionRate;
    }

    public void setHighCommissionRate(String highCommissionRate) {
        this.highCommissionRate = highCommissionRate;
    }

    public String getHighCommissionPrice() {
        return highCommissionPrice;
    }

    public void setHighCommissionPrice(String highCommissionPrice) {
        this.highCommissionPrice = highCommissionPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCouponSpecialPrice() {
        return couponSpecialPrice;
    }

    public void setCouponSpecialPrice(String couponSpecialPrice) {
        this.couponSpecialPrice = couponSpecialPrice;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getMonthlySales() {
        return monthlySales;
    }

    public void setMonthlySales(String monthlySales) {
        this.monthlySales = monthlySales;
    }

    public String getCouponLimit() {
        return couponLimit;
    }

    public void setCouponLimit(String couponLimit) {
        this.couponLimit = couponLimit;
    }

    public String getIsOwnCommodity() {
        return isOwnCommodity;
    }

    public void setIsOwnCommodity(String isOwnCommodity) {
        this.isOwnCommodity = isOwnCommodity;
    }

    public String getIsUnionCommodity() {
        return isUnionCommodity;
    }

    public String getImgCount() {
        return imgCount;
    }

    public void setImgCount(String imgCount) {
        this.imgCount = imgCount;
    }

    public String getPriceType() {
        return priceType;
    }

    @Override
    public String getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    /**
     * Reflects only the parse of pgActionId; there is no setter, so a bean from the no-argument
     * constructor reports false.
     */
    public boolean isPgGood() {
        return isPgGood;
    }

    public String getSnPrice() {
        return snPrice;
    }

    @Override
    public int getBaoyou() {
        return baoyou;
    }


    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setBaoyou(int baoyou) {
        this.baoyou = baoyou;
    }


    public int getIsRebate() {
        return isRebate;
    }

    public void setIsRebate(int isRebate) {
        this.isRebate = isRebate;
    }

    /**
     * Reads and writes the field filled from the rebateCommission key.
     */
    public String getRate() {
        return rebateCommossion;
    }

    public void setRate(String rate) {
        this.rebateCommossion = rate;
    }

    public String getPgNum() {
        return pgNum;
    }

    public void setPgNum(String pgNum) {
        this.pgNum = pgNum;
    }

    public String getPgActionId() {
        return pgActionId;
    }


    @Override
    public String getCouponActiveId() {
        return couponActiveId;
    }

    public String getActivitySecretKey() {
        return activitySecretKey;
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

    /**
     * Returns the bean's own list, not a copy.
     */
    public ArrayList<String> getPicList() {
        return picList;
    }
}
