/*
 * Turns similar-commodity JSON into beans and merges later updates into a list of beans that
 * already exists. parseCommoditys walks a JSONArray and hands each object to ParseCommodity.
 * ParseCommodity fills the fields with defaults and looks up the image URL in a map keyed by
 * commodity code plus supplier code. equals and hashCode use only those two codes, and appendFiled
 * depends on that to find matching items with indexOf. Every method except the plain accessors
 * first calls PatchProxy.proxy and returns its result instead whenever isSupported is set.
 */
package com.mivaro.mobile.microshop.popularize.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.category.bean.Commodity;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.home.bean.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述:相似商品
 */
public class SimilarCommodityBean extends BaseBean implements ICommodity {
    /**
     * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported, its
     * result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 商品名称
     */
    private String commodityName;
    /**
     * 商品编码
     */
    private String commodityCode;
    /**
     * 商家编码
     */
    private String supplierCode;
    /**
     * 商品售价
     */
    private String commodityPrice;
    /**
     * 优惠券售价
     */
    private String couponSpecialPrice;
    /**
     * 佣金
     */
    private String commissionPrice;
    /**
     * 图片（小图）版本号
     */
    private String imgVersion;
    /**
     * 活动ID
     */
    private String couponActiveId;
    /**
     * 月销量
     */
    private String monthlySales;
    /**
     * 优惠券价格
     */
    private String couponPrice;
    /**
     * 商品图片链接
     */
    private String imgUrl;
    /**
     * 优惠券金额
     */
    private String couponAmount;
    /**
     * 自营商品标志位
     */
    @Deprecated
    private boolean isOwnCommodity;
    /**
     * 优惠券剩余金额
     */
    private String couponRemainingAmount;
    /**
     * 是否选中
     */
    private boolean selected;
    /**
     * 商品类型
     */
    private String commodityType = "";
    /**
     * 配送方式
     */
    private String priceType;
    /**
     * 标记是否是拼购商品
     */
    private boolean isPgGood = false;
    /**
     * 拼购活动id
     */
    private String pgActionId;
    /**
     * 上下架状态
     */
    private int saleStatus;
    /**
     * 拼购车人数
     */
    private String pgNum;
    /**
     * 售价
     */
    private String snPrice;
    /**
     * 是否包邮
     */
    private int baoyou;
    /**
     * 商品配送方式
     */
    private String priceTypeCode;

    /**
     * Filled by ParseCommodity only when the key is present and not JSON null; otherwise it stays
     * null.
     */
    @Override
    public String getPriceTypeCode() {
        return priceTypeCode;
    }

    public void setPriceTypeCode(String priceTypeCode) {
        this.priceTypeCode = priceTypeCode;
    }

