/*
 * Watches MicroEditActivity's editView for two things: it rejects multi-character insertions, such
 * as pastes, that hasInvalidChar flags, and it caps the text at 40 characters. beforeTextChanged
 * snapshots the text and caret. onTextChanged checks the inserted range; on rejection it shows a
 * toast and restores the snapshot with the caret at the end. afterTextChanged then trims any
 * overflow or updates limitView with the characters left.
 */
package com.mivaro.mobile.microshop.microshop.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

public class MicroEditTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 非法字符提示语及监听等
     */
    private boolean ignoreChange; // 进入替换流程
    private String previousText; // 编辑的字符串
    /**
     * Caret end captured before the change; for an insertion this is the index where the new
     * characters begin.
     */
    private int selectionStart;
    int pendingLength;
    private int currentLength;
    final MicroEditActivity activity;

    MicroEditTextWatcher(MicroEditActivity activity) {
        this.activity = activity;
        currentLength = 0;
        pendingLength = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 9801, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ignoreChange) {
            selectionStart = activity.editView.getSelectionEnd();
            previousText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 9802, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        currentLength = s.length();
        ignoreChange = false;
        if (!ignoreChange) {
            // before == 0 means characters were only inserted, none replaced, and count >= 2
            // limits the check to multi-character inserts; e.g. text "ab" with the caret at 2 and
            // "x#" pasted gives s "abx#", and subSequence(2, 4) yields "x#" for checking.
            if (before == 0) {
                if (count >= 2) {
                    CharSequence insertChar = s.subSequence(selectionStart, selectionStart + count);
                    if (MicroEditActivity.hasInvalidChar(insertChar.toString())) {
                        // Set before setText so the beforeTextChanged fired by restoring
                        // previousText does not overwrite the snapshot being restored.
                        ignoreChange = true;
                        activity.displayToast(R.string.micro_edit_char_error);
                        activity.editView.setText(previousText);
                        CharSequence textAfterTextChanged = activity.editView.getText();
                        if (textAfterTextChanged instanceof Spannable) {
                            // Places the caret after the last restored character.
                            Selection.setSelection((Spannable) textAfterTextChanged, textAfterTextChanged.length());
                        }
                    }
                } else {
                    ignoreChange = false;
                }
                currentLength = activity.editView.length();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 9803, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // text is capped at 40 characters
        if (currentLength > 40) {
            if (activity.editView.getText().length() > 40) {
                // Deletes everything from index 40 on; e.g. 43 characters lose the last 3. The
                // deletion re-enters this watcher, and that nested pass sees 40 characters and
                // updates limitView.
                s.delete(40, activity.editView.getText().length());
            }
            return;
        }
        // Shows the characters still allowed; e.g. 33 characters gives "7".
        activity.limitView.setText("" + (40 - activity.editView.getText().length()));
    }
}
