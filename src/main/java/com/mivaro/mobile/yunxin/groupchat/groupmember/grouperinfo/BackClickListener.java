/*
 * Click handler for the member-profile back button: it keeps the activity that created it and
 * passes each click on to that activity's back navigation.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember.grouperinfo;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final YXGroupMemberInfoActivity activity;

    BackClickListener(YXGroupMemberInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When the Robust patch proxy reports the call as supported, a patch has already handled
        // the click, so the default back step is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
                16394, new Class[]{View.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        activity.onBackPressed();
    }
}
