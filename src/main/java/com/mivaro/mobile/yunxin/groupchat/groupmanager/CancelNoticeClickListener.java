/*
 * Handles the cancel tap on the notice editing screen. It closes the soft keyboard if the input
 * method is active, then ends GroupNoticeEditActivity through finishWithResult(false), the
 * counterpart of the true that SendNoticeCallback passes after a successful publish.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CancelNoticeClickListener implements View.OnClickListener{
    public static ChangeQuickRedirect patchRedirect;
    final GroupNoticeEditActivity noticeActivity;

    CancelNoticeClickListener(GroupNoticeEditActivity activity){
        noticeActivity = activity;
    }
    @Override
    public void onClick(View view)
    {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 16252, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // inputMethodManager stays null until ShowKeyboardRunnable has run, so the null check is
        // needed; toggleSoftInput hides a keyboard that is showing.
        if (noticeActivity.inputMethodManager != null && noticeActivity.inputMethodManager.isActive()) {
            noticeActivity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        noticeActivity.finishWithResult(false);
    }
}
