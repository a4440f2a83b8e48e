/*
 * Handles a tap on a group manager action. It logs a click event to statistics, then, if the
 * network is up, asks GroupManagerActivity to toggle the ban state for the stored target; offline
 * it only shows a toast.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.sastatistics.StatisticsProcessor;

public class GroupActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    GroupActionClickListener(GroupManagerActivity groupmanageractivity, String s){
        actionTarget = s;
        groupManagerActivity = groupmanageractivity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 16192, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event is recorded before the network check, so it is logged even when no request is
        // sent.
        StatisticsProcessor.setCustomEvent("comClick", "pageid$@$modid$@$eleid", "");
        if (NetworkUtils.isNetworkAvailable(groupManagerActivity.activity)) {
            groupManagerActivity.toggleGroupBanned(actionTarget);
        } else if (groupManagerActivity.baseActivity != null) {//未释放时显示toast
            groupManagerActivity.baseActivity.showToast("");
        }
    }

    /**
     * Passed unchanged to toggleGroupBanned on every online tap.
     */
    final String actionTarget;
    final GroupManagerActivity groupManagerActivity;
}
