/*
 * Acts as the Parcelable.Creator for MsgBlockEntity. The generic createFromParcel and newArray
 * delegate to readMsgBlock and newMsgBlockArray. readMsgBlock returns the patch proxy's entity
 * when the call is supported, and otherwise constructs one from the Parcel. The creator can only
 * be instantiated from within this package.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class MsgBlockEntityCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    MsgBlockEntityCreator() {
    }

    public Object createFromParcel(Parcel in) {
        return readMsgBlock(in);
    }

    public Object[] newArray(int size) {
        return newMsgBlockArray(size);
    }

    public MsgBlockEntity readMsgBlock(Parcel in) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 14164, new Class[]{Parcel.class}, MsgBlockEntity.class);
        if (result.isSupported) {
            return (MsgBlockEntity) result.result;
        }
        return new MsgBlockEntity(in);
    }

    public MsgBlockEntity[] newMsgBlockArray(int size) {
        return new MsgBlockEntity[size];
    }
}
