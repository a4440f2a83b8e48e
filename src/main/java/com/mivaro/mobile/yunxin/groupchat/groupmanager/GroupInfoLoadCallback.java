/*
 * Receives the result of a group-info query and spreads it over GroupManagerActivity. The group's
 * conversation info is shown, checked for a changed notice and cached. The member list is sorted,
 * shown and then cached on a separate thread through MemberUpdateTask. On failure it shows the
 * error text, when there is any, and removes the inner loading view. All state lives in the
 * activity fields it writes, such as groupInfo.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupDetailEntity;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.event.GroupAction;
import com.mivaro.mobile.yunxin.groupchat.event.GroupEventNotifier;
import com.mivaro.mobile.yunxin.groupchat.event.GroupNewNoticeEvent;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.task2.QueryGroupInfoProcessor;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.util.NotifyFlagCache;
import com.mivaro.mobile.yunxin.groupchat.groupmember.MemberLevelComparator;

import java.util.Collections;
import java.util.List;

public class GroupInfoLoadCallback implements QueryGroupInfoProcessor.QueryGroupInfoCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupManagerActivity activity;

    GroupInfoLoadCallback(
            GroupManagerActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onSuccess(GroupDetailEntity groupDetailEntity) {
        if (PatchProxy.proxy(new Object[]{groupDetailEntity}, this, changeQuickRedirect, false, 16200,
                new Class[]{GroupDetailEntity.class}, void.class).isSupported) {
            return;
        }
        // Registration runs before the null check, so the group id is registered even when the
        // query returns no detail entity.
        NotifyFlagCache.getInstance().register(activity.groupId);

        if (groupDetailEntity == null) {
            return;
        }

        activity.groupInfo = groupDetailEntity.getConversationInfo();
        if (activity.groupInfo != null) {
            // 展示群信息
            activity.showGroupInfo(activity.groupInfo);

            // 判断是否有新的通知
            String notice = activity.groupInfo.getGroupNotice();
            String oldNotice = GroupChatDataBaseManager.queryGroupNotice(activity.activity, activity.groupInfo.getGroupId());
            // A notice counts as new only when it is non-empty, differs from the stored one and is
            // under 5000 characters. For example, with "A" stored and "B" received, the notice
            // state is set to 0 and ACTION_GROUP_NEW_NOTICE is posted, while an equal or empty
            // notice changes nothing.
            if (!TextUtils.isEmpty(notice) && !notice.equals(oldNotice) && notice.length() < 5000) {
                GroupChatDataBaseManager.updateGroupNoticeState(activity.activity, activity.groupInfo.getGroupId(), 0);
                GroupEventNotifier.getInstance().notifyEvent(new GroupNewNoticeEvent(GroupAction.ACTION_GROUP_NEW_NOTICE, activity.groupId));
            }

            // 缓存群信息
            GroupChatDataBaseManager.addOrUpdateGroupInfo2(activity.activity, activity.groupInfo);
        }

        List<GroupMemberEntity> members = groupDetailEntity.getMembers();
        if (members != null && members.size() > 0) {
            // The list is sorted in place before it is shown and before it is cached, so both see
            // the MemberLevelComparator order.
            Collections.sort(members, new MemberLevelComparator());
            activity.showMembers(members);

            // 缓存群成员
            new Thread(new MemberUpdateTask(this, members)).start();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 16201, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (errorMsg != null && activity.baseActivity != null) {
            activity.baseActivity.showToast(errorMsg);
        }
        activity.hideInnerLoadView();
    }

}
