/*
 * Handles the result of the full member query. On success it stores values from the group detail
 * in the local database and hands the member list to MemberDataTask on a new thread; on error it
 * shows the message and hides the loading view.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupDetailEntity;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.groupmember.request.QueryAllMemberProcessor;

import java.util.List;

/**
 * 《群聊》查询全量群成员回调处理
 */

public class MemberListCallback implements QueryAllMemberProcessor.QueryAllMemberCallback {

    public static ChangeQuickRedirect patchRedirect;
    final GroupMemberActivity activity;

    /**
     * 构造函数
     */
    MemberListCallback(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GroupDetailEntity groupDetailVO) {
        if (PatchProxy.proxy(new Object[]{groupDetailVO}, this, patchRedirect, false, 16363, new Class[]{GroupDetailEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (groupDetailVO != null) {
            // These two database updates run on the calling thread, before any member work starts.
            String version = groupDetailVO.getGroupId();//获取群版本号
            GroupChatDataBaseManager.updateGroupVersion(activity.activity, activity.groupId, version);//更新群版本号
            String groupName = groupDetailVO.getGroupName();//获取群人数
            GroupChatDataBaseManager.updateGroupMemberNum(activity.activity, activity.groupId, groupName);//更新群人数
            final List<GroupMemberEntity> memberList = groupDetailVO.getMembers();//获取群成员列表
            // An absent or empty member list starts no task, so MemberHandler is not signalled and
            // nothing in this method hides the loading view.
            if (memberList != null && memberList.size() > 0) {
                // A plain Thread keeps pinyin conversion and database writes off the caller's
                // thread; the task reaches the activity through this callback's activity field.
                new Thread(new MemberDataTask(this, memberList)).start();//启动群成员数据存储\更新\删除任务
            }
        }
    }

    @Override
    public void onError(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 16364, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (error != null && activity.baseActivity5 != null) {
            activity.baseActivity5.showToast(error);
        }
        // Runs even when the toast is skipped, so the loading view is hidden on every error.
        activity.hideInnerLoadView();//隐藏
    }
}
