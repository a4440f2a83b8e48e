package com.mivaro.mobile.microshop.home;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedMsgStatusRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final HomeFragment homeFragment;
    final boolean visible;

    DelayedMsgStatusRunnable(HomeFragment homeFragment, boolean visible) {
        this.homeFragment = homeFragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9011, new Class[0], void.class).isSupported) {
            return;
        }
        homeFragment.msgReadStatusIcon.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
