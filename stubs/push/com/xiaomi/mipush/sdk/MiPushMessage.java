// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.MiPushMessage): a delivered message.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private String messageId;
    private int messageType;
    private String content;
    private String alias;
    private String topic;
    private String userAccount;
    private int passThrough;
    private int notifyType;
    private int notifyId;
    private boolean notified;
    private String description;
    private String title;
    private String category;
    private HashMap<String, String> extra = new HashMap<String, String>();

    public MiPushMessage(String messageId, String title, String description, String content, Map<String, String> extra) {
        this.messageId = messageId;
        this.title = title;
        this.description = description;
        this.content = content;
        if (extra != null) {
            this.extra.putAll(extra);
        }
    }

    public String getMessageId() { return messageId; }
    public int getMessageType() { return messageType; }
    public String getContent() { return content; }
    public String getAlias() { return alias; }
    public String getTopic() { return topic; }
    public String getUserAccount() { return userAccount; }
    public int getPassThrough() { return passThrough; }
    public int getNotifyType() { return notifyType; }
    public int getNotifyId() { return notifyId; }
    public boolean isNotified() { return notified; }
    public String getDescription() { return description; }
    public String getTitle() { return title; }
    public String getCategory() { return category; }
    public Map<String, String> getExtra() { return extra; }

    @Override
    public String toString() {
        return "MiPushMessage{messageId=" + messageId + ", title=" + title + ", description=" + description + ", extra=" + extra + "}";
    }
}
