package com.mivaro.mobile.login.custom;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 响应按键，并消费该事件
 */
public class BackKeyListener implements DialogInterface.OnKeyListener {

    public static ChangeQuickRedirect changeRedirect;

    final DialogKeyOwner owner;

    BackKeyListener(DialogKeyOwner owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[] { dialog,keyCode,event },this,changeRedirect,false,6413,new Class[] { DialogInterface.class,int.class,KeyEvent.class },boolean.class);
        if (proxyResult.isSupported){
        return (Boolean)proxyResult.result;}

        // Only the back key is handled: the callback runs once per press, on release. Back events
        // are consumed, so the dialog's own cancel on back never runs; other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && owner.keyCallback != null) {
            owner.keyCallback.onKeyPressed();
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
