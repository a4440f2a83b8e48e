package com.mivaro.mobile.microshop.home;

import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.MainActivity;

public class HomeKeyListener implements MainActivity.KeyEventListener {
    public static ChangeQuickRedirect patchRedirect;
    final MicroShopFragment owner;

    HomeKeyListener(MicroShopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onKey(int keyCode, KeyEvent event) {
        if (PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, 9060, new Class[]{Integer.TYPE, KeyEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (null != owner.guidePopup && owner.guidePopup.isShown()) {
                    owner.guidePopup.dismiss();
                }
                break;
            }
            default:
                break;
        }
    }
}
