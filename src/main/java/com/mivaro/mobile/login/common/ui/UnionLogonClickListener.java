/*
 * Dispatches a click on a third-party login button to the matching login method on the activity,
 * chosen by the view's tag, which holds the string resource id of the button's label.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.R;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class UnionLogonClickListener implements View.OnClickListener {
    // Hot-fix redirect, set when a patch replaces this class
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    UnionLogonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6320, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The tag must be an Integer; a tag matching none of the five ids leaves the click without
        // effect, and a null tag throws on unboxing.
        int tag = (Integer) v.getTag();
        if(tag == R.string.union_logon_wechat) {
            activity.startWechatLogin();
        } else if(tag == R.string.union_logon_qq) {
            activity.startQqLogin();
        } else if(tag == R.string.union_logon_yfb) {
            activity.openEppAuth();
            StatisticsTools.setClickEvent("1140113");
        } else if (tag == R.string.union_logon_zfb) {
            StatisticsTools.setClickEvent("1140116");
            activity.requestUnionConfig();
        } else if (tag == R.string.union_logon_ebuy) {
            // The flag is raised before openEbuyApp is called, so it is already set during and
            // after that call.
            activity.waitingAuthCode = true;
            activity.openEbuyApp();
        }
    }
}
