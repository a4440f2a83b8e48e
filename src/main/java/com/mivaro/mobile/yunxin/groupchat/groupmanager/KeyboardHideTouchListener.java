/*
 * Hides the soft keyboard on any touch of the view it is attached to.
 * ModifyGroupNickActivity.showSoftKeyboard installs it on the window's decor view, so touches that
 * reach the decor view dismiss the keyboard.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KeyboardHideTouchListener implements View.OnTouchListener{
    public static ChangeQuickRedirect patchRedirect;
    final ModifyGroupNickActivity nickActivity;

    KeyboardHideTouchListener(ModifyGroupNickActivity activity){
        nickActivity = activity;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionevent}, this, patchRedirect, false, 16263,
                new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        InputMethodManager localInputMethodManager = (InputMethodManager)nickActivity.getSystemService("input_method");
        // The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. Returning false leaves the touch
        // unconsumed, so the view's normal touch handling still runs.
        localInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
        return false;
    }
}
