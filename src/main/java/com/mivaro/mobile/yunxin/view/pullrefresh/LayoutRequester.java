/*
 * Runnable that, when run, asks its PullToRefreshBase owner to request a new layout, unless
 * PatchProxy reports that a replacement handled the call.
 */
package com.mivaro.mobile.yunxin.view.pullrefresh;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LayoutRequester implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final PullToRefreshBase owner;

    LayoutRequester(PullToRefreshBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.owner.requestLayout();
    }
}
