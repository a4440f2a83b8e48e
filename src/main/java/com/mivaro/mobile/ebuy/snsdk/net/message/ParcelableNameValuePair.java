/*
 * Carries a name and value pair across Android Parcel boundaries, writing name then value and
 * reading them back in that order through the package-private Parcel constructor that CREATOR
 * calls. Rendering, equality and hashing follow the same rules as BasicNameValuePair, so pairs of
 * either class holding equal strings compare and hash alike. Each method that calls PatchProxy
 * returns the patch result when it reports isSupported and otherwise runs its own body.
 */
package com.mivaro.mobile.ebuy.snsdk.net.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.LangUtils;

/**
 * 支持序列化的
 *
 */
public class ParcelableNameValuePair implements Parcelable, NameValuePair, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<ParcelableNameValuePair> CREATOR = new ParcelableNameValuePairCreator();
    private final String name;
    private final String value;

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    /**
     * Reads must mirror writeToParcel, name first and then value; changing the order on one side
     * alone would swap the fields.
     */
    ParcelableNameValuePair(Parcel parcel) {
        this.name = parcel.readString();
        this.value = parcel.readString();
    }

    /**
     * Returns 0 because the pair holds strings and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, flags}, this, changeQuickRedirect, false, 4001, new Class[]{Parcel.class,
                Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(this.name);
        parcel.writeString(this.value);
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4002, new Class[0],
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (this.value == null) {
            // A null value yields just the name, so ("k", null) becomes "k".
            return this.name;
        } else {
            // The buffer is sized exactly: ("k", "v") needs 1 + 1 + 1 = 3 chars for "k=v".
            int length = this.name.length() + 1 + this.value.length();
            CharArrayBuffer buffer = new CharArrayBuffer(length);
            buffer.append(this.name);
            buffer.append("=");
            buffer.append(this.value);
            return buffer.toString();
        }
    }

    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4003, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (obj instanceof NameValuePair) {
            NameValuePair pair = (NameValuePair) obj;
            // The name must match exactly; values match when equal or both null through
            // LangUtils.equals.
            return this.name.equals(pair.getName()) && LangUtils.equals(this.value, pair.getValue());
        } else {
            return false;
        }
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4004, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        else {
            // Same 17-seeded LangUtils fold as BasicNameValuePair, keeping hashes consistent with
            // the cross-class equals.
            int hash = 17;
            hash = LangUtils.hashCode(hash, this.name);
            hash = LangUtils.hashCode(hash, this.value);
            return hash;
        }
    }

    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4005, new Class[0], Object.class);
        return proxy.isSupported ? proxy.result : super.clone();
    }
}
