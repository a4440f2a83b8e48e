/*
 * Click handler that opens the material area through IntentRouter with the owning
 * HeadFloorAdapter's activity. HeadFloorAdapter attaches it to the invite text and icon, not to
 * the fans count.
 */
package com.mivaro.mobile.microshop.microshop.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;

public class FansClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final HeadFloorAdapter owner;

    FansClickListener(HeadFloorAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9871, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        new IntentRouter(owner.mContext).openMaterialArea2();
    }
}
