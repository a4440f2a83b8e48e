/*
 * Keeps the LineWaveVoiceView animation running on that view's handler. Each message samples one
 * new level, requests a redraw through postInvalidate (which may be called from any thread), and
 * queues the next message 50 ms later. The loop continues until stop() removes the pending
 * message.
 */
package com.mivaro.mobile.yunxin.ui.view.record;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LineWaveMessageCallback implements Handler.Callback {
    public static ChangeQuickRedirect patchRedirect;
    final LineWaveVoiceView view;

    LineWaveMessageCallback(LineWaveVoiceView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 17808, new Class[]{Message.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        view.addLevel();
        view.postInvalidate();
        view.handler.sendEmptyMessageDelayed(0, 50);
        return false;
    }
}
