/*
 * Rebuilds SessionInfoEntity objects from a Parcel. createFromParcel forwards to
 * readSessionInfoEntity, which calls SessionInfoEntity's Parcel constructor unless a Robust patch
 * supplies the result. newArray returns an array of null slots.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SessionInfoEntityCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor is package-private, so only classes in this package can create it.
     */
    SessionInfoEntityCreator() {
    }

    public Object createFromParcel(Parcel parcel) {
        return this.readSessionInfoEntity(parcel);
    }

    public Object[] newArray(int i) {
        return this.newSessionInfoEntityArray(i);
    }

    public final SessionInfoEntity[] newSessionInfoEntityArray(int i) {
        return new SessionInfoEntity[i];
    }

    public final SessionInfoEntity readSessionInfoEntity(Parcel parcel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14245, new Class[]{Parcel.class}, SessionInfoEntity.class);
        return proxy.isSupported ? (SessionInfoEntity) proxy.result : new SessionInfoEntity(parcel);
    }
}
