/*
 * A span that only recolors its range, using a color different from the one the other tip spans
 * share. Its onClick is empty. The keyword looks marked, but tapping it never reaches
 * messageCallback.
 */
package com.mivaro.mobile.yunxin.ui.view.message.tip;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlainClickSpan extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    final TipMessageWithoutTimeView messageView;

    PlainClickSpan(TipMessageWithoutTimeView tipMessageWithoutTimeView) {
        this.messageView = tipMessageWithoutTimeView;
    }

    @Override // android.text.style.ClickableSpan
    public void updateDrawState(TextPaint textPaint) {
        if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 17740, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is the only span here that does not use the shared color value of the other spans.
        textPaint.setColor(-8882056);
    }

    /**
     * Unlike the other spans, this one consults no callback, so a tap has no effect.
     */
    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
    }
}
