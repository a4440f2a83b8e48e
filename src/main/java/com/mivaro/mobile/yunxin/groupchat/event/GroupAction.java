/*
 * Lists the kinds of group chat events. GroupEventNotifier keys its listener lists by these
 * values, and each event carries one in its eventType field. A new constant therefore reaches no
 * one until some listener registers for it.
 */
package com.mivaro.mobile.yunxin.groupchat.event;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 事件处理类型
 *
 */
public enum GroupAction {

    /**
     * 强制删除消息
     */
    ACTION_GROUP_MSG_FROCE_DELETE,
    /**
     * 收到撤回消息
     */
    ACTION_GROUP_MSG_CANCEL,
    /**
     * 获取到历史消息
     */
    ACTION_GROUP_HISTOURY_MSG,
    /**
     * 群聊会话更新通知
     */
    ACTION_GROUP_CONVERSATION_UPDATE,
    /**
     * 群聊收到新的消息
     */
    ACTION_GROUP_CHAT_NEW_MSG,
    /**
     * 群聊禁言通知
     */
    ACTION_GROUP_FORBIDDEN_NOTICE,
    /**
     * 群聊解散通知
     */
    ACTION_GROUP_DISSOLVE,
    /**
     * 群聊成员昵称修改通知
     */
    ACTION_GROUP_MEMBER_NICKNAME,
    /**
     * 群成员消息版本更新
     */
    ACTION_GROUP_UPDATE_MSG_VERSION,
    /**
     * 收到群成员变化的推送
     */
    ACTION_GROUP_MEMBER_CHANGE,
    /**
     * 收到群聊公告更改通知
     */
    ACTION_GROUP_NEW_NOTICE,
    /**
     * 收到群聊信息更改通知
     */
    ACTION_GROUP_INFO,
    /**
     * 个人禁言变化返回
     */
    ACTION_PERSON_FORBIDDEN_CHANGE,
    /**
     * 群管理员权限改变
     */
    ACTION_GROUP_MANAGER_CHANGE;

    public static ChangeQuickRedirect changeQuickRedirect;
}
