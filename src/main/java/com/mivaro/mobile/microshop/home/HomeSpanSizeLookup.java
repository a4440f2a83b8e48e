/*
 * Sets how many grid spans each floor item of RightsFragment takes: grade product cells take fewer
 * spans than every other item.
 */
package com.mivaro.mobile.microshop.home;

import android.support.v7.widget.GridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.grade.adapter.GradeProductCell;

public class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RightsFragment fragment;

    HomeSpanSizeLookup(RightsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 8978, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // position indexes fragment.floorItems directly, so that list must stay in step with the
        // adapter's items. A GradeProductCell takes 1 span and any other item takes 2, so two
        // product cells fit in the width of one other item.
        if (fragment.floorItems.get(position) instanceof GradeProductCell) {
            return 1;
        }
        return 2;
    }
}
