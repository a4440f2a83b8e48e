/*
 * Keeps the dialog's counter in step with the edit box after each change, reading the fragment's
 * editText, countView and context fields; only afterTextChanged does any work.
 */
package com.mivaro.mobile.yunxin.ui.view.message.evaluate;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.R;

public class EvaluateTextWatcher implements TextWatcher {

    final EvaluateDialogFragment dialog;

    EvaluateTextWatcher(EvaluateDialogFragment dialog) {

        this.dialog = dialog;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 17473, new Class[]{Editable.class},
                Void.TYPE).isSupported)
            return;
        // Counts characters after trimming, so leading and trailing spaces are not counted: "  ab
        // " gives 2.
        int wordNum = dialog.editText.getText().toString().trim().length();
        // Only an exact count of 500 switches the counter to color_FF0000. Any other count, above
        // or below, uses common_list_decs_down. The text then reads like "12/500".
        if (wordNum == 500) {
            dialog.countView.setTextColor(ContextCompat.getColor(dialog.context, R.color.color_FF0000));
        } else {
            dialog.countView.setTextColor(ContextCompat.getColor(dialog.context, R.color.common_list_decs_down));
        }
        dialog.countView.setText(wordNum + "/" + 500);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
