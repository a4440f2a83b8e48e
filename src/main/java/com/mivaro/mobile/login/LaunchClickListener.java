/*
 * Click handler that opens the registered login activity and passes along the background string
 * given at construction. It uses ActivityLauncher's one-argument constructor, so the current
 * activity is not finished.
 */
package com.mivaro.mobile.login;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LaunchClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final LoginBaseActivity activity;

    final String background;

    LaunchClickListener(LoginBaseActivity activity, String background) {
        this.activity = activity;
        this.background = background;
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{v},this,patchRedirect,false,6134,
                new Class[]{View.class},void.class);
        if(proxyResult.isSupported){
            return ;
        }
        // A fresh launcher is built per click; if LoginManager has no login class set, the click
        // does nothing.
        new ActivityLauncher(activity).launchWithBackground(background);
    }
}
