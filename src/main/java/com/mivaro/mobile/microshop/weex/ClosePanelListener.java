/*
 * Menu-entry handler that ignores which item was chosen, builds an IntentRouter on the owning
 * activity and opens the feedback screen.
 */
package com.mivaro.mobile.microshop.weex;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuItem2;

public class ClosePanelListener implements MenuEntry.EntrySelectionListener{

    public static ChangeQuickRedirect changeQuickRedirect;
    final WXPageActivity activity;

    ClosePanelListener(WXPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(MenuItem2 item) {
        // A supporting Robust patch replaces the whole handler, so in that case the feedback
        // screen is not opened here.
        if(PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 11755, new Class[]{MenuItem2.class}, Void.TYPE).isSupported){
            return;
        }
        IntentRouter router = new IntentRouter(activity);
        router.openFeedback();
    }
}
