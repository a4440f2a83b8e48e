/*
 * Forwards the comment dialog's submit callback to the view that opened it, passing that view's
 * own dialog fragment so that onDialogResult can dismiss it.
 */
package com.mivaro.mobile.yunxin.ui.view.message.evaluate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EvaluateDialogListener implements EvaluateDialogFragment.EvaluateCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The view this listener reports back to; showEvaluateDialog creates one listener per view.
     */
    final BaseEvaluateMessageView evaluateView;

    EvaluateDialogListener(BaseEvaluateMessageView view) {
        this.evaluateView = view;
    }

    @Override
    public void onSubmit(String content, boolean clear) {
        if (PatchProxy.proxy(new Object[]{content, new Byte(clear ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17469,
                new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Passes the submitted text and the clear flag through unchanged.
        evaluateView.onDialogResult(evaluateView.evaluateDialog, content, clear);
    }

}
