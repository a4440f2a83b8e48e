/*
 * Event reporting the result of force-deleting a group message: a success flag, an error text and
 * the deleted message id. The error starts as an empty string rather than null, so getError
 * returns "" until setError is called.
 */
package com.mivaro.mobile.yunxin.groupchat.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 强制删除消息事件
 *
 */
public class GroupMsgForceDeleteEvent extends GroupBaseEvent {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean success = false; //是否成功

    private String error = "";

    private String deleteMsgId = "";

    /**
     * The second argument becomes both the base message id and deleteMsgId. The base group id is
     * left unset.
     */
    public GroupMsgForceDeleteEvent(GroupAction eventType, String groupId ,boolean isSuccess){
        super(eventType, groupId);
        this.deleteMsgId = groupId;
        this.success = isSuccess;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }


    public boolean getSuccess(){
        return success;
    }

    public String getDeleteMsgId() {
        return deleteMsgId;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15948, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "YXGroupMsgForceDeleteEvent{" +
                "success=" + success +
                ", deleteMsgId='" + deleteMsgId + '\'' +
                ", error='" + error + '\'' +
                '}';
    }
}
