/*
 * Group event set only with a group id. Its action stays null unless setEventType is called.
 */
package com.mivaro.mobile.yunxin.groupchat.event;

/**
 * 只带群id的群聊事件
 *
 */
public class GroupIdEvent extends GroupBaseEvent {
    public GroupIdEvent(String groupId) {
        setGroupId(groupId);
    }
}
