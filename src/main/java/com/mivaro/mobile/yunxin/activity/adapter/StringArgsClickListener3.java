/*
 * Relays a tap to the host adapter's action listener, passing along the four strings captured when
 * this listener was constructed.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StringArgsClickListener3 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final String firstArg;
    final String secondArg;
    final String thirdArg;
    final String fourthArg;
    final NoticeMsgAdapter host;

    StringArgsClickListener3(NoticeMsgAdapter host, String firstArg, String secondArg, String thirdArg, String fourthArg) {
        this.host = host;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13720, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Read from the host on every tap, so replacing or clearing the host's listener takes
        // effect at once; with none set, nothing happens.
        if (host.actionListener != null) {
            host.actionListener.onItemAction(firstArg, secondArg, thirdArg, fourthArg);
        }
    }
}
