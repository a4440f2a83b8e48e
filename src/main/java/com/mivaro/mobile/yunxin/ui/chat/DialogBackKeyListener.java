package com.mivaro.mobile.yunxin.ui.chat;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Back key handler. It walks back through the page history before letting back close the dialog.
 */
public class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public static ChangeQuickRedirect quickRedirect;
    final WebViewDialog host;

    DialogBackKeyListener(WebViewDialog host) {
        this.host = host;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, quickRedirect, false, 17101, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (keyCode != 4 || event.getAction() != KeyEvent.ACTION_UP || !this.host.goBack()) {
            return false;
        } else {
            return true;
        }
    }
}
