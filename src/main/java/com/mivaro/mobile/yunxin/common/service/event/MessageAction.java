/*
 * Kinds of message events used as keys in MessageNotifier's listener map. Each MessageEvent2
 * carries one constant, and notifyEvent delivers it only to listeners registered for that exact
 * constant. A new constant therefore needs no change to the notifier, but listeners receive it
 * only after registering for it explicitly.
 */
package com.mivaro.mobile.yunxin.common.service.event;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 发送行为类
 *
 */
public enum MessageAction {
    /**
     * 其中一个聊天窗口有新消息进来
     */
    ACTION_IN_NEW_MSG,
    /**
     * 删除聊天窗口
     */
    ACTION_DELETE_CONVERSATION,
    /**
     * 新消息推送
     */
    ACTION_IN_NEW_PUSH_MSG,
    /**
     * 发送消息的状态改变
     */
    ACTION_OUT_MSG_STATUS_CHANGED,
    /**
     * 收到接入商客对列化消息
     */
    ACTION_IN_QUEUING_MSG,
    /**
     * 发送图片进度的状态
     */
    ACTION_OUT_IMAGE_PROGRESS,
    /**
     * 发送图片完成，将在线图片地址存回本地
     */
    ACTION_OUT_IMAGE_UPLOAD_COMPLETE,
    /**
     * 会话创建成功
     */
    ACTION_IN_CONVERSATION_CREATE,
    /**
     * 聊天界面跳转判断，是否可以跳转
     */
    ACTION_CONVERSATION_AVAIABLE,
    /**
     * 评价状态改变 结束接待标示
     */
    ACTION_EVALUATION_STATUS_CHANGED,
    /**
     * 会话结束 公司服务端主动通知
     */
    ACTION_IN_CONVERSATION_CLOSE,
    /**
     * IM聊天室 进入&退出信息回执
     */
    ACTION_OUT_OP_GROUP,
    /**
     * 机器人上报 好评\差评\取消评价
     */
    ACTION_ROBOT_OP_GOOD,
    /**
     * 消息已读状态刷新
     */
    ACTION_IN_MSG_READ,
    /**
     * 进入&退出过滤消息
     */
    ACTION_OUT_OP_USER,
    /**
     * 取消排队
     */
    ACTION_CONVERSATION_CANCEL_QUEUE,
    /**
     * 商品投影消息
     */
    ACTION_COMMODITY_PROJECTION_MSG,
    /**
     * 订阅消息监听
     */
    ACTION_IN_NEW_SUBSCRIPTION_MSG,
    /**
     * 订阅操作(退订／黑名单)上报状态回执
     */
    ACTION_OUT_OP_SUBSCRIPTION,
    /**
     * 消息已读回执(对方已读消息)
     */
    ACTION_IN_READ_MSG,
    /**
     * 刷新会话标签状态
     */
    ACTION_REFRESH_CHAT_LABEL,
    /**
     * 消息撤回
     */
    ACTION_CANCEL_MESSAGE,
    /**
     * 文件消息下载进度
     */
    ACTION_DOWNLOAD_PROGRESS,
    /**
     * 文件消息下载完成
     */
    ACTION_DOWNLOAD_COMPLETE;

    /**
     * A static redirect field like the ones in the event classes; this enum declares no methods
     * that pass it to PatchProxy.
     */
    public static ChangeQuickRedirect patchRedirect;
}
