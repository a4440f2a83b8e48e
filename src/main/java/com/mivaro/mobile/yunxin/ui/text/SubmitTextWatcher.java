/*
 * Extends the input watcher with a second listener that receives the trimmed text after every
 * edit, without throttling, while keeping the base behaviour.
 */
package com.mivaro.mobile.yunxin.ui.text;

import android.text.Editable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SubmitTextWatcher extends LimitTextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextSubmitListener listener3;

    /**
     * Set once the current change has been reported and reset at the start of each
     * afterTextChanged, so a nested call can mark the outer one as done.
     */
    private boolean changeReported;

    public SubmitTextWatcher(LinearLayout container, LinearLayout bottomContainer, EditText edittext, TextView button) {
        super(container, bottomContainer, edittext, button);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 17168, new Class[]{Editable.class},
                void.class).isSupported) {
            return;
        }
        // Example: a 600-character paste is cut to 500 by the base; the inner call reports the
        // 500-character text, so the outer call sends nothing more.
        changeReported = false;
        super.afterTextChanged(s);
        if (changeReported) {
            // A nested call made while the base cut the text has already reported the result.
            return;
        }
        changeReported = true;
        if (listener3 != null) {
            listener3.onChanged(s.toString().trim());
        }
    }

    public void setListener(TextSubmitListener listener2) {
        this.listener3 = listener2;
    }

    public interface TextSubmitListener {
        void onChanged(String text);
    }
}
