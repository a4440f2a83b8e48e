/*
 * Opens a fixed web address through an ActivityLauncher built on Register1Activity, using its
 * launchWithBackground call; the clicked view is not used.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.ActivityLauncher;

public class Register1SurveyClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final Register1Activity activity;

    Register1SurveyClickListener(Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6693, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new ActivityLauncher is built on each click, so this listener keeps no launcher state
        // between clicks.
        new ActivityLauncher(activity).launchWithBackground("http://ued.example/survey/express/d29mU0lT");
    }
}
