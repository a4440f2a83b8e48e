/*
 * Shows the login activity's SatelliteMenu anchored on the clicked view. The menu is created on
 * the first click and reused afterwards. Before each show, item 0's checked state is refreshed
 * from isActionMarkShown, and a click statistic is recorded.
 */
package com.mivaro.mobile.login;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.login.custom.SatelliteMenu;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class PopupClickListener implements View.OnClickListener{
    public static ChangeQuickRedirect patchRedirect;
    final LoginBaseActivity activity;

    PopupClickListener(LoginBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{v},this,patchRedirect,false,6127,
                new Class[]{View.class},void.class);
        if(proxyResult.isSupported){
            return ;
        }
        if (activity.dialogHelper == null) {
            activity.dialogHelper = new SatelliteMenu(activity);
        }
        // The state is refreshed on every click, so a reused menu reflects the current mark state.
        activity.dialogHelper.setItemChecked(0, activity.isActionMarkShown());
        activity.dialogHelper.show(v);
        // The event code is passed as a fixed string.
        StatisticsTools.setClickEvent("820501");
    }
}
