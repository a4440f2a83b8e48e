/*
 * Connects LetterView to the member list: a chosen index becomes a character, and the list jumps
 * to the first row the adapter reports for it.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 《群聊》字母选择器适配
 */

public class LetterSelectAdapter implements LetterView.LetterSelectListener {

    public static ChangeQuickRedirect patchRedirect;
    final GroupMemberActivity activity;

    /**
     * 构造函数
     */
    LetterSelectAdapter(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(int letterIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(letterIndex)}, this, patchRedirect, false, 16367, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same 28-character table as LetterView, so index 1 is 'A' and index 27 is '#'.
        char letter = " ABCDEFGHIJKLMNOPQRSTUVWXYZ#".charAt(letterIndex);
        if (activity.memberAdapter != null) {
            // memberCount is added because the adapter's positions do not count the header rows at
            // the top of the list view.
            activity.memberListView.setSelection(activity.memberAdapter.getPositionForLetter(letter + "") + activity.memberCount);
        }
    }
}
