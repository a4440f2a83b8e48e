/*
 * Click handler that opens the message view's logistics popup with extraItems. The popup is titled
 * by the first item's name when it is non-empty, and otherwise by the Chinese default meaning
 * "logistics details".
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply.RobotAsset;

import java.util.List;

public class LogisticsClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final List items, extraItems;
    final NewRobotMessageView view;

    LogisticsClickListener(NewRobotMessageView view, List items, List extraItems) {
        this.view = view;
        this.items = items;
        this.extraItems = extraItems;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17615,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback is only checked, not called, so without one no popup opens.
        if (view.messageCallback != null) {
            String title = "物流详情";
            if (items != null && items.size() > 0) {
                // items must hold RobotAsset elements, because the first one is cast and only its
                // name is read.
                if (!TextUtils.isEmpty(((RobotAsset) items.get(0)).getName())) {
                    title = ((RobotAsset) items.get(0)).getName();
                }
            }
            view.showLogisticsPopup(extraItems, title);
        }
    }


}
