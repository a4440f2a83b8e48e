/*
 * Acts as the Parcelable.Creator for MsgEntity. createFromParcel and newArray forward to readMsg
 * and newMsgArray. readMsg returns the patch proxy's MsgEntity when the call is supported, and
 * otherwise builds one through MsgEntity's Parcel constructor. newMsgArray returns a null-filled
 * array of the given size.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class MsgEntityCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    MsgEntityCreator() {
    }

    public Object createFromParcel(Parcel in) {
        return readMsg(in);
    }

    public Object[] newArray(int size) {
        return newMsgArray(size);
    }

    public MsgEntity readMsg(Parcel in) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 14209, new Class[]{Parcel.class}, MsgEntity.class);
        if (result.isSupported) {
            return (MsgEntity) result.result;
        }
        return new MsgEntity(in);
    }

    public MsgEntity[] newMsgArray(int size) {
        return new MsgEntity[size];
    }
}
