/*
 * Holds one coupon's fields as strings, maps its type code to a Chinese display label, and moves
 * the whole record through an Android Parcel. Each method body that calls PatchProxy.proxy first
 * offers the call to a Robust hot patch through the shared static changeQuickRedirect, and returns
 * the patched result when isSupported is true; otherwise the method's own logic runs.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * CouponActInfoEntityCreator calls that constructor when Android rebuilds an instance.
 * CouponListAdapter uses resolveTypeLabel, together with the amount, discount and validity date,
 * to fill a list row.
 */
package com.mivaro.mobile.yunxin.groupchat.groupvoucher.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CouponActInfoEntity implements Parcelable {
    /**
     * The Robust patch runtime sets this; while it holds no patch for a method, proxy reports
     * isSupported as false and the method's own code runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel, so the name must stay as it is.
     */
    public static final Creator<CouponActInfoEntity> CREATOR = new CouponActInfoEntityCreator();
    private String couponId;//活动id
    private String couponName;//券名称
    private String couponCode;//券码
    private String typeCode;//券类型
    private String amount;//额度
    private String discount;//折扣
    private String validDate;//有效期
    private String remark;//描述
    private String subTitle;//券标签
    private String useScope;//使用范围限制
    private String promotionType;//促销类型
    private String expireTime;//有效期
    private String beginTime;//生效日期
    private String url;//图片地址
    private String imageUrl;//图标地址
    private String rule;//规则
    private String tag;//标签
    private String price;//售卖价(元)
    private String originalPrice;//售价（元）
    private String shopName;//商家名

    public void setUseScope(String useScope) {
        this.useScope = useScope;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getCouponId() {
        return couponId;
    }

    /**
     * Passes through its own patch hook and then through resolveTypeLabel's, so a patch on either
     * method changes what this returns.
     */
    public String getTypeLabel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16489, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveTypeLabel();
    }

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getValidDate() {
        return validDate;
    }

    public String getPromotionType(){
        return promotionType;
    }


    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * 促销类型为 "1" 或 "2" 时不是通用券
     */
    public boolean isGeneralCoupon(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16490, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Null, empty or any other value counts as general; only the exact strings "1" and "2" do
        // not. For example "2" gives false and null gives true, since TextUtils.equals accepts
        // null on both sides.
        return !(TextUtils.equals("1", promotionType) || (TextUtils.equals("2", promotionType)));
    }

    public String resolveTypeLabel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16491, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Stays empty when typeCode is null or empty, so such coupons get an empty label rather
        // than the default one.
        String typeCodeDesc = "";
        if (!TextUtils.isEmpty(this.typeCode)) {
            String str = this.typeCode;
            // 65535 matches none of the cases in the second switch, so a code missing from the
            // table falls through to the default label.
            char c2 = 65535;
            // Picks a case by the string's hash and then confirms it with equals, because
            // different strings can share a hash; a match only sets the index c2.
            switch (str.hashCode()) {
                case 46730162:
                    if (str.equals("10001")) {
                        c2 = 0;
                        break;
                    }
                    break;
                case 46730163:
                    if (str.equals("10002")) {
                        c2 = 1;
                        break;
                    }
                    break;
                case 46730164:
                    if (str.equals("10003")) {
                        c2 = 2;
                        break;
                    }
                    break;
                case 46730165:
                    if (str.equals("10004")) {
                        c2 = 3;
                        break;
                    }
                    break;
                case 46730166:
                    if (str.equals("10005")) {
                        c2 = 4;
                        break;
                    }
                    break;
                case 46730167:
                    if (str.equals("10006")) {
                        c2 = 5;
                        break;
                    }
                    break;
                case 46730168:
                    if (str.equals("10007")) {
                        c2 = 6;
                        break;
                    }
                    break;
                case 46730169:
                    if (str.equals("10008")) {
                        c2 = 7;
                        break;
                    }
                    break;
                case 46730170:
                    if (str.equals("10009")) {
                        // '\b' is the char value 8, just as '\t', '\n' and '\f' below are 9, 10
                        // and 12, so these line up with the numbered cases in the second switch.
                        c2 = '\b';
                        break;
                    }
                    break;
                case 46730192:
                    if (str.equals("10010")) {
                        c2 = '\t';
                        break;
                    }
                    break;
                case 46730193:
                    if (str.equals("10011")) {
                        c2 = '\n';
                        break;
                    }
                    break;
                case 46730194:
                    if (str.equals("10012")) {
                        c2 = 11;
                        break;
                    }
                    break;
                case 46730195:
                    if (str.equals("10013")) {
                        c2 = '\f';
                        break;
                    }
                    break;
            }
            // Turns the index into the label. For example, "10009" sets c2 to 8 and yields "无敌券",
            // and "10013" sets 12 and yields "自营无敌券".
            switch (c2) {
                case 0:
                    typeCodeDesc = "云券";
                    break;
                case 1:
                    typeCodeDesc = "限品类云券";
                    break;
                case 2:
                    typeCodeDesc = "店铺云券";
                    break;
                case 3:
                    typeCodeDesc = "易券";
                    break;
                case 4:
                    typeCodeDesc = "限品类易券";
                    break;
                case 5:
                    typeCodeDesc = "店铺易券";
                    break;
                case 6:
                    typeCodeDesc = "易付宝通用券";
                    break;
                case 7:
                    typeCodeDesc = "易付宝专用券";
                    break;
                case '\b':
                    typeCodeDesc = "无敌券";
                    break;
                case '\t':
                    typeCodeDesc = "免运费券";
                    break;
                case '\n':
                    typeCodeDesc = "店铺免运费券";
                    break;
                case 11:
                    typeCodeDesc = "SIM卡券";
                    break;
                case '\f':
                    typeCodeDesc = "自营无敌券";
                    break;
                // Any non-empty code outside 10001 to 10013, such as "20001", gets the same label
                // as "10004".
                default:
                    typeCodeDesc = "易券";
                    break;
            }
        }
        return typeCodeDesc;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // When a patch handles the write, none of the fields below are written, so the patch must
        // also write them in the order the constructor reads them.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 16492, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Twenty strings go out in a fixed order; a null field is written as null and read back as
        // null. A new field must be added at the same position here and in the constructor.
        dest.writeString(this.couponId);
        dest.writeString(this.couponName);
        dest.writeString(this.couponCode);
        dest.writeString(this.typeCode);
        dest.writeString(this.amount);
        dest.writeString(this.discount);
        dest.writeString(this.validDate);
        dest.writeString(this.remark);
        dest.writeString(this.subTitle);
        dest.writeString(this.useScope);
        dest.writeString(this.promotionType);
        dest.writeString(this.expireTime);
        dest.writeString(this.beginTime);
        dest.writeString(this.url);
        dest.writeString(this.imageUrl);
        dest.writeString(this.rule);
        dest.writeString(this.tag);
        dest.writeString(this.price);
        dest.writeString(this.originalPrice);
        dest.writeString(this.shopName);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; reading one out of
     * order shifts every later value into the wrong member.
     */
    public CouponActInfoEntity(Parcel in) {
        this.couponId = in.readString();
        this.couponName = in.readString();
        this.couponCode = in.readString();
        this.typeCode = in.readString();
        this.amount = in.readString();
        this.discount = in.readString();
        this.validDate = in.readString();
        this.remark = in.readString();
        this.subTitle = in.readString();
        this.useScope = in.readString();
        this.promotionType = in.readString();
        this.expireTime = in.readString();
        this.beginTime = in.readString();
        this.url = in.readString();
        this.imageUrl = in.readString();
        this.rule = in.readString();
        this.tag = in.readString();
        this.price = in.readString();
        this.originalPrice = in.readString();
        this.shopName = in.readString();
    }
}
