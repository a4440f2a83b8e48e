/*
 * Orders NameValuePair objects by name for sorting. The raw compare casts both arguments, so any
 * other type throws ClassCastException. compareNames then compares the two names with
 * String.compareTo.
 */
package com.mivaro.mobile.microshop.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;

import java.util.Comparator;

public class NameValuePairComparator implements Comparator {
    public static ChangeQuickRedirect patchRedirect;

    public NameValuePairComparator() {
    }

    @Override
    public int compare(Object a, Object b) {
        return this.compareNames((NameValuePair)a, (NameValuePair)b);
    }

    public int compareNames(NameValuePair a, NameValuePair b) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{a, b}, this, patchRedirect, false, 11164, new Class[]{NameValuePair.class, NameValuePair.class}, Integer.TYPE);
        if(proxyResult.isSupported) {
            return ((Integer)proxyResult.result).intValue();
        } else {
            // A null pair on either side compares as equal. compareTo is case-sensitive by char
            // code, so "Zip" sorts before "age", since 'Z' is 90 and 'a' is 97.
            return a != null && b != null?a.getName().compareTo(b.getName()):0;
        }
    }
}
