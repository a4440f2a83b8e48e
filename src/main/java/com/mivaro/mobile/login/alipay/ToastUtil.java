/*
 * Static helpers that show a toast through SuningToaster, using the Application held by
 * LoginManager. One takes a string resource id and the other takes text.
 * LoginManager.setApplication must have been called first, or a null context is passed.
 */
package com.mivaro.mobile.login.alipay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.base.toast.SuningToaster;
import com.mivaro.mobile.login.LoginManager;

/**
 * 弹出Toast
 */
public class ToastUtil {
    public static ChangeQuickRedirect patchRedirect;
    public static void showMessageResId(int msgId){
        // The int is boxed for the patch hook's argument array.
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{new Integer(msgId)},null,patchRedirect,true,6940,
                new Class[]{int.class},void.class);
        if(proxyResult.isSupported){
            return ;
        }
        SuningToaster.showMessage(LoginManager.getApplication(),msgId);
    }

    /**
     * This overload takes the text to show rather than a resource id.
     */
    public static void showMessage(CharSequence msgId){
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{msgId},null,patchRedirect,true,6944,
                new Class[]{CharSequence.class},void.class);
        if(proxyResult.isSupported){
            return ;
        }
        SuningToaster.showMessage(LoginManager.getApplication(),msgId);
    }

}
