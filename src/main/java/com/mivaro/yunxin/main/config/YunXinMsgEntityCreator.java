/*
 * Rebuilds YunXinMsgEntity objects from a Parcel and creates typed arrays of them;
 * YunXinMsgEntity.CREATOR holds an instance of this class.
 */
package com.mivaro.yunxin.main.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class YunXinMsgEntityCreator implements Parcelable.Creator<YunXinMsgEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    YunXinMsgEntityCreator() {
    }

    @Override
    public YunXinMsgEntity createFromParcel(Parcel parcel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 21761, new Class[]{Parcel.class}, YunXinMsgEntity.class);
        // Returns the patch result when it is supported; otherwise returns a new entity read from
        // the parcel's current position.
        return proxy.isSupported ? (YunXinMsgEntity) proxy.result : new YunXinMsgEntity(parcel);
    }

    @Override
    public YunXinMsgEntity[] newArray(int size) {
        // The array's elements start as null.
        return new YunXinMsgEntity[size];
    }
}
