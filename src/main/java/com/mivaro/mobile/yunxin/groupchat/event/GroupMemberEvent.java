/*
 * Event for a change to one group member. It holds the action, group id, member id and nickname,
 * plus an app code that is set after construction.
 */
package com.mivaro.mobile.yunxin.groupchat.event;

/**
 * 群聊成员修改通知
 *
 */
public class GroupMemberEvent extends GroupBaseEvent {


    public GroupMemberEvent(GroupAction type, String groupId, String memberId, String nickName) {
        setEventType(type);
        this.groupId = groupId;
        this.memberId = memberId;
        this.memberNickname = nickName;
    }

    /**
     * Hides the inherited groupId. The constructor fills this field, which is read through
     * getMemberGroupId, while the inherited getGroupId reads the base field, which this class
     * never sets.
     */
    private String groupId;

    private String memberId;

    private String memberNickname;

    public String getMemberNickname() {
        return memberNickname;
    }

    public String getMemberGroupId() {
        return groupId;
    }

    public String getMemberId() {
        return memberId;
    }

    // The member's app code, which with the member id keys the member.
    private String appCode;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }
}
