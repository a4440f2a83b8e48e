/*
 * Runnable that, when run, sets the static networkToastShown flag on LoginBaseActivity. Because
 * the flag is static, it holds for every instance of that activity, not only the one passed in.
 */
package com.mivaro.mobile.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EnableFlagRunnable implements Runnable{
    public static ChangeQuickRedirect patchRedirect;
    final LoginBaseActivity activity;

    EnableFlagRunnable(LoginBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[0],this,patchRedirect,false,6128,
                new Class[0],void.class);
        if(proxyResult.isSupported){
            return ;
        }
        LoginBaseActivity.networkToastShown = true;
    }
}
