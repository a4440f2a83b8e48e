/*
 * Hides the soft keyboard of GroupNameChangeActivity whenever the view it is attached to is
 * touched.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HideKeyboardTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupNameChangeActivity activity;

    HideKeyboardTouchListener(
            GroupNameChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When PatchProxy supports the call, its result is returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 16225,
                new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Returning false leaves the touch unconsumed, so the view's own touch and click handling
        // still runs after the keyboard is dismissed.
        return false;
    }
}
