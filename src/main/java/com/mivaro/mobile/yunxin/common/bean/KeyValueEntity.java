/*
 * Pairs a key and a value of any types. Both are set once in the constructor and read through
 * getKey and getValue, with no setters. equals and hashCode both use the key and the value with
 * null-safe checks, so pairs with equal parts are equal and hash alike. That lets them work as map
 * keys or set entries. toString, equals and hashCode each offer the call to the patch proxy first.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KeyValueEntity<K,V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private K key;
    private V value;

    public KeyValueEntity(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14156, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "KeyValueEntity{" +
                "key=" + key +
                ", value=" + value +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 14157, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // This cast is unchecked: getClass equality is tested but type arguments are not. Because
        // of erasure, a pair declared with one set of type arguments can equal a pair declared
        // with another if the objects it holds are equal.
        KeyValueEntity<K, V> entity = (KeyValueEntity<K, V>) o;

        // A null key matches only a null key; otherwise key.equals decides. The value is compared
        // the same way on the next line.
        if (key != null ? !key.equals(entity.key) : entity.key != null) return false;
        return value != null ? value.equals(entity.value) : entity.value == null;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14158, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
