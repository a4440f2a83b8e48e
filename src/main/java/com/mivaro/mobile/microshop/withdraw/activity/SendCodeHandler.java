/*
 * Runs the one-minute resend countdown for the verify page. Each message with what 1 carries the
 * seconds left and updates the send button's label. It then reposts itself one second later with
 * one less, until zero turns the button back on.
 */
package com.mivaro.mobile.microshop.withdraw.activity;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

/**
 * handler用于60s的倒计时
 */
public class SendCodeHandler extends Handler {
    public static ChangeQuickRedirect changeRedirect;
    final WithDrawSendCodeActivity activity;

    SendCodeHandler(WithDrawSendCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeRedirect, false, 11831, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleMessage(msg);

        if (msg.what == 1) {
            // obj must be a boxed Integer; onClick seeds the first message with 60.
            int i = (int) msg.obj;

            // Seeded with 60, the label shows 60 down to 1, one per second. The message holding 0
            // removes any pending what-1 messages and restores the button.
            if (i <= 0) {
                activity.handler.removeMessages(1);
                activity.setSendCodeEnabled(true);
            } else {
                activity.sendCodeButton.setText(String.format(activity.context.getString(R.string.re_sendcode), i));

                // activity.handler is this same handler, so the chain stays on one queue, which
                // onDestroy clears.
                Message newMsg = activity.handler.obtainMessage();
                newMsg.obj = i - 1;
                newMsg.what = 1;
                activity.handler.sendMessageDelayed(newMsg, 1000);
            }
        }
    }
}
