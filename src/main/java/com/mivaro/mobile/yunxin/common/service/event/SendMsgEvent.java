/*
 * Event for an outgoing message that adds an int status, the MsgEntity being sent, a contact id, a
 * send time and a msgVersion kept as a String; ImageMsgEvent extends it for image uploads.
 */
package com.mivaro.mobile.yunxin.common.service.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;

/**
 * 事件消息类
 *
 */
public class SendMsgEvent extends MessageEvent2 {
	public static ChangeQuickRedirect patchRedirect;

	/**
	 * Leaves action and msgId null in MessageEvent2, and no setter exists for the action, so only
	 * the two-argument form gives the event an action.
	 */
	public SendMsgEvent() {
	}

	public SendMsgEvent(MessageAction action, String msgId) {
		super(action, msgId);
	}

	/**
	 * Msg的状态
	 */
	private int msgStatus;

	/**
	 * 实体类
	 */
	private MsgEntity entity;

	/**
	 *联系人ID
	 */
	private String contactId;

	/**
	 * 设置联系人ID
	 * @param contactId 联系人ID
	 */
	public void setContactId(String contactId) {
		// Stored as given; it is printed by toString but has no getter here.
		this.contactId = contactId;
	}

	/**
	 *消息发送时间
	 */
	private long sendTime;

    /**
     *本地下发消息的msgVersion
     */
    private String msgVersion;

	/**
	 * 获取消息状态
	 *
	 * @return 消息状态
	 */
	public int getMsgStatus() {
		return msgStatus;
	}

	/**
	 * 设置消息状态
	 *
	 * @param msgStatus 消息状态
	 */
	public void setMsgStatus(int msgStatus) {
		// No range is enforced; the value defaults to 0.
		this.msgStatus = msgStatus;
	}

	/**
	 * 获取实体类
	 *
	 * @return 实体类
	 */
	public MsgEntity getEntity() {
		return entity;
	}

	/**
	 * 设置实体类
	 *
	 * @param entity
	 */
	public void setEntity(MsgEntity entity) {
		this.entity = entity;
	}

	/**
	 * 获取消息发送时间
	 *
	 * @return 消息发送时间
	 */
	public long getSendTime() {
		return sendTime;
	}

	/**
	 * 设置消息发送时间
	 *
	 * @param sendTime 消息发送时间
	 */
	public void setSendTime(long sendTime) {
		// Stored unconverted, defaulting to 0.
		this.sendTime = sendTime;
	}

    /**
     * 获得本地下发消息的msgVersion
     *
     * @return msgVersion
     */
    public String getMsgVersion() {
        return this.msgVersion;
    }

	/**
	 * 设置本地下发消息的msgVersion
	 *
	 * @param msgVersion
	 */
	public void setMsgVersion(String msgVersion) {
		// Kept as a String, unlike ReadMsgEvent's long, so no parsing happens here.
		this.msgVersion = msgVersion;
	}

	public String toString() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15287, new Class[0], String.class);
		// Calls getMsgId() rather than reading a field, so an overriding getter would supply the
		// value; sendTime is not printed.
		return proxy.isSupported ? (String) proxy.result : "SendMsgEvent{msgStatus=" + this.msgStatus + ", entity=" + this.entity + ", contactId='" + this.contactId + '\'' + ", msgVersion='" + this.msgVersion + '\'' + ", msgId='" + this.getMsgId() + '\'' + '}';
	}


}
