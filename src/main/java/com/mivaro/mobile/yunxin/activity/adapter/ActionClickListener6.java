/*
 * Click handler holding four strings from its constructor and passing them unchanged to the
 * adapter's actionListener whenever the view is clicked.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionClickListener6 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NoticeMsgAdapter adapter;
    final String text1;
    final String text2;
    final String text3;
    final String text4;

    ActionClickListener6(NoticeMsgAdapter adapter, String text1, String text2, String text3, String text4) {
        this.adapter = adapter;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }

    @Override
    public void onClick(View v) {
        // A handler in patchRedirect that reports isSupported ends the call here instead of
        // forwarding.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 13695, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null-checked at click time, so clearing the adapter's listener stops forwarding without
        // replacing this instance.
        if (adapter.actionListener != null) {
            adapter.actionListener.onItemAction(text1, text2, text3, text4);
        }
    }
}
