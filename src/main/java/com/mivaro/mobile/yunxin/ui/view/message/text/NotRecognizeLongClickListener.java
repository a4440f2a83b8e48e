/*
 * Long-click handler for the unrecognized-message view. It opens that view's menu and returns
 * false, so the long click is not reported as consumed. Unlike the regular text long-click
 * handler, it does not touch any spans.
 */
package com.mivaro.mobile.yunxin.ui.view.message.text;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NotRecognizeLongClickListener implements View.OnLongClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final NotRecognizeMessageView messageView;

    NotRecognizeLongClickListener(NotRecognizeMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public boolean onLongClick(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17726, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        messageView.showMenu();
        return false;
    }
}
