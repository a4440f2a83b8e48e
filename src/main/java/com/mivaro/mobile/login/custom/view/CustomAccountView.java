/*
 * A compound view for an account or phone-number input row. Each constructor inflates
 * account_view, adds it as a full-width child and binds its widgets into an AccountViewHolder.
 * setInputMode then picks which input is shown, sets title and hint, and attaches listener objects
 * that are each built with this view. The package-private callback, watcher and views fields let
 * classes in this package reach the host interfaces and the widgets. Most accessors work on the
 * account input, which mode 3 hides in favour of the phone input.
 */
package com.mivaro.mobile.login.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.login.R;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

public class CustomAccountView extends LinearLayout {
    /**
     * Consulted by every PatchProxy.proxy call below; when a call reports isSupported, its result
     * replaces the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set through setCallback. It is package-private so classes in this package can reach it.
     */
    AccountCallback callback;
    AccountWatcher watcher;
    /**
     * Filled by bindViews from every constructor. All methods below dereference it.
     */
    AccountViewHolder views;
    private Context context;

    public void setCallback(AccountCallback callback) {
        this.callback = callback;
    }

    public void setWatcher(AccountWatcher watcher) {
        this.watcher = watcher;
    }

    /**
     * Interface to monitor account field interactions.
     */
    public interface AccountWatcher {
        void onLayoutChanged();

        void onTextChanged(Editable s);

        void onFocusChanged(boolean hasFocus);

        void onIconLayoutChanged();

        void onChooseAccountClick();
    }

    public CustomAccountView(Context context) {
        super(context);
        this.context = context;
        // The inflated layout is added at full width, with the height DimenUtils.dip2px returns
        // for 44. The three constructors repeat this sequence, so each entry point ends with bound
        // views.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(context, 44));
        addView(View.inflate(context, R.layout.account_view, null), layoutParams);
        bindViews();
    }

    public CustomAccountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(context, 44));
        addView(View.inflate(context, R.layout.account_view, null), layoutParams);
        bindViews();
    }

    public CustomAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(context, 44));
        addView(View.inflate(context, R.layout.account_view, null), layoutParams);
        bindViews();
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6498, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Looks the widgets up by id inside the inflated layout. This must run before setInputMode
        // or any accessor, all of which dereference these fields.
        views = new AccountViewHolder();
        views.titleView = (TextView) findViewById(R.id.textView);
        views.accountInput = (AutoCompleteTextView) findViewById(R.id.account);
        views.phoneInput = (EditText) findViewById(R.id.phone);
        views.deleteButton = (DelImgView) findViewById(R.id.img_delete_account);
        views.chooseAccountLayout = (LinearLayout) findViewById(R.id.choose_account);
        views.chooseAccountIcon = (ImageView) findViewById(R.id.iv_choose_account);
    }

    public void setInputMode(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, patchRedirect, false, 6499, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Modes 1 and 2 both show the account field and hide the phone field; they differ in
        // title, hint, input limits and listener classes. Mode 3 shows only the phone field. Any
        // other value changes nothing.
        if (mode == 1) {
            views.titleView.setText(context.getString(R.string.logon_account));
            views.accountInput.setHint(context.getString(R.string.logon_account_hint));

            views.accountInput.setVisibility(VISIBLE);
            views.phoneInput.setVisibility(GONE);

            // The delete button is pointed at whichever input is visible in this mode.
            views.deleteButton.setOperEditText(views.accountInput);
            views.chooseAccountLayout.setOnClickListener(new AccountClearClickListener(this));
            // Text watchers and global layout listeners are added, not replaced. Calling
            // setInputMode again therefore stacks a second set on the same widgets.
            views.accountInput.getViewTreeObserver().addOnGlobalLayoutListener(new AccountClearLayoutListener(this));
            views.accountInput.addTextChangedListener(new AccountTextWatcher(this));
            views.accountInput.setOnFocusChangeListener(new AccountFocusListener(this));
            views.chooseAccountIcon.getViewTreeObserver().addOnGlobalLayoutListener(new AccountDropdownLayoutListener(this));
        } else if (mode == 2) {
            views.titleView.setText(context.getString(R.string.union_logon_phonenumber));
            views.accountInput.setHint(context.getString(R.string.logon_phone_hint));
            // setFilters replaces any earlier filters. Together with the next line, this limits
            // the field to 11 characters and a numeric keyboard.
            views.accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            views.accountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            views.accountInput.setVisibility(VISIBLE);
            views.phoneInput.setVisibility(GONE);

            views.deleteButton.setOperEditText(views.accountInput);
            views.chooseAccountLayout.setOnClickListener(new AccountActionClickListener(this));
            views.accountInput.getViewTreeObserver().addOnGlobalLayoutListener(new AccountKeyboardLayoutListener(this));
            views.accountInput.addTextChangedListener(new AccountSecondTextWatcher(this));
            views.accountInput.setOnFocusChangeListener(new AccountSecondFocusListener(this));
            views.chooseAccountIcon.getViewTreeObserver().addOnGlobalLayoutListener(new AccountHintLayoutListener(this));
        } else if (mode == 3) {
            views.titleView.setText(context.getString(R.string.register_phonenumber));
            views.phoneInput.setHint(context.getString(R.string.union_logon_phonenumber_hint));

            views.accountInput.setVisibility(GONE);
            views.phoneInput.setVisibility(VISIBLE);

            views.deleteButton.setOperEditText(views.phoneInput);
            // Mode 3 attaches only a focus listener. The phone field gets no text watcher, and the
            // choose-account layout gets no click handler here.
            views.phoneInput.setOnFocusChangeListener(new AccountFocusIconListener(this));
        }
    }

    public void setAccountText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 6500, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        views.accountInput.setText(text);
        // INVISIBLE hides the delete button but keeps its space, so the row does not shift.
        views.deleteButton.setVisibility(View.INVISIBLE);
    }

    public String getAccountText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6501, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Trimmed, so leading or trailing spaces are not returned. It reads the account field even
        // in mode 3, where that field is hidden.
        return views.accountInput.getText().toString().trim();
    }

    public void setChooseAccountVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, patchRedirect, false, 6503, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        views.chooseAccountLayout.setVisibility(visibility);
    }

    public boolean isAccountFocused() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6504, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // hasFocus is also true when a descendant of the input holds focus, unlike isFocused.
        return views.accountInput.hasFocus();
    }

    public AutoCompleteTextView getAccountInput() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6506, new Class[0], AutoCompleteTextView.class);
        if (proxyResult.isSupported) {
            return (AutoCompleteTextView) proxyResult.result;
        }
        return views.accountInput;
    }

    public ImageView getChooseAccountIcon() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6507, new Class[0], ImageView.class);
        if (proxyResult.isSupported) {
            return (ImageView) proxyResult.result;
        }
        return views.chooseAccountIcon;
    }

    /**
     * Holds the widget references filled once by bindViews. Its private members are still
     * reachable from the outer class; the package-private ones are reachable from other classes in
     * this package.
     */
    class AccountViewHolder {
        private TextView titleView;
        AutoCompleteTextView accountInput;
        EditText phoneInput;
        DelImgView deleteButton;
        private LinearLayout chooseAccountLayout;
        private ImageView chooseAccountIcon;

        private AccountViewHolder() {
        }
    }

    public interface AccountCallback {
        void onTextChanged(Editable s);

        void onFocusChanged(boolean hasFocus);

        void onLayoutReady();

        void onChooseAccountClick();

        void onClear();
    }
}
