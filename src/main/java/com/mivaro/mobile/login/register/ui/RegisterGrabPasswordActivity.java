/*
 * Collects a password for an account whose number and verification code arrive as intent extras,
 * validates it locally and sends a RegisterSubmitTask. On success, it returns the account, the
 * password and the values the server issued to the caller through setResult. onCreate reads the
 * extras before initViews, because initViews masks the account for the hint text. The OK button's
 * enabled state is derived in createActionView from passwordFilled and ruleAgreed. submitPassword
 * tags its request with requestCode, and onJsonResult only handles replies carrying that id.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.login.LoginBaseActivity;
import com.mivaro.mobile.login.LoginManager;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.alipay.PasswordValidator;
import com.mivaro.mobile.login.alipay.StringResolver;
import com.mivaro.mobile.login.custom.SwitchButtonView;
import com.mivaro.mobile.login.register.task.RegisterSubmitTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 抓单 设置密码页面
 *
 */
public class RegisterGrabPasswordActivity extends LoginBaseActivity {
    /**
     * Every method first asks PatchProxy whether a replacement stored here should run instead of
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    EditText passwordEditText;
    private SwitchButtonView passwordShowSwitch;
    ImageView deleteImage;
    private CheckBox ruleCheckBox;
    private TextView agreementLink;
    private Button okButton;
    /**
     * The button stays disabled until passwordFilled is true; ruleAgreed starts true, so the
     * agreement box counts as accepted until it is changed.
     */
    boolean passwordFilled = false;
    boolean ruleAgreed = true;
    /**
     * Read from the "mAccount" extra; it is null if the extra is missing, which initViews guards
     * against before masking.
     */
    private String account;
    private String verifyCode;
    /**
     * Captured at submit time and later returned in the result intent.
     */
    private String password;
    private String maskedPhone;
    /**
     * Tags the RegisterSubmitTask so that onJsonResult can ignore results from any other task.
     */
    private final int requestCode = 102;
    /**
     * Stays 0 until a request starts; onJsonResult reports latency only when it is nonzero.
     */
    private long requestStartTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A registered replacement returns early here, so none of the setup below runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6750, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.activity_register_grab_password, true);
        setActionViewVisible(false);
        setTitleRes(R.string.login_register_set_password);
        isActionMarkShown();
        // Must follow isActionMarkShown, because initViews reads account to build the masked phone
        // text.
        initViews();
        //统计
        getPageStatisticsData().setPageName(getStatisticsName());
        // These layer values are fixed for this page; the page name comes from getStatisticsName,
        // which a replacement can override.
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getString(R.string.layer4_register_set_pwd));
    }

    @Override
    public String getStatisticsName() {
        // For methods with a return value, a supported replacement also supplies the value
        // returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6751, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(R.string.page_register_statistic_step2);
    }

    private void isActionMarkShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6752, new Class[0], void.class).isSupported) {
            return;
        }
        // Despite its name, this method only loads the two extras that the rest of the page
        // depends on.
        account = getIntent().getStringExtra("mAccount");
        verifyCode = getIntent().getStringExtra("verifyCode");

    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6753, new Class[0], void.class).isSupported) {
            return;
        }
        // Masking keeps the first three and everything from index 9: "12345678901" becomes "123" +
        // "******" + "01" = "123******01". Otherwise, maskedPhone stays null for the hint.
        if (!TextUtils.isEmpty(account) && account.length() > 9) {
            maskedPhone = account.substring(0, 3) + "******" + account.substring(9, account.length());
        }
        TextView phoneNumberText = findViewById(R.id.code_sent_notice_tv);
        phoneNumberText.setText(getString(R.string.login_register_set_password_hint, maskedPhone));
        passwordEditText = findViewById(R.id.password);
        // textWatcher is a field initializer, so it already exists here even though it is declared
        // further down.
        passwordEditText.addTextChangedListener(textWatcher);
        deleteImage = findViewById(R.id.img_delete);
        deleteImage.setOnClickListener(new RegisterGrabPasswordClearClickListener(this));
        ruleCheckBox = findViewById(R.id.rule_checkbox);
        agreementLink = findViewById(R.id.linksuning);
        ruleCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        // Constructed only for its effect on agreementLink; the instance is not kept.
        new RegisterAgreementLinks(this, agreementLink);
        okButton = findViewById(R.id.btn_ok);
        // The button starts disabled, and only createActionView turns it on.
        okButton.setEnabled(false);
        passwordShowSwitch = findViewById(R.id.ll_login_password_show);
        okButton.setOnClickListener(new RegisterGrabPasswordNextClickListener(this));
        passwordEditText.setOnFocusChangeListener(new RegisterGrabPasswordFocusListener(this));
        // These listeners receive this activity and can reach its package-private fields, such as
        // passwordEditText.
        passwordShowSwitch.setOnToggleListener(new RegisterGrabPasswordToggleListener(this));
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6754, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
    }

    /**
     * Field initializers run while the activity is constructed, before onCreate, so both listeners
     * exist before initViews attaches them.
     */
    TextWatcher textWatcher = new RegisterGrabPasswordTextWatcher(this);

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new RegisterGrabPasswordAgreementListener(this);

    /**
     * 控制按钮是否可点击状态
     */
    public void createActionView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6755, new Class[0], void.class).isSupported) {
            return;
        }
        // The button is enabled only when both flags are true; clearing either flag disables it
        // again.
        if (ruleAgreed && passwordFilled) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }

    }

    /**
     * 校验密码并提交注册请求
     */
    final void submitPassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6756, new Class[0], void.class).isSupported) {
            return;
        }
        // Each check below shows a toast and returns on its first failure, so no request is sent
        // for a rejected password.
        password = passwordEditText.getText().toString();
        // Rejects angle brackets, half- and full-width semicolons, curly single quotes and spaces;
        // for example, "abc 12345" fails through matcher.find.
        Pattern pattern = Pattern.compile("[<>；;‘’\\ ]");
        Matcher matcher = pattern.matcher(password);
        if (TextUtils.isEmpty(password)) {
            showToastRes(R.string.sorry_password_cant_null);
            return;
        } else if (!TextUtils.isEmpty(PasswordValidator.checkPassword(password))) {
            // checkPassword is called a second time to get the message text, and a non-empty
            // result is shown as is.
            showToast(PasswordValidator.checkPassword(password));
            return;
        } else if (password.length() < 6 || password.length() > 20
                || matcher.find()
                || !StringResolver.isValidPassword(password)) {
            // A length of 5 or 21 lands here, as does any password that
            // StringResolver.isValidPassword rejects.
            showToastRes(R.string.show_failer_pwd);
            return;
        }
        // Starts the register timing that onJsonResult ends with BPSTools.success or, for error
        // code 2, with BPSTools.fail.
        BPSTools.start(this, getResources().getString(R.string.statistic_bp_register));
        requestStartTime = System.currentTimeMillis();

        final RegisterSubmitTask task = new RegisterSubmitTask(account, password,verifyCode,
                "REG_NORMAL_EPP");
        // The grab flag and the "REG_NORMAL_EPP" type set this task apart from other uses of
        // RegisterSubmitTask.
        task.setGrabFlag(true);
        task.setId(requestCode);
        executeTask(task);
    }

    @Override
    public void onJsonResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 6757,
                new Class[]{SuningJsonTask.class, SuningNetResult.class}, void.class).isSupported) {
            return;
        }
        // Results from tasks with any other id are ignored entirely.
        if (task.getId() == requestCode) {
            if (result.isSuccess()) {
                StatisticsTools.register(account);
                // For example, a start at 1000 ms and a result at 1850 ms report a latency of 850.
                if (requestStartTime != 0) {
                    long latency = System.currentTimeMillis() - requestStartTime;
                    BPSTools.success(RegisterGrabPasswordActivity.this, getString(R.string.statistic_bp_register), latency);
                }
                // On success, the data is cast to a string map; a key the server leaves out
                // becomes a null extra.
                HashMap<String, String> retMap = (HashMap<String, String>)result.getData();
                String couponTicket = retMap.get("couponTicket");
                String eppUrl = retMap.get("eppUrl");
                String eppNewUrl = retMap.get("eppNewUrl");
                String eppToken = retMap.get("eppToken");

                Intent intent = new Intent();
                intent.putExtra("account", account);
                intent.putExtra("password", password);
                intent.putExtra("couponTicket", couponTicket);
                intent.putExtra("eppUrl", eppUrl);
                intent.putExtra("eppNewUrl", eppNewUrl);
                intent.putExtra("eppToken", eppToken);
                // Both preference values are written before finish, so whatever reads them next
                // sees this registration.
                SuningSP.getInstance().putPreferencesVal("register_account", account);
                //标记为注册后登录
                SuningSP.getInstance().putPreferencesVal("is_Register_Login", true);
                // The result must be set before finish so that the caller receives these extras.
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            // 注册接口异常：code 2
            if (result.getErrorCode() == 2) {
                // Only this error code ends the BPS timing with a failure; other errors just show
                // the server message.
                showToastRes(R.string.login_network_error);
                BPSTools.fail(LoginManager.getApplication(), StringResolver.getString(R.string.statistic_bp_register),
                        SuningUrl.REG_SUNING_COM + "app/registernew.do", "2",
                        StringResolver.getString(R.string.login_network_error));
                return;
            }
            //取后台返回的错误信息
            String errorMsg = (String)result.getData();
            // For any other failure, the data is treated as a message string, and an empty one
            // shows no toast.
            if (!TextUtils.isEmpty(errorMsg)) {
                showToast(errorMsg);
            }
        }
    }

    /**
     * 拦截返回键，提示用户退出注册
     *
     * @return 始终返回 true，表示已拦截返回键
     */
    @Override
    public boolean interceptBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6758, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returning true below consumes the back press, so the page stays open until a dialog
        // button is chosen.
        StatisticsTools.setClickEvent("896005003");
        showExitDialog();
        return true;
    }

    private void showExitDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6759, new Class[0], void.class).isSupported) {
            return;
        }
        // The right listener is paired with the exit label and the left with the continue label.
        RegisterGrabPasswordCloseClickListener rightClickListener = new RegisterGrabPasswordCloseClickListener(this);
        RegisterGrabPasswordNoOpClickListener leftClickListener = new RegisterGrabPasswordNoOpClickListener(this);
        showDialogWithIconRes(null, getText(R.string.register_exit_alert_content), false, getText(R.string.app_menu_exit),
                R.color.white, rightClickListener,
                getText(R.string.register_continue), R.color.login_tab_select_line, leftClickListener);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6760, new Class[0], void.class).isSupported) {
            return;
        }
        // A registered replacement would skip super.onDestroy as well.
        super.onDestroy();
    }
}
