/*
 * A Runnable that GroupMessageListBusiness starts on a new thread after saving a message page, so
 * that fetchMissingMembers runs on the just-saved messages off the thread handling the response.
 */
package com.mivaro.mobile.yunxin.groupchat.message.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MessageListSaveTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupMessageListBusiness business;
    /**
     * This raw list holds the saved MsgEntity objects that onResponse passes in.
     */
    final List messages;

    MessageListSaveTask(GroupMessageListBusiness listBusiness, List messageList) {
        business = listBusiness;
        messages = messageList;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.business.fetchMissingMembers(this.messages);
    }
}
