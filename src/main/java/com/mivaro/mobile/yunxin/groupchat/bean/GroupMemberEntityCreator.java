/*
 * Builds GroupMemberEntity objects and arrays for the Parcel machinery. GroupMemberEntity.CREATOR
 * holds an instance, and the package-private constructor keeps code outside this package from
 * making its own.
 */
package com.mivaro.mobile.yunxin.groupchat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class GroupMemberEntityCreator implements Parcelable.Creator<GroupMemberEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    GroupMemberEntityCreator() {
    }

    @Override
    public GroupMemberEntity createFromParcel(Parcel source) {
        // Delegates to readEntity, which passes the Parcel to the GroupMemberEntity constructor.
        // That constructor reads the fields in write order.
        return readEntity(source);
    }

    public GroupMemberEntity readEntity(Parcel parcel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 15838, new Class[]{Parcel.class}, GroupMemberEntity.class);
        if (proxyResult.isSupported) {
            return (GroupMemberEntity) proxyResult.result;
        }
        return new GroupMemberEntity(parcel);
    }

    @Override
    public GroupMemberEntity[] newArray(int size) {
        return this.newEntityArray(size);
    }

    /**
     * Returns an array of the given size filled with nulls. A negative size throws
     * NegativeArraySizeException.
     */
    public GroupMemberEntity[] newEntityArray(int size) {
        return new GroupMemberEntity[size];
    }

}
