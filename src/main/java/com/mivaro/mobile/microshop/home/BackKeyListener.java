/*
 * Closes the proceeds page's guide overlay when the back key is pressed. ProceedsFragment
 * registers this listener on MainActivity in onResume and clears it in onDestroyView.
 */
package com.mivaro.mobile.microshop.home;

import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.MainActivity;

//添加back按键的关闭
public class BackKeyListener implements MainActivity.KeyEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProceedsFragment owner;

    BackKeyListener(ProceedsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onKey(int keyCode, KeyEvent event) {
        if (!PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 9120, new Class[]{Integer.TYPE, KeyEvent.class}, Void.TYPE).isSupported) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Acts only while the overlay exists and is on screen; other keys and a hidden
                // overlay are ignored.
                if (owner.guideOverlay != null && owner.guideOverlay.isShown()) {
                    owner.guideOverlay.dismiss();
                }
            }
        }
    }
}
