/*
 * Group event carrying an action and one boolean flag, both fixed at construction. It sets no
 * group id or message id itself.
 */
package com.mivaro.mobile.yunxin.groupchat.event;

/**
 * 带布尔标记的群聊事件
 *
 */
public class GroupFlagEvent extends GroupBaseEvent {

    public GroupFlagEvent(GroupAction eventType, boolean flag) {
        setEventType(eventType);
        this.flag = flag;
    }

    private boolean flag;

    public boolean getFlag() {
        return flag;
    }
}
