/*
 * Event describing a recalled message: the channel it belongs to, the chat id and the recalled
 * message's type, plus an action and msgId when the two-argument constructor is used.
 */
package com.mivaro.mobile.yunxin.common.service.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;

/**
 * 撤回消息通知
 *
 */
public class InvalidChatEvent extends MessageEvent2 {
	public static ChangeQuickRedirect patchRedirect;

	/**
	 * Leaves action and msgId null in MessageEvent2, and there is no setter for action, so an
	 * event built this way carries no action.
	 */
	public InvalidChatEvent() {

	}

	/**
	 * 创建的构造函数
	 *
	 * @param action
	 * @param msgId
	 */
	public InvalidChatEvent(MessageAction action, String msgId) {
		super(action, msgId);
	}

	/**
	 * 会话ID
	 */
	private String channelId3;
	/**
	 * 被撤会话ID
	 */
	private String chatId;

	/**
	 * 撤回消息类型
	 */
	private String msgType;

	/**
	 * 获取会话ID
	 *
	 * @return 会话ID
	 */
	@Override
	public String getChannelId() {
		// Reads channelId3 rather than MessageEvent2's field, because both channel accessors are
		// overridden here.
		return this.channelId3;
	}

	/**
	 * 设置会话ID
	 *
	 * @param channelId
	 */
	@Override
	public void setChannelId(String channelId) {
		this.channelId3 = channelId;
	}

	/**
	 * 获取被撤会话ID
	 *
	 * @return 被撤会话ID
	 */
	public String getChatId() {
		return this.chatId;
	}

	/**
	 * 设置被撤会话ID
	 *
	 * @param chatId
	 */
	public void setChatId(String chatId) {
		// Stored as given; nothing ties the chat id to channelId3.
		this.chatId = chatId;
	}

	/**
	 * 获取撤回消息类型
	 *
	 * @return 撤回消息类型
	 */
	public String getMsgType() {
		return this.msgType;
	}

	/**
	 * 设置撤回消息类型
	 *
	 * @param msgType
	 */
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	/**
	 * 消息实体
	 */
	private MsgEntity msgEntity;

	public String toString() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15279, new Class[0], String.class);
		// Prints the three string fields and msgEntity; the action and msgId from the superclass
		// are left out.
		return proxy.isSupported ? (String) proxy.result : "InvalidChatEvent{channelId='" + this.channelId3 + '\'' + ", chatId='" + this.chatId + '\'' + ", msgType='" + this.msgType + '\'' + ", msgEntity=" + this.msgEntity + '}';
	}
}
