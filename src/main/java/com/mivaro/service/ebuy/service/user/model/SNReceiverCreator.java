package com.mivaro.service.ebuy.service.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an SNReceiver from its Parcel form.
 */
class SNReceiverCreator implements Parcelable.Creator<SNReceiver> {
    @Override
    public SNReceiver createFromParcel(Parcel source) {
        return new SNReceiver(source);
    }

    @Override
    public SNReceiver[] newArray(int size) {
        return new SNReceiver[size];
    }
}
