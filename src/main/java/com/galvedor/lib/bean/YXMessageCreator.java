package com.galvedor.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates YXMessage objects from a Parcel. The untyped overrides delegate to the typed helpers, so
 * they still return YXMessage objects.
 */
public final class YXMessageCreator implements Parcelable.Creator {

    /**
     * The constructor is package-private, so only classes in com.galvedor.lib.bean can create this
     * creator.
     */
    YXMessageCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newMessageArray(size);
    }

    public YXMessage fromParcel(Parcel source) {
        return new YXMessage(source);
    }

    public YXMessage[] newMessageArray(int size) {
        return new YXMessage[size];
    }
}
