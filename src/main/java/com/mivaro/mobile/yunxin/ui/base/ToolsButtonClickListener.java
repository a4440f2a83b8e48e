/*
 * Click listener that sends a tap to the fragment's onBackPress, so the button acts as the
 * fragment's back action.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToolsButtonClickListener implements View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        final BaseChatFragment owner;

        ToolsButtonClickListener(BaseChatFragment fragment){
            this.owner = fragment;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16834, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            // The listener keeps no state of its own; everything that happens on the tap is
            // decided by onBackPress.
            owner.onBackPress();
        }
    }
