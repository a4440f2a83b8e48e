/*
 * Receives the outcome of the group nickname change started by ModifyGroupNickActivity.updateNick.
 * On a true result it writes the trimmed nickname to the local group tables three times: as the
 * user's own group nickname, as the current user's member nickname and as that member's pinyin. It
 * then calls returnNickResult to hand the name back and close. A false result or a failure only
 * shows a toast.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.groupmember.PinyinUtils;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.task2.ModifyNickNameInGroupProcessor;

public class NickModifyCallback implements ModifyNickNameInGroupProcessor.ModifyNickNameInGroupCallback{
    public static ChangeQuickRedirect patchRedirect;
    final ModifyGroupNickActivity nickActivity;

    NickModifyCallback(ModifyGroupNickActivity activity){
        nickActivity = activity;
    }
    @Override
    public void onSuccess(boolean flag)
    {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16265,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (flag) {
            // The name is read again from the field rather than passed in, and trimmed the same
            // way as in updateNick.
            String s = nickActivity.nickEditText.getText().toString().trim();
            GroupChatDataBaseManager.updateGroupMyNickname(nickActivity.activity, nickActivity.groupId, s);
            GroupChatDataBaseManager.updateGroupMemberNickname(nickActivity.activity, nickActivity.groupId, s, DataBaseManager.getUserId(nickActivity.activity), "");
            String pinyin = PinyinUtils.toPinyin(s);
            GroupChatDataBaseManager.updateGroupMemberPinyin(nickActivity.activity, pinyin, nickActivity.groupId, DataBaseManager.getUserId(nickActivity.activity), "");
            // Runs after all three database writes, since it finishes the activity.
            nickActivity.returnNickResult();
        } else {
            nickActivity.baseActivity4.showToast("");
        }
    }

    @Override
    public void onFailure(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 16266, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null message shows nothing.
        if (s != null && nickActivity.baseActivity4 != null) {
            nickActivity.baseActivity4.showToast(s);
        }
    }
}
