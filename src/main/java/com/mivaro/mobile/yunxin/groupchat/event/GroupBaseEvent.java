/*
 * Base type for the group events here. It adds to MessageEvent2 the GroupAction that
 * GroupEventNotifier routes on, plus a group id. Both fields are public, so a subclass that
 * declares its own groupId hides this one.
 */
package com.mivaro.mobile.yunxin.groupchat.event;

import com.mivaro.mobile.yunxin.common.service.event.MessageEvent2;

public class GroupBaseEvent extends MessageEvent2 {

    public String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public GroupBaseEvent(GroupAction eventType, String msgId){
        this.eventType = eventType;
        setMsgId(msgId);
    }



    public GroupBaseEvent(){

    }

    public GroupAction eventType;  //事件处理类型

    public GroupAction getEventType() {
        return eventType;
    }

    public void setEventType(GroupAction eventType){
        this.eventType = eventType;
    }

}
