/*
 * Rebuilds ParcelableNameValuePair objects for Android's Parcelable machinery: the raw
 * createFromParcel and newArray entry points each forward to a typed helper that builds the pair
 * from the Parcel or allocates a typed array of the requested size.
 */
package com.mivaro.mobile.ebuy.snsdk.net.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ParcelableNameValuePairCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so instances come from ParcelableNameValuePair.CREATOR.
     */
    ParcelableNameValuePairCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.newParcelable(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newParcelableArray(size);
    }

    public ParcelableNameValuePair newParcelable(Parcel parcel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4006, new Class[]{Parcel.class}, ParcelableNameValuePair.class);
        return proxy.isSupported ? (ParcelableNameValuePair) proxy.result : new ParcelableNameValuePair(parcel);
    }

    public ParcelableNameValuePair[] newParcelableArray(int size) {
        return new ParcelableNameValuePair[size];
    }
}
