/*
 * Turns Parcels back into SubscriptionEntity objects for that entity's CREATOR field.
 * createFromParcel forwards to readSubscriptionEntity, which calls the Parcel constructor unless a
 * Robust patch supplies the result.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SubscriptionEntityCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor is package-private, so only this package can create it, as
     * SubscriptionEntity does for CREATOR.
     */
    SubscriptionEntityCreator() {
    }

    public Object createFromParcel(Parcel parcel) {
        return this.readSubscriptionEntity(parcel);
    }

    public Object[] newArray(int i) {
        return this.newSubscriptionEntityArray(i);
    }

    public final SubscriptionEntity readSubscriptionEntity(Parcel parcel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14252, new Class[]{Parcel.class}, SubscriptionEntity.class);
        return proxy.isSupported ? (SubscriptionEntity) proxy.result : new SubscriptionEntity(parcel);
    }

    public final SubscriptionEntity[] newSubscriptionEntityArray(int i) {
        // The array's slots start as null.
        return new SubscriptionEntity[i];
    }
}
