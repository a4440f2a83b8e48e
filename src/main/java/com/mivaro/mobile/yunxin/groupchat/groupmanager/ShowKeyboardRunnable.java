/*
 * Opens the soft keyboard on the notice editing screen and stores the InputMethodManager in the
 * activity's inputMethodManager field, which CancelNoticeClickListener later uses to close the
 * keyboard.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowKeyboardRunnable implements Runnable{
    public static ChangeQuickRedirect patchRedirect;
    final GroupNoticeEditActivity noticeActivity;

    ShowKeyboardRunnable(GroupNoticeEditActivity activity){
        noticeActivity = activity;
    }

    @Override
    public void run()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        noticeActivity.inputMethodManager = (InputMethodManager)noticeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (noticeActivity.inputMethodManager != null) {
            // toggleSoftInput switches the keyboard's shown state, so it opens the keyboard only
            // if it is currently hidden.
            noticeActivity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
