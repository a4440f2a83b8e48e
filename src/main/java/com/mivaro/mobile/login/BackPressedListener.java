/*
 * Handles a back press reported through DialogKeyOwner. The owning login activity may veto it
 * through interceptBack; otherwise that activity is finished.
 */
package com.mivaro.mobile.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.login.custom.DialogKeyOwner;

public class BackPressedListener implements DialogKeyOwner.BackPressedCallback{
    public static ChangeQuickRedirect patchRedirect;
    final LoginBaseActivity activity;

    BackPressedListener(LoginBaseActivity activity){
        this.activity = activity;
    }


    @Override
    public void onBackPressed() {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{},this,patchRedirect,false,6133,
                new Class[]{},void.class);
        if(proxyResult.isSupported){
            return ;
        }
        // A true result means the activity consumed the back press, so it stays open.
        if(activity.interceptBack()){
            return;
        }
        activity.finish();
    }
}
