/*
 * Sorts CityInfoBean items by getArsNameFirst. Keys equal to "@" come ahead of all others, keys
 * equal to "#" come after all others, and the remaining keys follow String.compareTo order.
 */
package com.mivaro.mobile.smallshop.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.smallshop.model.CityInfoBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CityInfoBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int compare(CityInfoBean o1, CityInfoBean o2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 12462, new Class[]{CityInfoBean.class, CityInfoBean.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Neither key may be null. The equality check runs first, so two "@" keys or two "#" keys
        // compare as 0, while "@" against "#" returns -1 from the next test.
        if (o1.getArsNameFirst().equals(o2.getArsNameFirst())) {
            return 0;
        }
        if (o1.getArsNameFirst().equals("@") || o2.getArsNameFirst().equals("#")) {
            return -1;
        }
        if (o1.getArsNameFirst().equals("#") || o2.getArsNameFirst().equals("@")) {
            return 1;
        }
        return o1.getArsNameFirst().compareTo(o2.getArsNameFirst());
    }
}
