/*
 * Rebuilds PushMsgEntity objects from a Parcel. createFromParcel forwards to readPushMsgEntity,
 * which calls PushMsgEntity's Parcel constructor unless a Robust patch supplies the result.
 * newArray makes a typed array of null slots.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PushMsgEntityCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor is package-private, so only classes in this package can create it.
     */
    PushMsgEntityCreator() {
    }

    public Object createFromParcel(Parcel parcel) {
        return this.readPushMsgEntity(parcel);
    }

    public Object[] newArray(int i) {
        return this.newPushMsgEntityArray(i);
    }

    public final PushMsgEntity[] newPushMsgEntityArray(int i) {
        return new PushMsgEntity[i];
    }

    public final PushMsgEntity readPushMsgEntity(Parcel parcel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14240, new Class[]{Parcel.class}, PushMsgEntity.class);
        return proxy.isSupported ? (PushMsgEntity) proxy.result : new PushMsgEntity(parcel);
    }
}
