/*
 * Event delivering a newly received group message, with the sender's name and id, an extra info
 * string and an integer status. The constructor sets the action, group id and status. The message
 * entity and sender fields are filled later through setters, so a listener may find them null.
 */
package com.mivaro.mobile.yunxin.groupchat.event;

import com.mivaro.mobile.yunxin.common.bean.MsgEntity;

/**
 * 收到群聊消息的消息体
 *
 */
public class GroupNewMessageEvent extends GroupBaseEvent {

    private MsgEntity message;

    private String memberName;

    private String memberId;

    private String extraInfo;

    /**
     * The constructor always replaces this initial 0 with its argument.
     */
    private int status = 0;

    public GroupNewMessageEvent(GroupAction eventType, String groupId, int status) {
        setEventType(eventType);
        setGroupId(groupId);
        setStatus(status);
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public MsgEntity getMessage() {
        return message;
    }

    public void setMessage(MsgEntity message) {
        this.message = message;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
