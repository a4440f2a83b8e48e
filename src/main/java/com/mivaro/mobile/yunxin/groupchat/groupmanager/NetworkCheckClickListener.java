/*
 * Runs the forbid-talk toggle for target only when the network is available; offline, it shows a
 * connection toast instead.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;

/**
 * 检查网络是否可用的点击事件
 */
public class NetworkCheckClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupManagerActivity activity;

    final String target;

    NetworkCheckClickListener(
            GroupManagerActivity outer, String target) {
        this.activity = outer;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16206, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The network is checked at click time, not when the listener is built.
        if (NetworkUtils.isNetworkAvailable(activity.activity)) {
            activity.toggleGroupBanned(target);
        } else if (activity.baseActivity != null) {
            // When baseActivity is null and the network is down, the click does nothing at all.
            activity.baseActivity.showToast("网络连接失败，请检查网络设置");
        }
    }

}
