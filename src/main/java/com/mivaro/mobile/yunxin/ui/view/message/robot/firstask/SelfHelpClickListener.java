/*
 * Click handler for one self-help card that keeps the adapter and the position bound. On a tap it
 * takes the caption at that position from the adapter's items and passes it to the owner view's
 * onSelfHelpClick, unless the owner view is null.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot.firstask;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelfHelpClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SelfHelpAdapter adapter;
    final int position;

    SelfHelpClickListener(SelfHelpAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17682, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter.ownerView != null) {
            adapter.ownerView.onSelfHelpClick(adapter.items.get(position));
        }
    }
}
