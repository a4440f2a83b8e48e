/*
 * Event announcing a changed group notice, carrying only the action and a group id. The base
 * constructor receives "-1" as the message id. The group id lives in this class's own field, and
 * the overridden accessors use it in place of the public base field.
 */
package com.mivaro.mobile.yunxin.groupchat.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 *群公告修改通知
 *
 */
public class GroupNewNoticeEvent extends GroupBaseEvent {

    public static ChangeQuickRedirect changeQuickRedirect;

    public GroupNewNoticeEvent(GroupAction eventType, String groupId) {
        super(eventType, "-1");
        this.groupId = groupId;
    }

    private String groupId;

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }


    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15949, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "YXGroupNewNoticeEvent{" +
                ", groupId='" + groupId + '\'' +
                '}';
    }

}
