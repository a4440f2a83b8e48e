/*
 * Holds one cart or order item's parameters as public string fields and passes them between
 * Android components as a Parcelable, with further items of the same type nested in three lists.
 * writeToParcel writes 24 strings and then the three lists, and the Parcel constructor reads them
 * back in exactly that order. A field added to one side must be added at the same position on the
 * other, or every later value shifts. The nested lists are read through CREATOR, so each nested
 * element is rebuilt by this same constructor.
 */
package com.mivaro.service.ebuy.service.transaction.modle;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ProductParam implements Parcelable {

    /**
     * Static hook passed to the PatchProxy.proxy call in writeToParcel; it is never parcelled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * sceneId and uuid are neither written nor read by the parcel code, so a copy made through
     * CREATOR has them null.
     */
    public String sceneId;
    public String uuid; // 流水id
    public String source;
    public String itemNo; // 购物车条目行号
    public String activityType; // 活动类型
    public String subActivityType; // 子活动类型
    public String activityId; // 活动id
    public String cmmdtyCode; // 商品code
    public String cmmdtyName; // 商品名称
    public String shopCode; // 经营店号
    public String shopAddCode; // 商圈编码
    public String shopName; // 经营店名称
    public String cmmdtyQty; // 购买数量
    public String salesPrice; // 商品金额
    public String overSeasFlag;  //商品所属类目为海淘类目标识
    public String accessoryRelationID; //商品搭配凑单id
    public String serveCode; //成套商品父serveCode
    public String supplierCode; //供应商代码
    public String isCollocation; //商品搭配凑单标识
    public String payPeriods; // 分期期数
    public String interest; // 是否免息
    public String twoSource; //两轮来源
    public String talentUnion;
    public String serviceStoreCode ; // 安装网点编码
    public String serviceStoreName; // 安装网点名称
    public String commodityType; // 商品类型
    /**
     * verfifyCode is also left out of the parcel and comes back null.
     */
    public String verfifyCode; //详情页敏捷店免密支付
    /**
     * A null list is written by writeTypedList as a length of -1 and read back by
     * createTypedArrayList as null, while an empty list comes back empty.
     */
    public List<ProductParam> extendInfoList;
    public List<ProductParam> subInfoList;
    public List<ProductParam> serveCodeItemsInfoList;

    /**
     * Leaves every field null; callers fill the public fields directly.
     */
    public ProductParam() {
    }

    public ProductParam(Parcel in) {
        source = in.readString();
        itemNo = in.readString();
        activityType = in.readString();
        subActivityType = in.readString();
        activityId = in.readString();
        cmmdtyCode = in.readString();
        cmmdtyName = in.readString();
        shopCode = in.readString();
        shopAddCode = in.readString();
        shopName = in.readString();
        cmmdtyQty = in.readString();
        salesPrice = in.readString();
        overSeasFlag = in.readString();
        accessoryRelationID = in.readString();
        serveCode = in.readString();
        supplierCode = in.readString();
        isCollocation = in.readString();
        payPeriods = in.readString();
        interest = in.readString();
        twoSource = in.readString();
        talentUnion = in.readString();
        serviceStoreCode = in.readString();
        serviceStoreName = in.readString();
        commodityType = in.readString();
        extendInfoList = in.createTypedArrayList(CREATOR);
        subInfoList = in.createTypedArrayList(CREATOR);
        serveCodeItemsInfoList = in.createTypedArrayList(CREATOR);
    }


    /**
     * Used both by callers that unparcel a ProductParam and by the constructor for the three
     * nested lists.
     */
    public static final Parcelable.Creator<ProductParam> CREATOR = new ProductParamCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports the call as supported, this method returns before writing any
        // field.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 19999, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(source);
        dest.writeString(itemNo);
        dest.writeString(activityType);
        dest.writeString(subActivityType);
        dest.writeString(activityId);
        dest.writeString(cmmdtyCode);
        dest.writeString(cmmdtyName);
        dest.writeString(shopCode);
        dest.writeString(shopAddCode);
        dest.writeString(shopName);
        dest.writeString(cmmdtyQty);
        dest.writeString(salesPrice);
        dest.writeString(overSeasFlag);
        dest.writeString(accessoryRelationID);
        dest.writeString(serveCode);
        dest.writeString(supplierCode);
        dest.writeString(isCollocation);
        dest.writeString(payPeriods);
        dest.writeString(interest);
        dest.writeString(twoSource);
        dest.writeString(talentUnion);
        dest.writeString(serviceStoreCode);
        dest.writeString(serviceStoreName);
        dest.writeString(commodityType);
        dest.writeTypedList(extendInfoList);
        dest.writeTypedList(subInfoList);
        dest.writeTypedList(serveCodeItemsInfoList);
    }
}
