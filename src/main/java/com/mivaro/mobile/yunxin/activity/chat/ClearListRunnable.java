/*
 * Clears NoticeMessageFragment's notice list, reloads it with loadPushData(true) and ends the list
 * view's refresh state.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClearListRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final NoticeMessageFragment chatActivity;
    ClearListRunnable(NoticeMessageFragment chatActivity) {
        this.chatActivity = chatActivity;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chatActivity.dataList.clear();
        // startIndex goes back to 0 along with the cleared list, so the reload does not continue
        // from the old position.
        chatActivity.startIndex = 0;
        // Skipped when no adapter exists yet.
        if (chatActivity.noticeAdapter != null) {
            chatActivity.noticeAdapter.notifyDataSetChanged();
        }
        chatActivity. loadPushData(true);
        chatActivity.listView.stopRefresh();
    }

}
