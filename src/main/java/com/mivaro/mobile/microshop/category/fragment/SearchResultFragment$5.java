/*
 * Listens for connectivity-change broadcasts for its owning search result fragment and shows or
 * hides that fragment's network tip layout to match whether the network is currently available.
 */
package com.mivaro.mobile.microshop.category.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchResultFragment$5 extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SearchResultFragment owner;

    SearchResultFragment$5(SearchResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When a Robust patch is installed for this method it runs instead; broadcasts with any
        // other action are ignored, so only connectivity changes toggle the tip.
        if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 8154, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            if (this.owner.isNetworkAvailable()) {
                this.owner.networkTipLayout.setVisibility(View.GONE);
            } else {
                this.owner.networkTipLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
