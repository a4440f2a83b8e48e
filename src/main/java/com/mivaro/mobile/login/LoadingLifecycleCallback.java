/*
 * Maps network task lifecycle events onto the login activity's loading dialog: onStart shows it,
 * and onCanceled and onFinished hide it. The task's loading type picks the cases. Type 0 never
 * shows the dialog, and type 2 leaves it showing when the task finishes.
 */
package com.mivaro.mobile.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public class LoadingLifecycleCallback implements SuningNetTask.LifecycleCallbacks {
    public static ChangeQuickRedirect patchRedirect;

    final LoginBaseActivity activity;

    LoadingLifecycleCallback(LoginBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public <T> void onStart(SuningNetTask<T> task) {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{task},this,patchRedirect,false,6129,
                new Class[]{SuningNetTask.class},void.class);
        if(proxyResult.isSupported){
            return ;
        }
        // Loading type 0 means no dialog for this task.
        if(task.getLoadingType()==0){
            return;
        }
        // The task decides whether the user may cancel the dialog.
        activity.showLoadingDialog(task.isLoadingCancelable());
    }

    @Override
    public <T> void onCanceled(SuningNetTask<T> task) {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{task},this,patchRedirect,false,6130,
                new Class[]{SuningNetTask.class},void.class);
        if(proxyResult.isSupported){
            return ;
        }
        // Cancellation always dismisses, whatever the loading type.
        activity.dismissLoading();
    }

    @Override
    public <T> void onFinished(SuningNetTask<T> task) {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{task},this,patchRedirect,false,6131,
                new Class[]{SuningNetTask.class},void.class);
        if(proxyResult.isSupported){
            return ;
        }
        // For type 2 the dialog stays up after finishing. Any other type calls dismissLoading,
        // including type 0, where none was shown.
        if(task.getLoadingType()==2){
            return;
        }
        activity.dismissLoading();
    }
}
