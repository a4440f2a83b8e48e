/*
 * Android uses this creator, through CouponActInfoEntity.CREATOR, to rebuild coupons from a Parcel
 * and to make typed arrays for them. createFromParcel forwards to createEntity, which offers the
 * call to a Robust patch before it calls the entity's Parcel constructor.
 */
package com.mivaro.mobile.yunxin.groupchat.groupvoucher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CouponActInfoEntityCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only classes in this package, such as CouponActInfoEntity, can create
     * it.
     */
    CouponActInfoEntityCreator() {}

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
        return newEntityArray(size);
    }

    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel source) {
        return createEntity(source);
    }

    public CouponActInfoEntity createEntity(Parcel source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 16493, new Class[]{Parcel.class}, CouponActInfoEntity.class);
        if (result.isSupported) {
            return (CouponActInfoEntity) result.result;
        }
        return new CouponActInfoEntity(source);
    }

    public CouponActInfoEntity[] newEntityArray(int size) {
        // Every entry starts as null until the caller fills it.
        return new CouponActInfoEntity[size];
    }
}
