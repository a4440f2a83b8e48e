/*
 * Starts activities from a stored context. launchWithBackground builds an intent for the login
 * activity class registered on the LoginManager singleton, and launchIntent starts it. A new-task
 * flag is added when the context is not an Activity, and the calling Activity can be finished
 * after the launch.
 */
package com.mivaro.mobile.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ActivityLauncher {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * When true and the context is an Activity, launchIntent finishes that Activity right after
     * starting the new one.
     */
    private boolean finishAfterLaunch;

    public ActivityLauncher(Context context){
        // Defaults to leaving the calling screen open.
        this(context,false);
    }

    public ActivityLauncher(Context context, boolean finishAfterLaunch){
        this.context = context;
        this.finishAfterLaunch = finishAfterLaunch;
    }

    private void launchIntent(Intent intent) {
        // If a patch redirect is installed and reports the call as supported, the method returns
        // without running the body below; the same guard opens every patched method in these
        // files.
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{intent},this,patchRedirect,false,6135,
                new Class[]{Intent.class},void.class);
        if(proxyResult.isSupported){
            return ;
        }
        boolean wasActivity = context instanceof Activity;
        // Starting an activity from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK on Android.
        if (!wasActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The cast is reached only when wasActivity is true, so it cannot fail.
        if (finishAfterLaunch && wasActivity) {
            ((Activity) context).finish();
        }
    }

    public void launchWithBackground(String background) {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{background},this,patchRedirect,false,6136,
                new Class[]{String.class},void.class);
        if(proxyResult.isSupported){
            return ;
        }
        // With no login class registered, nothing is launched and no error is reported.
        if (LoginManager.getInstance().getLoginActivityClass() != null) {
            Intent intent = new Intent();
            intent.setClassName(context, LoginManager.getInstance().getLoginActivityClass());
            // The background string travels as the "background" extra.
            intent.putExtra("background", background);
            launchIntent(intent);
        }
    }

}
