/*
 * Updates the notice editing screen after each edit. It shows the current length in the counter,
 * coloured with color_FF0000 when the length is exactly 500 and color_222222 otherwise. It copies
 * the text into editedNotice for SendNoticeClickListener to send, and makes the publish view
 * clickable only when the text differs from originalNotice.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.groupchat.R;

public class NoticeTextWatcher implements TextWatcher{
    public static ChangeQuickRedirect patchRedirect;
    final GroupNoticeEditActivity noticeActivity;

    NoticeTextWatcher(GroupNoticeEditActivity activity){
        noticeActivity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        if (PatchProxy.proxy(new Object[]{editable}, this, patchRedirect, false, 16248, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (editable == null) {
            return;
        }
        // Counts raw chars without trimming, unlike the nickname watcher.
        int currentNumber = editable.length();
        if (noticeActivity.numView != null && noticeActivity.activity != null) {
            if (currentNumber == 500) {
                noticeActivity.numView.setTextColor(ContextCompat.getColor(noticeActivity.activity, R.color.color_FF0000));
            } else {
                noticeActivity.numView.setTextColor(ContextCompat.getColor(noticeActivity.activity, R.color.color_222222));
            }
            noticeActivity.numView.setText(String.valueOf(currentNumber));
        }
        // Stored on every edit, even when the counter views are missing, so the value sent matches
        // the field.
        noticeActivity.editedNotice = editable.toString();
        if (noticeActivity.publishView != null) {
            // This is an exact, untrimmed comparison: with original "Hi", typing "Hi!" enables
            // publishing and deleting back to "Hi" disables it again, while "Hi " counts as
            // changed.
            boolean flag = !noticeActivity.originalNotice.equals(noticeActivity.editedNotice);
            noticeActivity.publishView.setClickable(flag);
            String color = !flag ? "" : "";
            noticeActivity.publishView.setTextColor(Color.parseColor(color));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
