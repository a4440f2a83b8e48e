/*
 * Receives group member details loaded for a list of messages and writes them to the local
 * database through the list business's context; GroupMessageListBusiness creates it when the
 * senders of newly saved messages need querying.
 */
package com.mivaro.mobile.yunxin.groupchat.message.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.query.GroupMemberQueryProcessor;

import java.util.List;

/**
 * 群成员信息查询后保存回调
 */

public class GroupMemberSaveCallback implements GroupMemberQueryProcessor.OnMembersLoadedListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupMessageListBusiness business;

    GroupMemberSaveCallback(GroupMessageListBusiness listBusiness) {
        business = listBusiness;
    }

    @Override
    public void onMembersLoaded(List<GroupMemberEntity> memberEntityList) {
        if (PatchProxy.proxy(new Object[]{memberEntityList}, this, changeQuickRedirect, false, 15925, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty result is ignored, so no database call is made when the query returns
        // nothing.
        if (memberEntityList != null && memberEntityList.size() > 0) {
            GroupChatDataBaseManager.insertGroupMemberList(this.business.context, memberEntityList);
        }
    }
}
