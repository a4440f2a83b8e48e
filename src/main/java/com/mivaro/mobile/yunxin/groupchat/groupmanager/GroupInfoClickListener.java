/*
 * Opens the group-info editing screen from GroupManagerActivity. After logging a statistics click,
 * it builds a DLIntent naming GroupInfoChangeActivity, copies the group's id, name and avatar URL
 * from the activity, and starts that screen for a result.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.sastatistics.StatisticsProcessor;

public class GroupInfoClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupManagerActivity activity;

    GroupInfoClickListener(
            GroupManagerActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, GroupInfoClickListener.changeQuickRedirect, false, 16199, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The three keys and the three values are joined by the same $@$ separator and pair up by
        // position.
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid",
                "14312$@$1431201$@$143120101");
        DLIntent intent = new DLIntent();
        intent.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupmanager.GroupInfoChangeActivity");
        intent.putExtra("group_id", activity.groupId);
        intent.putExtra("group_name", activity.groupName);
        intent.putExtra("group_image_url", activity.groupAvatarUrl);
        // Request code 10001 lets the activity tell this screen's reply apart from other results.
        activity.startPluginActivityForResult(intent,
                10001);
    }

}
