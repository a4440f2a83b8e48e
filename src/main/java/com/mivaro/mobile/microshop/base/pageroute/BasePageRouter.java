/*
 * Routes a numeric page code to a dynamically loaded plugin screen. routePage stores the caller's
 * source, page code, parameter string and extras in fields, then launchPage reads them to build a
 * DLIntent carrying the source and the extras. Only code 9001 is recognised; it loads a plugin APK
 * through DLPluginManager, after which finishIfNeeded may close the calling Activity. Any other
 * code returns false and starts nothing, so callers can fall back to another route.
 */
package com.mivaro.mobile.microshop.base.pageroute;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;

public class BasePageRouter {
    private Context context;
    protected int pageId;
    protected String pageParam = "";
    protected int source;
    protected Bundle extras;

    BasePageRouter(Context context) {
        this.context = context;
    }

    public boolean routePage(int source, int pageId, String pageParam, Bundle extras) {
        this.source = source;
        this.pageId = pageId;
        this.pageParam = pageParam;
        this.extras = extras;
        return launchPage(this.pageId);
    }

    public boolean launchPage(int targetPageCode) {
        boolean handled = false;
        int pageId = targetPageCode;
        DLIntent intent = new DLIntent();
        intent.putExtra("source", source);
        if(extras != null) {
            // Removes the ad keys from the caller's own Bundle, so they are gone from it after
            // this call as well as from the plugin intent.
            extras.remove(PageConstants.AD_TYPE_CODE);
            extras.remove(PageConstants.AD_ID);
            intent.putExtras(extras);
        }
        switch (pageId) {
            case 9001:
                intent.setPluginPackage("com.mivaro.mobile.yunxin");
                intent.setPluginClass("com.mivaro.mobile.yunxin.activity.NewsListActivity");
                launchPlugin2(intent, "libcom_suning_ebuy_yunxin.apk");
                handled = true;
                break;
        }
        if (handled) {
            finishIfNeeded();
            return true;
        } else {
            return false;
        }

    }

    public void launchPlugin2(DLIntent intent, String apkName) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a non-Activity
        // context such as the Application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        DLPluginManager.getInstance(context).launchPlugin(context, intent, apkName);
    }

    public void finishIfNeeded() {
        // Only sources 2 and 3 close the launching screen; any other source, or a context that is
        // not an Activity, leaves it open.
        if (source == 3 || source == 2) {
            if (context instanceof SuningActivity) {
                ((SuningActivity) context).finish();
            } else if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }
}
