/*
 * Contract the group chat presenter calls to show one group member or one message, built on the
 * base chat view contract.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview;

import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.ui.base.ChatViewContract;

public interface GroupChatView extends ChatViewContract.ChatBaseView {
    void showMember(GroupMemberEntity groupMemberEntity);

    void showMessage(MsgEntity msgEntity);
}
