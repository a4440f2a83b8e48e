/*
 * Publishes the edited group notice when the send view is tapped. Online, it shows the loading
 * view and sends editedNotice for the group with the current session id through
 * ModifyGroupNoteProcessor, whose reply goes to SendNoticeCallback. Offline, it only shows a
 * toast.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.task2.ModifyGroupNoteProcessor;

public class SendNoticeClickListener implements View.OnClickListener{
    public static ChangeQuickRedirect patchRedirect;
    final GroupNoticeEditActivity noticeActivity;
    SendNoticeClickListener(GroupNoticeEditActivity activity){
        noticeActivity = activity;
    }
    @Override
    public void onClick(View view)
    {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 16250, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(noticeActivity.activity)) {
            noticeActivity.showInnerLoadView();
            String sessionId = ConnectionManager.getInstance().getSessionId();
            ModifyGroupNoteProcessor processor = new ModifyGroupNoteProcessor(noticeActivity.activity, new SendNoticeCallback(this));
            // editedNotice holds the text last copied by NoticeTextWatcher; SendNoticeCallback
            // hides the loading view shown above.
            processor.modifyNote(sessionId, noticeActivity.groupId, noticeActivity.editedNotice);
        } else {
            noticeActivity.showToast("");
        }
    }
}
