/*
 * Rebuilds ProductsInfoEntity objects from a Parcel for Android's Parcelable machinery.
 * createFromParcel and newArray forward to typed methods. readProductsInfo fills a fresh entity
 * from fourteen strings read in a fixed order, unless a Robust patch supplies the result.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ProductsInfoCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor is package-private, so only classes in this package can create a creator.
     */
    ProductsInfoCreator() {
    }

    public Object createFromParcel(Parcel parcel) {
        return this.readProductsInfo(parcel);
    }

    public Object[] newArray(int i) {
        return this.newProductsInfoArray(i);
    }

    public final ProductsInfoEntity readProductsInfo(Parcel parcel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14234, new Class[]{Parcel.class}, ProductsInfoEntity.class);
        if (proxy.isSupported) {
            return (ProductsInfoEntity) proxy.result;
        } else {
            // Parcel values carry no names, so the reads below must follow the exact order in
            // which the fields were written. Moving or dropping one read shifts every later value
            // into the wrong member.
            ProductsInfoEntity entity = new ProductsInfoEntity();
            entity.pno = parcel.readString();
            entity.name = parcel.readString();
            entity.or = parcel.readString();
            entity.groupmember = parcel.readString();
            entity.classCode = parcel.readString();
            entity.brand = parcel.readString();
            entity.comeFromPage = parcel.readString();
            entity.sc = parcel.readString();
            entity.b2cGroupId = parcel.readString();
            entity.commodityCategory = parcel.readString();
            entity.navServiceCode = parcel.readString();
            entity.routeModel = parcel.readString();
            entity.deliveryType = parcel.readString();
            entity.installType = parcel.readString();
            return entity;
        }
    }

    public final ProductsInfoEntity[] newProductsInfoArray(int size) {
        // The new array has size null slots, which the caller fills.
        return new ProductsInfoEntity[size];
    }
}
