/*
 * Handles a tap on a shortcut item in a chat fragment. It looks up the label at the tapped
 * position in the fragment's labelList and passes it to the ChatLabelManager singleton, together
 * with the fragment's activity and the fragment itself. The inputText argument is not used.
 */
package com.mivaro.mobile.yunxin.ui.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat.ChatLabelManager;

/**
 * Shortcut click handler for chat fragment
 */
public class ChatShortcutClickListener implements ShortcutListAdapter.OnShortcutClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseChatFragment chatFragment;

    ChatShortcutClickListener(BaseChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onShortcutClick(String inputText, int position) {
        if (PatchProxy.proxy(new Object[]{inputText, new Integer(position)}, this, patchRedirect, false, 16858,
                new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (chatFragment.baseActivity != null
                && chatFragment.labelList != null) {
            // The bounds check drops a stale position without throwing, for example position 5
            // when the list now holds 3 labels.
            if (position >= 0 && position < chatFragment.labelList.size()) {
                ChatLabelManager.getInstance()
                        .handleLabelClick(chatFragment.baseActivity, chatFragment,
                                chatFragment.labelList.get(position));
            }
        }
    }
}
