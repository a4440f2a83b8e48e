/*
 * Keyboard listener that, once the soft keyboard hides, makes the bottom panel's menu visible
 * again and refreshes the menu's adapter.
 */
package com.mivaro.mobile.yunxin.ui.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.SoftKeyboardMonitor;

public class PanelRefreshCallback implements SoftKeyboardMonitor.OnKeyboardChangeListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        final BaseChatFragment owner;

        PanelRefreshCallback(BaseChatFragment owner){
            this.owner = owner;
        }

        @Override
        public void onKeyboardHidden() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16840, new Class[0], void.class).isSupported) {
                return;
            }
            // chatToolsView and its bottom panel are used without checks, so they must exist when
            // the keyboard hides.
            owner.chatToolsView.getBottomPanel().setMenuVisible(true);
            // The menu adapter may not be set; the menu is still shown, and only the refresh is
            // skipped.
            if (owner.chatToolsView.getBottomPanel().getMenuAdapter() != null) {
                owner.chatToolsView.getBottomPanel().getMenuAdapter().notifyDataSetChanged();
            }
        }
    }
