/*
 * Long-click handler for text messages. It disables the message's clickable spans before opening
 * the menu, and TextTouchListener re-enables them on the next press. Returning false leaves the
 * long click unconsumed.
 */
package com.mivaro.mobile.yunxin.ui.view.message.text;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class TextLongClickListener implements View.OnLongClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseTextMessageView messageView;
    /**
     * The span list from the same bind as the paired touch listener.
     */
    final List clickSpans;

    TextLongClickListener(BaseTextMessageView messageView, List list) {
        this.messageView = messageView;
        clickSpans = list;
    }

    @Override
    public boolean onLongClick(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17722, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        messageView.setHighlighted(clickSpans, false);
        messageView.showMenu();
        return false;
    }
}
