/*
 * Compound LinearLayout for a phone verification-code row: each constructor inflates
 * phone_verifycode_view as a full-width child and then caches its child views in a holder. setMode
 * wires the row for one of two uses, and the getters, setInputText and the keyboard helpers all
 * act on the cached code input. The helper listeners built in setMode receive this view, and from
 * it they can reach the package-private listener and holder fields. Call setMode after
 * construction, because until then no listeners are attached to the input or the resend button.
 */
package com.mivaro.mobile.login.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.custom.verificationCode.RegetCodeButton;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

/**
 * 手机验证码自定义View
 */
public class CustomPhoneVerifyCodeView extends LinearLayout {
    /**
     * Static and shared by all instances; every method checks it through PatchProxy before running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Package-private, so classes in this package can read it; it stays null until setListener is
     * called.
     */
    PhoneVerifyListener listener;

    public void setListener(PhoneVerifyListener listener) {
        this.listener = listener;
    }

    public CustomPhoneVerifyCodeView(Context context) {
        super(context);
        this.context = context;
        // The inflated layout is added with a null root, so its own root layout params are dropped
        // and these params decide its size: full width and a height of 44 dp. All three
        // constructors use the same values.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(this.context, 44.0f));
        this.addView(inflate(context, R.layout.phone_verifycode_view, null), layoutParams);
        // initViews must follow addView, because findViewById searches only the views already
        // attached under this layout.
        initViews();
    }

    public CustomPhoneVerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(this.context, 44.0f));
        this.addView(inflate(context, R.layout.phone_verifycode_view, null), layoutParams);
        initViews();
    }

    public CustomPhoneVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(this.context, 44.0f));
        this.addView(inflate(context, R.layout.phone_verifycode_view, null), layoutParams);
        initViews();
    }

    /**
     * Filled by initViews in every constructor; each public method below dereferences it.
     */
    PhoneViewHolder views;

    /**
     * Holds the child views, looked up once, so later calls avoid repeated searches; codeInput and
     * deleteButton are package-private so other classes in the package can read them, and the rest
     * stay private.
     */
    class PhoneViewHolder {
        private TextView tipView;// 提示文字
        EditText codeInput;// 验证输入框
        DelImgView deleteButton;// 删除按钮
        private View dividerLine;// 分隔线
        private RegetCodeButton regetButton;// 重新获取验证码按钮

        private PhoneViewHolder() {}
    }

    /**
     * 初始化
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6531, new Class[0], void.class).isSupported) {
            return;
        }
        // A new holder is built on each call; an id missing from phone_verifycode_view leaves its
        // field null, and later calls on that field then fail.
        views = new PhoneViewHolder();
        views.tipView = findViewById(R.id.textView);
        views.codeInput = findViewById(R.id.check_code_input_phone_verifycode);
        views.deleteButton = findViewById(R.id.img_delete_phone_verifycode);
        views.dividerLine = findViewById(R.id.divider_line);
        views.regetButton = findViewById(R.id.get_phone_check_code_again);
    }

    /**
     * 模式切换
     * @param mode 1 带重新获取验证码按钮 2 仅输入
     */
    public void setMode(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 6532, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Mode 1 gives the full row: the divider is hidden, the field gets text and focus
        // listeners, and the resend button gets a click handler, its own listener and a total of
        // 60 seconds.
        if (mode == 1) {
            views.tipView.setText(context.getString(R.string.logon_phone_verifycode));
            views.codeInput.setHint(context.getString(R.string.union_logon_verifycode_hint));
            views.deleteButton.setOperEditText(views.codeInput);
            views.dividerLine.setVisibility(GONE);
            // addTextChangedListener appends rather than replaces, so calling setMode(1) again
            // stacks a second watcher, while the focus and click listeners are simply replaced.
            views.codeInput.addTextChangedListener(new PhoneVerifyCodeTextWatcher(this));
            views.codeInput.setOnFocusChangeListener(new PhoneVerifyCodeFocusListener(this));
            views.regetButton.setOnClickListener(new PhoneVerifyCodeClickListener(this));
            views.regetButton.setListener(new PhoneVerifyCodeRegetListener(this));
            views.regetButton.setTotalSeconds(60);
        } else if (mode == 2) {
            views.tipView.setText(context.getString(R.string.logon_phone_verifycode));
            views.codeInput.setHint(context.getString(R.string.union_logon_verifycode_hint));
            views.deleteButton.setOperEditText(views.codeInput);
            views.codeInput.setOnFocusChangeListener(new PhoneVerifyCodeFocusVisibilityListener(this));
        }
    }

    /**
     * 设置输入文本
     * @param text 目标文本
     */
    public void setInputText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6533, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Setting the text fires any text watcher that setMode(1) added.
        views.codeInput.setText(text);
    }

    /**
     * 获取输入文本
     * @return 输入文本
     */
    public String getInputText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6534, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns a trimmed copy: " 1234 " gives "1234", and input made only of spaces gives an
        // empty string.
        return views.codeInput.getText().toString().trim();
    }

    /**
     * 获取验证码输入控件
     * @return 验证码输入控件
     */
    public EditText getInputView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6535, new Class[0], EditText.class);
        if (result.isSupported) {
            return (EditText) result.result;
        }
        // Returns the live field, so callers can change its text or listeners directly.
        return views.codeInput;
    }

    /**
     * 获取验证码重发控件
     * @return 重发控件
     */
    public RegetCodeButton getRegetButton() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6536, new Class[0],
                RegetCodeButton.class);
        if (result.isSupported) {
            return (RegetCodeButton) result.result;
        }
        // In mode 2 this button has none of the listeners or the countdown total that mode 1 gives
        // it.
        return views.regetButton;
    }

    /**
     * 判断输入框是否获取焦点
     * @return 是否获取焦点
     */
    public boolean isInputFocused() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6537, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return views.codeInput.isFocused();
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6538, new Class[0], void.class).isSupported) {
            return;
        }
        // Focus is requested first so that the input method attaches to this field before it is
        // asked to show.
        views.codeInput.requestFocus();
        // The field is switched to the number input type each time the keyboard is shown.
        views.codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputMethodManager imm = (InputMethodManager) views.codeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and in that case the keyboard is simply not shown.
        if (imm != null) {
            imm.showSoftInput(views.codeInput, 0);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6539, new Class[0], void.class).isSupported) {
            return;
        }
        // Focus is cleared first, then the keyboard is hidden using the window token of this
        // field.
        views.codeInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) views.codeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(views.codeInput.getWindowToken(), 0);
        }
    }

    /**
     * Callbacks that the owner of this row implements and passes to setListener; within this class
     * the instance is only stored in the listener field.
     */
    public interface PhoneVerifyListener {

        void onFocusChanged(boolean isFocused);

        void onTextChanged(Editable editable);

        void onClear();

        void onModeChanged(int mode);

        void onCountdownTick(int seconds);
    }
}
