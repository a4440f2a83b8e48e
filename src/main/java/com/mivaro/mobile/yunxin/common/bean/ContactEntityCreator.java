/*
 * Acts as the Parcelable.Creator for ContactEntity. createFromParcel and newArray pass through to
 * the typed readContact and newContactArray. readContact builds the entity with ContactEntity's
 * Parcel constructor unless the patch proxy returns one. Because the constructor is
 * package-private, only code in this package can create the creator.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ContactEntityCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    ContactEntityCreator() {
    }

    public Object createFromParcel(Parcel in) {
        return readContact(in);
    }

    public Object[] newArray(int size) {
        return newContactArray(size);
    }

    public ContactEntity readContact(Parcel in) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 14135, new Class[]{Parcel.class}, ContactEntity.class);
        if (result.isSupported) {
            return (ContactEntity) result.result;
        }
        return new ContactEntity(in);
    }

    public ContactEntity[] newContactArray(int size) {
        return new ContactEntity[size];
    }
}
