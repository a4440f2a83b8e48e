/*
 * Switches the emoji panel to the lion set when its tab icon is clicked. Unlike the smile tab
 * listener, it leaves lionIndex unchanged, and showLionTab sets currentTab again itself.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LionTabListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final GifExpressionViewMgr manager;

     LionTabListener(GifExpressionViewMgr manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 17028, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        manager.currentTab = "lion";
        manager.showLionTab();
    }
}
