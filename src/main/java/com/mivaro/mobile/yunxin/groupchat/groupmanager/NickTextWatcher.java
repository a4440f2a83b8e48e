/*
 * Keeps the nickname screen's controls in step with the field. After each edit it enables and
 * darkens the confirm button only when the trimmed text is non-empty and differs from the original
 * nickname. It shows the clear button only while the trimmed text is non-empty.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

public class NickTextWatcher implements TextWatcher{
    public static ChangeQuickRedirect patchRedirect;
    final ModifyGroupNickActivity nickActivity;

    NickTextWatcher(ModifyGroupNickActivity activity){
        nickActivity = activity;
    }
    @Override
    public void afterTextChanged(Editable editable)
    {
        if (PatchProxy.proxy(new Object[]{editable}, this, patchRedirect, false, 16264, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = nickActivity.nickEditText.getText().toString().trim().toCharArray().length;
        // With original "Tom": "Tom " trims to "Tom" and leaves the button disabled, "Tim" enables
        // it, and "   " trims to empty and disables it. A null original enables it for any
        // non-empty text.
        if (i >= 1 && (nickActivity.originalNickname == null || !nickActivity.originalNickname.equals(nickActivity.nickEditText.getText().toString().trim()))) {
            nickActivity.cancelButton.setEnabled(true);
            nickActivity.cancelButton.setTextColor(Color.parseColor("#FF222222"));
        } else {
            nickActivity.cancelButton.setEnabled(false);
            nickActivity.cancelButton.setTextColor(Color.parseColor("#D3D3D3"));
        }
        // Uses the trimmed length, so a field holding only spaces hides the clear button.
        if (i > 0) {
            ViewUtils.setVisibility3(nickActivity.clearButton, View.VISIBLE);
        } else {
            ViewUtils.setVisibility3(nickActivity.clearButton, View.GONE);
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
