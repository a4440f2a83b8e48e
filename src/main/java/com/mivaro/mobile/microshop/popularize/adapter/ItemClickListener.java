package com.mivaro.mobile.microshop.popularize.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;

/**
 * Forwards a tap on an image to ItemActionListener with the position and bean captured at bind
 * time. Selection is left unchanged.
 */
public class ItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShareImageAdapter owner;
    final int position;
    final ShareInfoBean shareInfo;

    ItemClickListener(ShareImageAdapter owner, int position, ShareInfoBean shareInfo) {
        this.owner = owner;
        this.position = position;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10564, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no listener set, the tap is ignored.
        if (this.owner.itemListener != null) {
            this.owner.itemListener.onItemClicked(this.position, v, this.shareInfo);
        }
    }
}
