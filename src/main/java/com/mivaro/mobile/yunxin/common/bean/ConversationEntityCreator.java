/*
 * Acts as the Parcelable.Creator for ConversationEntity. The untyped createFromParcel and newArray
 * forward to readConversation and newConversationArray. readConversation returns the patch proxy's
 * result when supported, and otherwise restores the entity through ConversationEntity's Parcel
 * constructor. newConversationArray returns an array of the requested size with all slots null.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ConversationEntityCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    ConversationEntityCreator() {
    }

    public Object createFromParcel(Parcel in) {
        return readConversation(in);
    }

    public Object[] newArray(int size) {
        return newConversationArray(size);
    }

    public ConversationEntity readConversation(Parcel in) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 14148, new Class[]{Parcel.class}, ConversationEntity.class);
        if (result.isSupported) {
            return (ConversationEntity) result.result;
        }
        return new ConversationEntity(in);
    }

    public ConversationEntity[] newConversationArray(int size) {
        return new ConversationEntity[size];
    }
}
