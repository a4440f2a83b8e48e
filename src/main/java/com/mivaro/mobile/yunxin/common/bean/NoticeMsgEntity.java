/*
 * Data holder for one entry of the system message list: the channel's id and name, plus the last
 * message's content, time and id, and a message count. Most fields have a getter and a setter.
 * lastMsgTime has only a setter and is read back only by toString. toString first asks the
 * hot-patch hook, then prints every field.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Description: 系统消息列表实体
 */
public class NoticeMsgEntity {
    /**
     * Hot-patch hook checked by toString before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String channelId;
    private String channelName;
    private String lastMsgContent;
    // 最后一条消息的时间
    private long lastMsgTime;
    // 消息数量
    private int msgCount;
    private String lastMsgId;

    public NoticeMsgEntity() {
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getLastMsgContent() {
        return lastMsgContent;
    }

    public void setLastMsgContent(String lastMsgContent) {
        this.lastMsgContent = lastMsgContent;
    }

    /**
     * No matching getter exists, so this value shows up only in toString output.
     */
    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public int getMsgCount() {
        return msgCount;
    }

    /**
     * Stored as given; nothing here counts or checks the number.
     */
    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    /**
     * Lists all six fields in declaration order, including lastMsgTime, which has no getter.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14221, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "NoticeMsgEntity [channelId=" + channelId + ", channelName="
                + channelName + ", lastMsgContent=" + lastMsgContent
                + ", lastMsgTime=" + lastMsgTime + ", msgCount=" + msgCount
                + ", lastMsgId=" + lastMsgId + "]";
    }
}
