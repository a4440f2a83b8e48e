/*
 * Opens the notice editor from GroupNoticeActivity. It builds a DLIntent for
 * GroupNoticeEditActivity in the com.mivaro.mobile.yunxin plugin package, adds the group id, and
 * starts the editor for a result.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;

public class NoticeEditClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupNoticeActivity activity;

    NoticeEditClickListener(
            GroupNoticeActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, NoticeEditClickListener.changeQuickRedirect, false, 16237, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        DLIntent noticeEditIntent = new DLIntent();
        noticeEditIntent.setPluginPackage("com.mivaro.mobile.yunxin");
        // The extra key here is spelled "groupId", unlike the "group_id" key used when opening the
        // group-info screen.
        noticeEditIntent.putExtra("groupId", activity.groupId);
        noticeEditIntent.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupmanager.GroupNoticeEditActivity");
        activity.startPluginActivityForResult(noticeEditIntent, 10000);
    }

}
