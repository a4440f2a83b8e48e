/*
 * Closes GroupNoticeEditActivity from its back control by calling onBackPressed, so it behaves
 * like the system back key.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoticeEditBackClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupNoticeEditActivity activity;

    NoticeEditBackClickListener(
            GroupNoticeEditActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16246, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Any onBackPressed override in the activity runs here as well.
        activity.onBackPressed();
    }

}
