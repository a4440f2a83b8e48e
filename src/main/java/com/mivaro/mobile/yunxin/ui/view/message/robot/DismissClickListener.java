/*
 * Click handler that dismisses the robot message view's popup window, but only while the view's
 * activity exists and is not finishing.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

public class DismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewRobotMessageView view;

    DismissClickListener(NewRobotMessageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17618,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Guarding on isFinishing keeps popup dismissal away from an activity that is already
        // being torn down, and the null check covers a view with no activity.
        if (view.activity != null && !view.activity.isFinishing()) {
            ViewUtils.dismissPopup(view.popupWindow);
        }

    }
}
