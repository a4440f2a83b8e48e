/*
 * Lets a user who is registering by phone set a password, using the phone number, access token and
 * public key passed in as extras. After local validation, it sends a SetPasswordTask and returns
 * the phone number and the new token from the reply through setResult. The same order as the grab
 * variant applies: extras are read before initViews, the OK button follows passwordFilled and
 * ruleAgreed via createActionView, and replies are matched by requestCode. Back presses are
 * intercepted to show an exit confirmation dialog.
 */
package com.mivaro.mobile.login.register.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.login.LoginBaseActivity;
import com.mivaro.mobile.login.LoginManager;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.alipay.PasswordValidator;
import com.mivaro.mobile.login.alipay.StringResolver;
import com.mivaro.mobile.login.custom.SwitchButtonView;
import com.mivaro.mobile.login.register.task.SetPasswordTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.view.DelImgView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机注册 设置密码页面
 *
 */
public class RegisterPasswordActivity extends LoginBaseActivity {
    /**
     * Every method first asks PatchProxy whether a replacement stored here should run instead of
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    EditText passwordEditText;
    private SwitchButtonView passwordShowSwitch;
    private DelImgView deleteView;
    private CheckBox ruleCheckBox;
    private TextView agreementLink;
    private Button okButton;
    /**
     * passwordFilled starts false, which keeps the button disabled; ruleAgreed starts true, so the
     * agreement counts as accepted at first.
     */
    boolean passwordFilled = false;
    boolean ruleAgreed = true;
    private String phone;
    /**
     * Read from the "acessToken" extra and sent to SetPasswordTask together with publicKey.
     */
    private String accessToken;
    private String password;
    private String publicKey;
    private String maskedPhone;
    /**
     * Tags the SetPasswordTask so that onJsonResult can skip results from any other task.
     */
    private final int requestCode = 102;
    /**
     * Stays 0 until submitPassword starts a request; latency is reported only when it is nonzero.
     */
    private long requestStartTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A registered replacement returns early here, so none of the setup below runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6768, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.activity_register_password, true);
        setActionViewVisible(false);
        setTitleRes(R.string.login_register_set_password);
        isActionMarkShown();
        // Must run after isActionMarkShown, since initViews masks the phone number read there.
        initViews();
        //统计
        getPageStatisticsData().setPageName(getStatisticsName());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        // Uses the SMS register layer4 string, which is what separates this page's statistics from
        // the grab password page.
        getPageStatisticsData().setLayer4(getString(R.string.layer4_sms_register_pwd));
    }

    @Override
    public String getStatisticsName() {
        // For methods with a return value, a supported replacement also supplies the value
        // returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6769, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(R.string.page_register_statistic_step2);
    }

    private void isActionMarkShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6770, new Class[0], void.class).isSupported) {
            return;
        }
        // A missing extra leaves the value null; phone is guarded in initViews, and the other two
        // are passed on unchanged.
        phone = getIntent().getStringExtra("phone");
        accessToken = getIntent().getStringExtra("acessToken");
        publicKey = getIntent().getStringExtra("publicKey");
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6771, new Class[0], void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(phone) && phone.length() > 9) {
            // Keeps the first three characters and everything from index 9: "12345678901" becomes
            // "123******01". A phone number of nine characters or fewer leaves maskedPhone null
            // for the hint.
            maskedPhone = phone.substring(0, 3) + "******" + phone.substring(9, phone.length());
        }
        TextView phoneNumberText = findViewById(R.id.code_sent_notice_tv);
        phoneNumberText.setText(getString(R.string.login_register_set_password_hint, maskedPhone));
        passwordEditText = findViewById(R.id.password);
        // textWatcher is set by a field initializer during construction, so it is non-null here.
        passwordEditText.addTextChangedListener(textWatcher);
        deleteView = findViewById(R.id.img_delete);
        // DelImgView is given the edit text to operate on directly, rather than through a separate
        // click listener.
        deleteView.setOperEditText(passwordEditText);
        ruleCheckBox = findViewById(R.id.rule_checkbox);
        agreementLink = findViewById(R.id.linksuning);
        ruleCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        // Constructed only for its effect on agreementLink; the instance is not kept.
        new RegisterAgreementLinks(this, agreementLink);
        okButton = findViewById(R.id.btn_ok);
        // Disabled until createActionView sees both flags set.
        okButton.setEnabled(false);

        passwordShowSwitch = findViewById(R.id.ll_login_password_show);
        okButton.setOnClickListener(new RegisterPasswordNextClickListener(this));
        passwordEditText.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
        // Each helper gets this activity and can reach its package-private passwordEditText and
        // flags.
        passwordShowSwitch.setOnToggleListener(new RegisterPasswordToggleListener(this));
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6772, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
    }

    /**
     * Field initializers run before onCreate, so both listeners exist by the time initViews
     * attaches them.
     */
    TextWatcher textWatcher = new RegisterPasswordTextWatcher(this);

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new RegisterPasswordAgreementListener(this);

    /**
     * 控制按钮是否可点击状态
     */
    public void createActionView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6773, new Class[0], void.class).isSupported) {
            return;
        }
        // The button is enabled only when both flags are true; either one turning false disables
        // it again.
        if (ruleAgreed && passwordFilled) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }

    }

    /**
     * 校验密码并提交设置密码请求
     */
    final void submitPassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6774, new Class[0], void.class).isSupported) {
            return;
        }
        // The checks run in order (empty, PasswordValidator, length, forbidden characters,
        // StringResolver), and the first failure stops the submit.
        password = passwordEditText.getText().toString();
        // Matches angle brackets, either semicolon, curly single quotes and a space, so "pass
        // word1" is rejected through matcher.find.
        Pattern pattern = Pattern.compile("[<>；;‘’\\ ]");
        Matcher matcher = pattern.matcher(password);
        if (TextUtils.isEmpty(password)) {
            showToastRes(R.string.sorry_password_cant_null);
            return;
        } else if (!TextUtils.isEmpty(PasswordValidator.checkPassword(password))) {
            // A non-empty message from checkPassword is shown as is; it is computed a second time
            // for display.
            showToast(PasswordValidator.checkPassword(password));
            return;
        } else if (password.length() < 6 || password.length() > 20
                || matcher.find()
                || !StringResolver.isValidPassword(password)) {
            // Covers lengths outside 6 to 20, so "abc12" with its 5 characters is rejected here.
            showToastRes(R.string.show_failer_pwd);
            return;
        }
        // Starts the SMS register timing that a successful reply ends with a latency report.
        BPSTools.start(this, getResources().getString(R.string.statistic_bp_sms_register));
        requestStartTime = System.currentTimeMillis();

        // Unlike the grab page, this sends the access token and public key, with no verification
        // code.
        final SetPasswordTask task = new SetPasswordTask(accessToken, password, publicKey);
        task.setId(requestCode);
        executeTask(task);
    }

    @Override
    public void onJsonResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 6775,
                new Class[]{SuningJsonTask.class, SuningNetResult.class}, void.class).isSupported) {
            return;
        }
        // Results from tasks with any other id are ignored.
        if (task.getId() == requestCode) {
            if (result.isSuccess()) {
                // On success, the data is read as the new access token and returned under the same
                // "acessToken" key that was read on entry.
                String accessTokenNew = (String) result.getData();
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                intent.putExtra("acessToken", accessTokenNew);
                setResult(RESULT_OK, intent);
                // finish does not stop this method, so the latency report below still runs after
                // the page is closed.
                finish();

                if (requestStartTime != 0) {
                    long latency = System.currentTimeMillis() - requestStartTime;
                    // For example, a start at 2000 ms and a reply at 2600 ms report a latency of
                    // 600.
                    BPSTools.success(RegisterPasswordActivity.this, getString(R.string.statistic_bp_sms_register), latency);
                }
                return;
            }
            // 注册接口异常：code 2
            if (result.getErrorCode() == 2) {
                // Error code 2 only shows the network toast and returns, so the BPS failure below
                // is not reported for it.
                showToastRes(R.string.login_network_error);
                return;
            }
            //取后台返回的错误信息
            String errorMsg = (String) result.getData();
            // Any other failure shows the server message when there is one, then reports the
            // failure with the set password URL.
            if (!TextUtils.isEmpty(errorMsg)) {
                showToast(errorMsg);
            }
            BPSTools.fail(LoginManager.getApplication(), StringResolver.getString(R.string.statistic_bp_sms_register),
                    SuningUrl.REG_SUNING_COM + "smsLogin/createAndSetPwd.do", "2",
                    StringResolver.getString(R.string.login_network_error));
        }
    }

    /**
     * 拦截返回键，提示用户退出注册
     *
     * @return 始终返回 true，表示已拦截返回键
     */
    @Override
    public boolean interceptBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6776, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returning true below consumes the back press and leaves the choice to the dialog.
        StatisticsTools.setClickEvent("1030301");//返回
        showExitDialog();
        return true;
    }

    private void showExitDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6777, new Class[0], void.class).isSupported) {
            return;
        }
        // The right listener is paired with the exit label and the left with the continue label.
        RegisterPasswordCloseClickListener rightClickListener = new RegisterPasswordCloseClickListener(this);
        RegisterPasswordNoOpClickListener leftClickListener = new RegisterPasswordNoOpClickListener(this);
        showDialogWithIconRes(null, getText(R.string.register_exit_alert_content), false, getText(R.string.app_menu_exit),
                R.color.white, rightClickListener,
                getText(R.string.register_continue), R.color.login_tab_select_line, leftClickListener);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6778, new Class[0], void.class).isSupported) {
            return;
        }
        // A registered replacement would skip super.onDestroy as well.
        super.onDestroy();
    }
}
