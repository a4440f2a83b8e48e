/*
 * Wraps an InputConnection so that committed text is accepted only when it fits one of three
 * character patterns. Rejected text shows a toast and is dropped. The context is used only for
 * that toast. Key events and selection changes go straight to the wrapped connection. Each of the
 * three overrides first asks PatchProxy whether a patch replaces it, and if so returns the patch's
 * result instead of running its body.
 */
package com.mivaro.mobile.microshop.mine.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;

public class CharLimitInputConnection extends InputConnectionWrapper implements InputConnection {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;

    /**
     * mutable is handed to InputConnectionWrapper unchanged. If context is null, the getString
     * call in commitText throws inside its try block, so the rejection is only logged and no toast
     * appears.
     */
    public CharLimitInputConnection(InputConnection target, boolean mutable, Context context) {
        super(target, mutable);
        this.context = context;
    }

    @Override
    public boolean commitText(CharSequence charSequence, int newCursorPosition) {
        // When PatchProxy reports isSupported, the patch's boxed Boolean is returned and the
        // filter below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence, new Integer(newCursorPosition)}, this,
                patchRedirect, false, 10116, new Class[]{CharSequence.class, Integer.TYPE},
                Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only CJK characters, Latin letters with space or slash, or digits may be entered.
        if (charSequence.toString().matches("[\u4e00-\u9fa5]+") || charSequence.toString().matches(
                "[a-zA-Z /]+") || charSequence.toString().matches("[0-9]*")) {
            // A commit passes only if the whole of it fits inside one pattern. "ab" and "a b/"
            // pass, but "a1" fails because it mixes letters and digits. The digit pattern uses *,
            // so an empty commit also passes.
            return super.commitText(charSequence, newCursorPosition);
        } else {
            try {
                SuningToast.showMessage(context,
                        context.getString(R.string.micro_edit_char_error));
            } catch (Exception e) {
                SuningLog.e("LimitEditText", "displayToast:" + e.toString());
            }
            // Returning false reports that nothing was committed, so the editor content stays as
            // it was.
            return false;
        }
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 10117,
                new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Key events, including deletes sent as key presses, bypass the character check entirely.
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean setSelection(int start, int end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end)}, this,
                patchRedirect, false, 10118, new Class[]{Integer.TYPE, Integer.TYPE},
                Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return super.setSelection(start, end);
    }
}
