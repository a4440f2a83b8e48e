/*
 * Event carrying an action, a code stored as its group id, a text content and an extra string.
 */
package com.mivaro.mobile.yunxin.groupchat.event;

/**
 * 带文本内容的群聊事件
 *
 */
public class GroupTextEvent extends GroupBaseEvent {

    private String content;

    private String extra;


    public GroupTextEvent(GroupAction eventType, String code, String content, String extra) {
        setEventType(eventType);
        setGroupId(code);
        this.content = content;
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }
}
