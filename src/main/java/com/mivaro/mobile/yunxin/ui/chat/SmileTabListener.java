/*
 * Switches the emoji panel to the smile set when its tab icon is clicked, then resets smileIndex
 * to 0. This stops a stale value of 2 from an earlier visit arming the switch to the lion tab at
 * the next idle.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SmileTabListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
     final GifExpressionViewMgr manager;

     SmileTabListener(GifExpressionViewMgr manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 17027, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        manager.currentTab = "smile";
        manager.showSmileTab();
        manager.smileIndex = 0;
    }
}
