/*
 * Loads more notice data with loadPushData(false), without clearing the list, then ends the list
 * view's load-more state.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述：加载推送信息
 **/
public class HideLoadingRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final NoticeMessageFragment chatActivity;
    HideLoadingRunnable(NoticeMessageFragment chatActivity) {
        this.chatActivity = chatActivity;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chatActivity.loadPushData(false);
        // Called after the load call returns, so the load-more state ends once the request is
        // issued.
        chatActivity.listView.stopLoadMore();
    }

}
