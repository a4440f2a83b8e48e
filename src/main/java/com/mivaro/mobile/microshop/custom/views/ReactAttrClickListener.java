/*
 * Turns a click on a child of ReactAttrFlowView into that view's item-click callback, passing the
 * clicked view and the Integer read from its tag.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description 描述  监听事件
 */
public class ReactAttrClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final ReactAttrFlowView flowView;

    ReactAttrClickListener(ReactAttrFlowView flowView) {
        this.flowView = flowView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8778, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (flowView.itemClickListener != null) {
            // The tag must be an Integer, since any other type fails this cast; with no registered
            // listener the click is ignored.
            flowView.itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }
}
