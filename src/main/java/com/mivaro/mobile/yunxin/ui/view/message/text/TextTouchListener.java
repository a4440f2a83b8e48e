/*
 * Touch handler that re-enables a text message's clickable spans on every finger-down, undoing the
 * disable done by TextLongClickListener.
 */
package com.mivaro.mobile.yunxin.ui.view.message.text;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class TextTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseTextMessageView messageView;
    final List clickSpans;

    TextTouchListener(BaseTextMessageView messageView, List list) {
        this.messageView = messageView;
        clickSpans = list;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 17723, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only ACTION_DOWN matters here, and move and up events pass through untouched.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            messageView.setHighlighted(clickSpans, true);
        }
        // Returning false lets the TextView keep handling the touch, including clicks and long
        // presses.
        return false;
    }
}
