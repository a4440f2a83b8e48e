/*
 * Builds one group-buy goods item from a JSON object and serves its fields through getters,
 * several of which implement PgGoodsInfo. Each field is copied only when its key is present and
 * not JSON null, so a missing key leaves the Java default (null, 0 or 0.0). Product and vender
 * codes lose their leading zeros. The no-arg constructor plus the setters is the other way to fill
 * an instance.
 */
package com.mivaro.mobile.microshop.home.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.microshop.pingou.model.PgGoodsInfo;
import com.mivaro.mobile.microshop.utils.CommonUtil;

import org.json.JSONObject;

/** 拼购商品 */
public class PgGoodItemBean extends BaseBean implements PgGoodsInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String actId;//活动id
    private String itemName;//商品name
    private int memberNum;//已拼购人数
    private double price;//商品价格
    private double commissionRate;//佣金比例

    private String productCode;//商品编码
    private String venderCode;//商铺编码
    private String origin;
    private long minAmount;//拼购阶梯价格最小起售量

    public PgGoodItemBean(JSONObject data) {
        // A null object returns at once, leaving every field at its default.
        if (null == data) {
            return;
        }
        if (!data.isNull("actId")) {
            this.actId = data.optString("actId");
        }
        if (!data.isNull("itemName")) {
            this.itemName = data.optString("itemName");
        }
        if (!data.isNull("memberNum")) {
            this.memberNum = data.optInt("memberNum");
        }
        // A missing key, a JSON null and a stored 0.0 all end as price 0.0.
        if (!data.isNull("price") && 0.0 != data.optDouble("price")) {
            this.price = data.optDouble("price");
        } else {
            price = 0.0;
        }
        // The JSON key is "commission"; its value is stored as is, with no scaling.
        if (!data.isNull("commission")) {
            this.commissionRate = data.optDouble("commission");
        }
        if (!data.isNull("productCode")) {
            // Strips leading zeros, e.g. "000012345" becomes "12345"; an all-zero code such as
            // "0000" becomes "" and, unlike the vender code, is left empty.
            this.productCode = data.optString("productCode").replaceFirst("^0*", "");
        }
        if (!data.isNull("venderCode")) {
            this.venderCode = data.optString("venderCode").replaceFirst("^0*", "");
            // When stripping leaves an empty string (empty or all-zero input), the code falls back
            // to CommonUtil.padTo10Digits("0").
            this.venderCode = TextUtils.isEmpty(venderCode) ? CommonUtil.padTo10Digits("0") : venderCode;
        }
        if (!data.isNull("origin")) {
            this.origin = data.optString("origin");
        }
        if (!data.isNull("minAmount")) {
            this.minAmount = data.optLong("minAmount");
        }
    }

    /**
     * Leaves all fields at their defaults for the setters to fill; origin has no setter, so on
     * this path it stays null.
     */
    public PgGoodItemBean() {

    }

    @Override
    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(double commissionRate) {
        this.commissionRate = commissionRate;
    }

    @Override
    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    @Override
    public String getVenderCode() {
        return venderCode;
    }

    public void setVenderCode(String venderCode) {
        this.venderCode = venderCode;
    }

    @Override
    public String getOrigin() {
        return origin;
    }

    @Override
    public long getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(long minAmount) {
        this.minAmount = minAmount;
    }
}
