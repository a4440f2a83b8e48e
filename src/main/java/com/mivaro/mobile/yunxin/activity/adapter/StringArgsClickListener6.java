/*
 * Forwards a tap to the host adapter's action listener along with the four strings captured at
 * construction.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StringArgsClickListener6 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final String firstArg, secondArg, thirdArg, fourthArg;
    final NoticeMsgAdapter host;

    StringArgsClickListener6(NoticeMsgAdapter host, String firstArg, String secondArg, String thirdArg, String fourthArg) {
        this.host = host;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13730, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resolved per tap, so later changes to the host's listener are honoured; without one the
        // tap is ignored.
        if (host.actionListener != null) {
            host.actionListener.onItemAction(firstArg, secondArg, thirdArg, fourthArg);
        }
    }
}
