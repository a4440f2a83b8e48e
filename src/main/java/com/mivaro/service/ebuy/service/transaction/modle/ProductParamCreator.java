/*
 * Supplies ProductParam.CREATOR. createFromParcel builds an item through the ProductParam Parcel
 * constructor, which reads its nested lists back through this same creator, and newArray allocates
 * a null-filled array of the requested size.
 */
package com.mivaro.service.ebuy.service.transaction.modle;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ProductParamCreator implements Parcelable.Creator<ProductParam> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in this package can create one.
     */
    ProductParamCreator() {
    }

    @Override
    public ProductParam createFromParcel(Parcel in) {
        // A supported PatchProxy result is returned as it is, in place of a new ProductParam.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20000, new Class[]{Parcel.class}, ProductParam.class);
        if (proxyResult.isSupported) {
            return (ProductParam) proxyResult.result;
        }
        return new ProductParam(in);
    }

    @Override
    public ProductParam[] newArray(int size) {
        return new ProductParam[size];
    }
}
