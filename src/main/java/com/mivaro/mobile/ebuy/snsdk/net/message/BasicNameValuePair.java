/*
 * Holds an immutable name and value pair, rejecting a null name at construction, and renders it as
 * name=value. Equality and hashing compare both strings, allow a null value, and accept any
 * NameValuePair. Each method that calls PatchProxy returns the patch result when it reports
 * isSupported and otherwise runs its own body.
 */
package com.mivaro.mobile.ebuy.snsdk.net.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.apache.http.util.LangUtils;

/**
 * 名值对
 *
 */
public class BasicNameValuePair implements NameValuePair, Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -6437800749411518984L;
    /**
     * 名
     */
    private final String name;
    /**
     * 值
     */
    private final String value;

    /**
     * 构造指定名值对
     *
     * @param name 名
     * @param value 值
     */
    public BasicNameValuePair(String name, String value) {
        // A null name is refused because toString and equals dereference name without a check; the
        // value may be null.
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        } else {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * 返回名
     *
     * @return 名
     */
    public String getName() {
        return this.name;
    }

    /**
     * 返回值
     *
     * @return 值
     */
    public String getValue() {
        return this.value;
    }

    /**
     * 返回以"&lt;名&gt;=&lt;值&gt;"形式的串
     *
     * @return 以"&lt;名&gt;=&lt;值&gt;"形式的串
     */
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3997, new Class[0],
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (this.value == null) {
            // A null value prints as the bare name, so ("a", null) gives "a" rather than "a=null".
            return this.name;
        } else {
            // Capacity is the exact output size: name "id" and value "42" give 2 + 1 + 2 = 5 for
            // "id=42".
            int length = this.name.length() + 1 + this.value.length();
            StringBuilder builder = new StringBuilder(length);
            builder.append(this.name);
            builder.append("=");
            builder.append(this.value);
            return builder.toString();
        }
    }

    /**
     * 判断两个名值对"相等"， 即他们的名相等、值也相等
     *
     * @param obj 名值对
     * @return 两个名值对"相等"
     */
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3998, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else if (this == obj) {
            return true;
        } else if (obj instanceof NameValuePair) {
            NameValuePair pair = (NameValuePair) obj;
            // LangUtils.equals treats two null values as equal, so ("a", null) equals ("a", null);
            // name is compared directly since the constructor keeps it non-null.
            return this.name.equals(pair.getName()) && LangUtils.equals(this.value, pair.getValue());
        } else {
            return false;
        }
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3999, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        } else {
            // Seeds with 17 and folds in name then value through LangUtils, which counts a null
            // value as 0; ParcelableNameValuePair uses the same fold, so pairs equal across the
            // two classes also hash alike.
            int hash = 17;
            hash = LangUtils.hashCode(hash, this.name);
            hash = LangUtils.hashCode(hash, this.value);
            return hash;
        }
    }

    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4000, new Class[0], Object.class);
        // Object.clone gives a shallow copy, which is enough because both fields are final
        // strings; it works because the class implements Cloneable.
        return proxy.isSupported ? proxy.result : super.clone();
    }
}
