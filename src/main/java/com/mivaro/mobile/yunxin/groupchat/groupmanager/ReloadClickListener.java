/*
 * Logs a statistics click and then asks GroupManagerActivity to quit the group, but only while the
 * network is available.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.sastatistics.StatisticsProcessor;

public class ReloadClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupManagerActivity activity;

    ReloadClickListener(
            GroupManagerActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16193, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Logging happens before the network check, so the click is recorded even when no request
        // is made.
        StatisticsProcessor.setCustomEvent("comClick", "pageid$@$modid$@$eleid",
                "14312$@$1431201$@$143120109");
        // Offline, the group is not left, and the toast is skipped when baseActivity is null.
        if (NetworkUtils.isNetworkAvailable(activity.activity)) {
            // The quit request itself lives in the activity; this listener only gates it on
            // connectivity.
            activity.requestQuitGroup();
        } else if (activity.baseActivity != null) {
            activity.baseActivity.showToast("网络连接失败，请检查网络设置");
        }
    }

}
