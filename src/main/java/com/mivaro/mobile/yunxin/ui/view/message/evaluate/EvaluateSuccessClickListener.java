/*
 * Forwards a click to the owning EvaluateSuccessMessageView's messageCallback as onEvaluateClick,
 * and does nothing when no callback is set.
 */
package com.mivaro.mobile.yunxin.ui.view.message.evaluate;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EvaluateSuccessClickListener implements View.OnClickListener {

    final EvaluateSuccessMessageView messageView;

    EvaluateSuccessClickListener(EvaluateSuccessMessageView messageView) {

        this.messageView = messageView;
    }
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onClick(View v) {
        // The PatchProxy check runs first, and a supported result ends the click before the
        // callback is reached.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 17478, new Class[]{View.class},
                Void.TYPE).isSupported)
            return;
        if (messageView.messageCallback != null) {
            messageView.messageCallback.onEvaluateClick();
        }
    }
}
