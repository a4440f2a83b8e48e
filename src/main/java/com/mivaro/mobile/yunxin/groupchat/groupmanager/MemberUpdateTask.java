/*
 * Caches a group's members from a background Runnable. It fills each member's sort key with the
 * pinyin of its user id, stores the list through GroupChatDataBaseManager, and then posts message
 * 0 to GroupManagerActivity's handler.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.groupmember.PinyinUtils;

import java.util.List;

public class MemberUpdateTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupInfoLoadCallback outer;

    /**
     * The list is raw, so each element is cast to GroupMemberEntity where it is used.
     */
    final List members;

    MemberUpdateTask(
            GroupInfoLoadCallback outer, List members) {
        this.outer = outer;
        this.members = members;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16202, new Class[0], void.class).isSupported) {
            return;
        }
        // The sort keys are set before the database write, so the stored rows carry them.
        for (int i = 0; i < members.size(); i++) {
            ((GroupMemberEntity) members.get(i)).setSortKey(PinyinUtils.toPinyin(((GroupMemberEntity) members.get(i)).getUserId()));
        }

        GroupChatDataBaseManager.addOrUpdateGroupMembers(outer.activity.activity, members);
        // The message is sent only after the write returns.
        outer.activity.handler.sendEmptyMessage(0);
    }

}
