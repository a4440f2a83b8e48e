/*
 * Routes long presses on ReactAttrFlowView children to its item-long-click callback, passing the
 * child and the Integer held in its tag.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Description 描述 监听事件
 */
public class ReactAttrLongClickListener implements View.OnLongClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final ReactAttrFlowView flowView;

    ReactAttrLongClickListener(ReactAttrFlowView flowView) {
        this.flowView = flowView;
    }

    @Override
    public boolean onLongClick(View v) {
        // When PatchProxy handles the call, its boolean result is returned as the long-click
        // outcome in place of this body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8779, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (flowView.itemLongClickListener != null) {
            flowView.itemLongClickListener.onItemLongClick(v, (Integer) v.getTag());
        }
        // Returning false leaves the long press unconsumed, so the framework may still treat the
        // touch as an ordinary click when it ends.
        return false;
    }
}
