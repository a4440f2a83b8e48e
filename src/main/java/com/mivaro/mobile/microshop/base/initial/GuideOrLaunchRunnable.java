/*
 * Runs after the splash delay on a first launch that has not been guided yet. Without a push click
 * URL in the launching intent, it opens the guide through the activity, which also finishes it.
 * With a URL, it hands all of the intent's extras to GuiderActivity through IntentRouter.
 */
package com.mivaro.mobile.microshop.base.initial;

import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;

public class GuideOrLaunchRunnable implements Runnable {

    public static ChangeQuickRedirect redirectInfo;
    final InitialActivity activity;
    final Intent intent;

    GuideOrLaunchRunnable(InitialActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, redirectInfo, false, 7168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getPushClickUrl returns an empty string when the intent or its extras are null, so a
        // plain launch takes the first branch.
        String pushClickUrl = activity.getPushClickUrl(intent);
        if (TextUtils.isEmpty(pushClickUrl)) {
            activity.showWidgetAndFinish();
        } else {
            new IntentRouter(activity, true).openWithExtras(intent.getExtras(), GuiderActivity.class);
        }
    }
}
