/*
 * Keyboard listener that, once the soft keyboard has hidden, starts voice input from the chat
 * tools view with the fragment's base activity and conversation.
 */
package com.mivaro.mobile.yunxin.ui.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.SoftKeyboardMonitor;

public class ToolsPanelCallback implements SoftKeyboardMonitor.OnKeyboardChangeListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        final BaseChatFragment owner;

        ToolsPanelCallback(BaseChatFragment owner){
            this.owner = owner;
        }

        @Override
        public void onKeyboardHidden() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16835, new Class[0], void.class).isSupported) {
                return;
            }
            // chatToolsView must exist here, and the conversation is read when the keyboard hides,
            // not when this callback was created.
            owner.chatToolsView.startVoiceInput(owner.baseActivity, owner.conversation);
        }
    }
