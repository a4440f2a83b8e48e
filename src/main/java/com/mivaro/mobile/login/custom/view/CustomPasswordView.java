/*
 * A compound view for the password row. It is built like the account row: each constructor
 * inflates password_view, adds it at full width, and binds the title, input, delete button and
 * visibility switch into a PasswordViewHolder. setInputMode sets title and hint and wires listener
 * classes that are constructed with this view and reach it through the package-private callback
 * and views fields. The remaining methods read, set and focus the password input.
 */
package com.mivaro.mobile.login.custom.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.custom.SwitchButtonView;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

public class CustomPasswordView extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    PasswordCallback callback;
    /**
     * Set by bindViews in each constructor. Every method below dereferences it.
     */
    PasswordViewHolder views;
    private Context context;

    public void setCallback(PasswordCallback callback) {
        this.callback = callback;
    }

    /**
     * Interface to monitor password field interactions.
     */
    public interface PasswordCallback {
        void onTextChanged(Editable s);

        void onFocusChanged(boolean hasFocus);

        void onVisibilityToggled(boolean visible);
    }

    public CustomPasswordView(Context context) {
        super(context);
        this.context = context;
        // The layout is added at full width, with the height DimenUtils.dip2px returns for 44. The
        // same sequence is repeated in all three constructors.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(context, 44));
        addView(View.inflate(context, R.layout.password_view, null), layoutParams);
        bindViews();
    }

    public CustomPasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(context, 44));
        addView(View.inflate(context, R.layout.password_view, null), layoutParams);
        bindViews();
    }

    public CustomPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(context, 44));
        addView(View.inflate(context, R.layout.password_view, null), layoutParams);
        bindViews();
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6520, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        views = new PasswordViewHolder();
        views.titleView = (TextView) findViewById(R.id.textView);
        views.passwordInput = (EditText) findViewById(R.id.password);
        views.deleteButton = (DelImgView) findViewById(R.id.img_delete_password);
        views.visibilityToggle = (SwitchButtonView) findViewById(R.id.sbv_password_show);
    }

    public void setInputMode(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, patchRedirect, false, 6521, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Mode 1 wires a text watcher, a focus listener and the visibility switch's toggle
        // listener. Mode 2 wires only a different focus listener, leaving the switch without a
        // listener. Any other value changes nothing.
        if (mode == 1) {
            views.titleView.setText(context.getString(R.string.logon_password));
            views.passwordInput.setHint(context.getString(R.string.logon_pwd_hint));

            views.deleteButton.setOperEditText(views.passwordInput);
            // addTextChangedListener accumulates, so a second call to setInputMode(1) adds another
            // watcher.
            views.passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
            views.passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
            views.visibilityToggle.setOnToggleListener(new PasswordSwitchListener(this));
        } else if (mode == 2) {
            views.titleView.setText(context.getString(R.string.register_password));
            views.passwordInput.setHint(context.getString(R.string.register_password_hint));

            views.deleteButton.setOperEditText(views.passwordInput);
            views.passwordInput.setOnFocusChangeListener(new PasswordFocusVisibilityListener(this));
        }
    }

    public void setPasswordText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 6522, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        views.passwordInput.setText(text);
        // INVISIBLE keeps the delete button's space in the row while hiding it.
        views.deleteButton.setVisibility(View.INVISIBLE);
    }

    public String getPasswordText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6523, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Trimmed, so a password with leading or trailing spaces comes back without them.
        return views.passwordInput.getText().toString().trim();
    }

    public boolean isPasswordFocused() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6524, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // isFocused is true only when the input itself holds focus.
        return views.passwordInput.isFocused();
    }

    public void requestPasswordFocus() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // requestFocus can be refused, for example when the input is hidden or not focusable. Its
        // result is not checked here.
        views.passwordInput.requestFocus();
    }

    public EditText getPasswordInput() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6526, new Class[0], EditText.class);
        if (proxyResult.isSupported) {
            return (EditText) proxyResult.result;
        }
        return views.passwordInput;
    }

    /**
     * Holds the widget references. The private title and switch are touched only by the outer
     * class, while the input and delete button are package-private.
     */
    class PasswordViewHolder {
        private TextView titleView;
        EditText passwordInput;
        DelImgView deleteButton;
        private SwitchButtonView visibilityToggle;

        private PasswordViewHolder() {
        }
    }
}
