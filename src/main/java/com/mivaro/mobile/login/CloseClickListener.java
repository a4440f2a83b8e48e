/*
 * Treats a click on its view like a back press: the owning login activity may consume it through
 * interceptBack, otherwise the activity is finished.
 */
package com.mivaro.mobile.login;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CloseClickListener implements View.OnClickListener{
    public static ChangeQuickRedirect patchRedirect;
    final LoginBaseActivity activity;

    CloseClickListener(LoginBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{v},this,patchRedirect,false,6126,
                new Class[]{View.class},void.class);
        if(proxyResult.isSupported){
            return ;
        }
        // This is the same check as the back-press path, so close and back behave alike.
        if(activity.interceptBack()){
            return;
        }
        activity.finish();
    }
}
