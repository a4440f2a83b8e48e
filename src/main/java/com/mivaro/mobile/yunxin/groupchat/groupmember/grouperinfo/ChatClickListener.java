/*
 * Click handler for the profile's chat button: it reads the member id stored on the activity and
 * asks that activity to open a one-to-one chat with the member.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember.grouperinfo;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final YXGroupMemberInfoActivity activity;

    ChatClickListener(YXGroupMemberInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
                16395, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The id is null when the launching intent had no memberUserId extra or no intent existed,
        // so the click does nothing rather than start a chat with no target.
        if (TextUtils.isEmpty(activity.memberUserId)) {
            return;
        }
        activity.goToPointChat(activity, activity.memberUserId);
    }
}
