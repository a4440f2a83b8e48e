/*
 * Click handler for the positive evaluation button. When the network is available it calls
 * onGoodClick on the evaluation view's listener, if one is set. Otherwise it shows a short toast
 * saying the network is abnormal and to try again later.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;

public class PositiveEvaluationClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RobotEvaluationView view;
    final Context context;

    PositiveEvaluationClickListener(RobotEvaluationView view, Context context) {
        this.view = view;
        this.context = context;

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17633,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Connectivity is checked first, so the listener runs only when the network was reported
        // available at click time.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (view.listener != null) {
                view.listener.onGoodClick();
            }
        } else {
            Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }

    }
}
