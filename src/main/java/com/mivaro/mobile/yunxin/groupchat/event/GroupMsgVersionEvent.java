/*
 * Event describing an update to a group member's message versions, as a start and end version plus
 * a count. All three stay zero until their setters run after construction. The constructor sets
 * only the action, writing it directly to the inherited field.
 */
package com.mivaro.mobile.yunxin.groupchat.event;

/**
 * 更新群成员消息版本的事件
 *
 */
public class GroupMsgVersionEvent extends GroupBaseEvent {


    public GroupMsgVersionEvent(GroupAction eventType) {
        this.eventType = eventType;
    }


    private long startMsgVersion;

    private long endMsgVersion;

    private int count;

    public long getStartMsgVersion() {
        return startMsgVersion;
    }

    public void setStartMsgVersion(long startMsgVersion) {
        this.startMsgVersion = startMsgVersion;
    }

    public long getEndMsgVersion() {
        return endMsgVersion;
    }

    public void setEndMsgVersion(long endMsgVersion) {
        this.endMsgVersion = endMsgVersion;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
