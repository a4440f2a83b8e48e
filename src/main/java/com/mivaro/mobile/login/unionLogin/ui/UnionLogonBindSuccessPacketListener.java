/*
 * Click handler on the bind-success screen that opens the new-packet page by building its URL from
 * a base-URL constant and handing it to an ActivityLauncher created for the activity.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.ActivityLauncher;
import com.mivaro.service.ebuy.config.SuningUrl;

public class UnionLogonBindSuccessPacketListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final UnionLogonBindSuccessActivity activity;

    UnionLogonBindSuccessPacketListener(UnionLogonBindSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6903, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Plain concatenation, so the base constant must end with a slash for the page name to
        // join as a path.
        String url = SuningUrl.C_M_SUNING_COM + "newPacket.html";
        ActivityLauncher launcher = new ActivityLauncher(activity);
        launcher.launchWithBackground(url);
    }
}
