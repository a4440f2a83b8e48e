/*
 * Broadcast receiver that, for the action_clear_dm_id action, overwrites the dmId preference in
 * SuningSP with an empty value; every other action is ignored.
 */
package com.mivaro.mobile.microshop.base.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

/**
 * 收到清除广播时清空 dmId
 */
public class AlarmReceiver extends BroadcastReceiver{
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean isAppForeground = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        // If a hot patch installed in changeQuickRedirect handles this call, its result stands and
        // the body below is skipped.
        if(PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 7285,
                new Class[]{Context.class, Intent.class}, void.class).isSupported)
            return;
        // A null context ends the call before the preference store is touched.
        if(context==null)
            return;
        // Comparing from the constant's side keeps a null action from throwing.
        if("action_clear_dm_id".equals(intent.getAction()))
            SuningSP.getInstance().putPreferencesVal("dmId", "");
    }
}
