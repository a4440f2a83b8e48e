/*
 * Click handler that, when tapped, passes the bound action's detail and name to the message view's
 * callback through showEvaluation. Nothing happens when that callback is unset.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply.RobotExtra;

public class ActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewRobotMessageView view;
    final RobotExtra action;

    ActionClickListener(NewRobotMessageView view, RobotExtra action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // A patch installed in changeQuickRedirect can take over the click. When it reports
        // support, the normal handling below is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17617,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view.messageCallback != null) {
            view.messageCallback.showEvaluation(action.getDetail(), action.getName());
        }
    }
}