    /**
     * Returns null, not an empty list, when the array is null or holds no JSON objects. For
     * example, [null, 5] gives null, while [{...}] gives a one-element list. Entries that are not
     * objects are skipped, so callers must handle a null result.
     */
    public static List<SimilarCommodityBean> parseCommoditys(JSONArray commoditysJsonArr,
                                                             HashMap<String, String> mImgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commoditysJsonArr, mImgs}, null, changeQuickRedirect, true, 10577, new Class[]{JSONArray.class, HashMap.class}, List.class);
        if (result.isSupported) {
            return (List<SimilarCommodityBean>) result.result;
        }
        if (commoditysJsonArr == null) {
            return null;
        }
        List<SimilarCommodityBean> commoditys = null;
        for (int i = 0; i < commoditysJsonArr.length(); i++) {
            JSONObject jsonObject = commoditysJsonArr.optJSONObject(i);
            if (jsonObject == null) {
                continue;
            }
            // The list is created only when the first real object appears, which is why an array
            // with no objects yields null.
            if (commoditys == null) {
                commoditys = new ArrayList<>();
            }
            commoditys.add(ParseCommodity(jsonObject, mImgs));
        }
        return commoditys;

    }

    /**
     * bean and mImgs must be non-null, because both are used directly. String fields come from
     * optString, so a missing key gives "" rather than null.
     */
    public static SimilarCommodityBean ParseCommodity(JSONObject bean,
                                                      HashMap<String, String> mImgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean, mImgs}, null, changeQuickRedirect, true, 10578, new Class[]{JSONObject.class, HashMap.class}, SimilarCommodityBean.class);
        if (result.isSupported) {
            return (SimilarCommodityBean) result.result;
        }

        SimilarCommodityBean mSimilarCommodityBean = new SimilarCommodityBean();
        mSimilarCommodityBean.setCommodityName(bean.optString("commodityName"));
        mSimilarCommodityBean.setCommodityCode(bean.optString("commodityCode"));
        mSimilarCommodityBean.setSupplierCode(bean.optString("supplierCode"));
        // An empty or missing price becomes "0.00", so the UI always gets a numeric text;
        // optString is called twice for the same key.
        mSimilarCommodityBean.setCommodityPrice(TextUtils.isEmpty(bean.optString("commodityPrice")) ? "0.00": bean.optString("commodityPrice"));
        mSimilarCommodityBean.setCouponSpecialPrice(TextUtils.isEmpty(bean.optString("couponSpecialPrice")) ? "0.00": bean.optString("couponSpecialPrice"));
        mSimilarCommodityBean.setCommissionPrice(bean.optString("commissionPrice"));
        mSimilarCommodityBean.setImgVersion(bean.optString("imgVersion"));
        mSimilarCommodityBean.setCouponAmount(bean.optString("couponAmount"));
        mSimilarCommodityBean.setCouponActiveId(bean.optString("couponActiveId"));
        mSimilarCommodityBean.setMonthlySales(bean.optString("monthlySales"));
        mSimilarCommodityBean.setCouponPrice(bean.optString("couponPrice"));
        mSimilarCommodityBean.setCouponRemainingAmount(bean.optString("couponRemainingAmount"));
        // Boolean.parseBoolean yields true only for "true" in any case; a JSON boolean true also
        // works, because optString renders it as "true".
        mSimilarCommodityBean.setSelected(Boolean.parseBoolean(bean.optString("selected")));
        String isOwnCommodity = bean.optString("isOwnCommodity");
        // Missing or empty values give false, and any text other than "true" also gives false.
        if (TextUtils.isEmpty(isOwnCommodity)) {
            mSimilarCommodityBean.setOwnCommodity(false);
        } else {
            mSimilarCommodityBean.setOwnCommodity(Boolean.parseBoolean(isOwnCommodity));
        }
        // Each isNull guard keeps the field default (null, 0, "" or false) when the key is absent
        // or holds JSON null.
        if (!bean.isNull("commodityType")) {
            mSimilarCommodityBean.commodityType = bean.optString("commodityType");
        }
        if (!bean.isNull("priceType")) {
            mSimilarCommodityBean.priceType = bean.optString("priceType");
        }
        if (!bean.isNull("baoyou")) {
            mSimilarCommodityBean.baoyou = bean.optInt("baoyou");
        }
        if (!bean.isNull("pgActionId")) {
            mSimilarCommodityBean.pgActionId = bean.optString("pgActionId");
            // An empty pgActionId is stored as "" but does not mark the item as a group-buy good.
            if (!TextUtils.isEmpty(mSimilarCommodityBean.pgActionId)) {
                mSimilarCommodityBean.isPgGood = true;
            }
        }
        if (!bean.isNull("saleStatus")) {
            // With "saleStatus":"2" the result is 2, with "saleStatus":"abc" it falls back to 1,
            // and a missing key leaves it at 0.
            mSimilarCommodityBean.saleStatus = bean.optInt("saleStatus", 1);
        }
        if (!bean.isNull("pgNum")) {
            mSimilarCommodityBean.pgNum = bean.optString("pgNum");
        }
        if (!bean.isNull("snPrice")) {
            // A present but empty snPrice becomes "0.00", while a missing one stays null.
            mSimilarCommodityBean.snPrice = TextUtils.isEmpty(bean.optString("snPrice")) ? "0.00": bean.optString("snPrice");
        }
        if (!bean.isNull("priceTypeCode")) {
            mSimilarCommodityBean.priceTypeCode = bean.optString("priceTypeCode");
        }

        // optString never returns null, so for parsed items this check always passes and the
        // lookup runs.
        if (mSimilarCommodityBean.getCommodityCode() != null && mSimilarCommodityBean.getSupplierCode
                () != null) {
            // The key is the plain concatenation, so commodityCode "A1" with supplierCode "S9"
            // looks up "A1S9"; this must match the cmmdtyCode+supplierCode keys built by
            // SimilarListBean. A missing entry leaves imgUrl null.
            mSimilarCommodityBean.imgUrl = mImgs.get(mSimilarCommodityBean.getCommodityCode()+
                    mSimilarCommodityBean.getSupplierCode());
        }
        return mSimilarCommodityBean;
    }

    /**
     * Changes dest in place and returns it, never adding or removing items. dest comes back
     * untouched when ViewUtils.isListEmpty reports either list empty.
     */
    public static List<SimilarCommodityBean> appendFiled(List<SimilarCommodityBean> dest, List<SimilarCommodityBean> data, boolean coupon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dest, data, new Byte(coupon ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10579, new Class[]{List.class, List.class, boolean.class}, List.class);
        if (result.isSupported) {
            return (List<SimilarCommodityBean>) result.result;
        }
        if (ViewUtils.isListEmpty(dest) || ViewUtils.isListEmpty(data)) {
            return dest;
        }

        for (int i = 0; i < data.size(); i++) {
            SimilarCommodityBean addSimilarCommodity = data.get(i);
            // indexOf relies on equals, so a match means the same commodityCode and supplierCode;
            // only the first match in dest is updated, and items with a null commodityCode cannot
            // be compared.
            int index = dest.indexOf(addSimilarCommodity);
            if (index != -1) {
                SuningLog.e(addSimilarCommodity.toString());
                // coupon picks the single field copied over: the remaining coupon amount when
                // true, the selected flag when false.
                if (coupon) {
                    dest.get(index).setCouponRemainingAmount(addSimilarCommodity.getCouponRemainingAmount());
                } else {
                    dest.get(index).setSelected(addSimilarCommodity.isSelected());
                }
            }
        }

        return dest;
    }

    /**
     * Prints only the fourteen fields that copyValue also copies; commodityType, the group-buy
     * fields, prices from snPrice onward and imgUrl are left out.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10580, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sf = new StringBuilder();
        sf.append("Commodity{");
        sf.append("commodityName='").append(commodityName).append('\'');
        sf.append(", commodityCode='").append(commodityCode).append('\'');
        sf.append(", supplierCode='").append(supplierCode).append('\'');
        sf.append(", commodityPrice='").append(commodityPrice).append('\'');
        sf.append(", couponSpecialPrice='").append(couponSpecialPrice).append('\'');
        sf.append(", commissionPrice='").append(commissionPrice).append('\'');
        sf.append(", imgVersion='").append(imgVersion).append('\'');
        sf.append(", couponActiveId='").append(couponActiveId).append('\'');
        sf.append(", monthlySales='").append(monthlySales).append('\'');
        sf.append(", couponPrice='").append(couponPrice).append('\'');
        sf.append(", couponAmount='").append(couponAmount).append('\'');
        sf.append(", isOwnCommodity=").append(isOwnCommodity);
        sf.append(", couponRemainingAmount='").append(couponRemainingAmount).append('\'');
        sf.append(", selected=").append(selected);
        sf.append('}');
        return sf.toString();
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

    @Override
    public String getCouponActiveId() {
        return couponActiveId;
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

    public boolean isOwnCommodity() {
        return isOwnCommodity;
    }

    public void setOwnCommodity(boolean ownCommodity) {
        isOwnCommodity = ownCommodity;
    }

    public boolean isPgGood() {
        return isPgGood;
    }

    public void setPgGood(boolean pgGood) {
        isPgGood = pgGood;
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

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Two beans are equal exactly when their commodityCode and supplierCode match; all other
     * fields are ignored, and because of the getClass check a subclass instance never equals this
     * class.
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10581, new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SimilarCommodityBean that = (SimilarCommodityBean) o;

        // this.commodityCode and this.supplierCode must be non-null, because their equals is
        // called directly.
        if (!commodityCode.equals(that.commodityCode)) return false;
        return supplierCode.equals(that.supplierCode);

    }

    /**
     * Matches equals by hashing only the two codes, as 31 * commodityCode.hashCode() +
     * supplierCode.hashCode(), so HashMap and indexOf lookups agree.
     */
    @Override
    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10582, new Class[0], int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        int result = commodityCode.hashCode();
        result = 31 * result + supplierCode.hashCode();
        return result;
    }


    /**
     * commodity must be non-null. Only the fourteen shared fields are copied, with no "0.00"
     * fallback for prices; commodityType, priceType, the group-buy fields, saleStatus, snPrice,
     * baoyou, priceTypeCode and imgUrl keep their current values.
     */
    public void copyValue(Commodity commodity) {
        if (PatchProxy.proxy(new Object[]{commodity}, this, changeQuickRedirect, false, 10583, new Class[]{Commodity.class}, void.class).isSupported) {
            return;
        }
        setCommodityName(commodity.getCommodityName());
        setCommodityCode(commodity.getCommodityCode());
        setSupplierCode(commodity.getSupplierCode());
        setCommodityPrice(commodity.getCommodityPrice());
        setCouponSpecialPrice(commodity.getCouponSpecialPrice());
        setCommissionPrice(commodity.getCommissionPrice());
        setImgVersion(commodity.getImgVersion());
        setCouponActiveId(commodity.getCouponActiveId());
        setMonthlySales(commodity.getMonthlySales());
        setCouponPrice(commodity.getCouponPrice());
        setCouponAmount(commodity.getCouponAmount());
        setOwnCommodity(commodity.isOwnCommodity());
        setCouponRemainingAmount(commodity.getCouponRemainingAmount());
        setSelected(commodity.isSelected());
    }
}
