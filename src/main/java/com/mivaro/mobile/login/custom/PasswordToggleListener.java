/*
 * Reacts to a SwitchButtonView toggle by showing or masking the text of a password EditText. When
 * the toggle is on, the text is shown plainly; when it is off, the text is masked with the
 * standard password transformation. In both cases the cursor is then moved to the end.
 */
package com.mivaro.mobile.login.custom;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PasswordToggleListener implements SwitchButtonView.OnToggleListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final EditText input;
    final SwitchButtonView toggleView;

    PasswordToggleListener(SwitchButtonView toggleView, EditText input) {
        this.toggleView = toggleView;
        this.input = input;
    }

    @Override
    public void onToggle(boolean on) {
        if (PatchProxy.proxy(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6443, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (on) {
            input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Places the cursor after the last character, so typing continues at the end after each
        // switch.
        input.setSelection(input.getText().length());
    }

}
