/*
 * Gives a tip message's keyword a fixed color and sends the bound message's appcode to
 * messageCallback.onAgreeClick when tapped. TipMessageWithoutTimeView builds it around the agree
 * keyword in its tip text. It reads the view's messageCallback and msgEntity only when a tap
 * happens, so it reports whatever message the view holds at that moment.
 */
package com.mivaro.mobile.yunxin.ui.view.message.tip;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AgreeClickSpan extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds a reference to the owning view, so each tap reads the view's current callback and
     * message.
     */
    final TipMessageWithoutTimeView messageView;

    AgreeClickSpan(TipMessageWithoutTimeView tipMessageWithoutTimeView) {
        this.messageView = tipMessageWithoutTimeView;
    }

    @Override // android.text.style.ClickableSpan
    public void updateDrawState(TextPaint textPaint) {
        if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 17735, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            return;
        }
        textPaint.setColor(-43776);
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
        // When no messageCallback is set, the tap does nothing.
        if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 17736, new Class[]{View.class}, Void.TYPE).isSupported || this.messageView.messageCallback == null) {
            return;
        }
        this.messageView.messageCallback.onAgreeClick(this.messageView.msgEntity.getAppcode());
    }
}
