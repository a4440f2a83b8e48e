/*
 * Sets up the group send and receive message businesses as the listeners of this group business,
 * but only while the group switch reported by GroupChatMsgHelper is on.
 */
package com.mivaro.mobile.yunxin.groupchat.message.business;

import android.content.Context;

import com.mivaro.mobile.yunxin.groupchat.history.BaseGroupBusiness;
import com.mivaro.mobile.yunxin.groupchat.history.GroupChatMsgHelper;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * 发送/接收群消息message基础业务
 */
public class GroupPushBusiness extends BaseGroupBusiness {

    public GroupPushBusiness(Context context, UserService userService) {
        super(context);
        boolean isSwitchOn = GroupChatMsgHelper.getInstance().isGroupSwitchOn(context);
        // With the switch off, setListeners is never called, so this business gets no receive or
        // send handling.
        if (!isSwitchOn) {
            return;
        }
        GroupSendMessageBusiness send = new GroupSendMessageBusiness(context, userService);
        GroupReceiveMessageBusiness receive = new GroupReceiveMessageBusiness(context, userService);
        setListeners(receive, send);
    }

    @Override
    public String getBusinessCode() {
        return "0400";
    }
}
