/*
 * Routes network task results to the login activity. Results that arrive after the activity has
 * started finishing are dropped. Only JSON tasks are forwarded to onJsonResult, and any other task
 * type is ignored.
 */
package com.mivaro.mobile.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public class ResultDispatchListener implements SuningNetTask.OnResultListener{
    public static ChangeQuickRedirect patchRedirect;

    final LoginBaseActivity activity;

    ResultDispatchListener(LoginBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{task,result},this,patchRedirect,false,6132,
                new Class[]{SuningNetTask.class,SuningNetResult.class},void.class);
        if(proxyResult.isSupported){
            return ;
        }
        // This avoids updating an activity that is closing.
        if(activity.isFinishing()){
            return;
        }
        if(task instanceof SuningJsonTask){
            activity.onJsonResult((SuningJsonTask)task,result);
        }
    }
}
