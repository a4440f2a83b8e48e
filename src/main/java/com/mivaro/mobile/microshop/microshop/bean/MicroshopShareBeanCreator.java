/*
 * Parcelable.Creator for MicroshopShareBean, declared with raw types. createFromParcel and
 * newArray delegate to typed helpers. The create helper first asks PatchProxy for a result and
 * falls back to the bean's Parcel constructor.
 */
package com.mivaro.mobile.microshop.microshop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class MicroshopShareBeanCreator implements Parcelable.Creator {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in this package, such as the bean's CREATOR field, can create
     * one.
     */
    MicroshopShareBeanCreator() {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createShareBean(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public MicroshopShareBean createShareBean(Parcel in) {
        PatchProxyResult result;
        // If the proxy is supported, its result is cast and returned; otherwise a new bean is read
        // from the Parcel.
        return (result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 9856, new Class[]{Parcel.class}, MicroshopShareBean.class)).isSupported?(MicroshopShareBean)result.result:new MicroshopShareBean(in);
    }

    public MicroshopShareBean[] createArray(int size) {
        return new MicroshopShareBean[size];
    }
}
