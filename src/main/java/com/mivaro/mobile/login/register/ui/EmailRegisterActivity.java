/*
 * Runs the email registration screen, where the user requests a code for an email address, then
 * enters that code, a password and the rule checkbox, and submits. onCreate sets the layout and
 * calls isActionMarkShown, which binds the views and attaches the watcher and listener objects;
 * these receive this activity, and createActionView turns the four validity flags into the submit
 * button's enabled state. requestEmailCode and submitRegister send network tasks tagged with
 * distinct ids, and onJsonResult routes each reply by that id. A successful registration returns
 * the account, password and server values to the caller through the result intent and closes the
 * screen. Every method first asks PatchProxy, and when the call is reported as supported it
 * returns early, or returns the proxy's result.
 */
package com.mivaro.mobile.login.register.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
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
import com.mivaro.mobile.login.custom.verificationCode.RegetCodeButton;
import com.mivaro.mobile.login.register.task.EmailCodeRequest;
import com.mivaro.mobile.login.register.task.RegisterSubmitTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.view.DelImgView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailRegisterActivity extends LoginBaseActivity {


    AutoCompleteTextView emailInput;
    /**
     * Holds the trimmed email last read by requestEmailCode or submitRegister; the register
     * success path puts this value, not the live field text, into the result intent and
     * preferences.
     */
    String email;
    private EditText checkCodeInput;
    private String checkCode;
    EditText passwordInput;
    private String password;
    private DelImgView emailDeleteView;
    private DelImgView checkCodeDeleteView;
    ImageView passwordClearView;
    private CheckBox ruleCheckBox;
    private TextView linkView;

    private Button submitButton;
    private SwitchButtonView passwordToggle;
    private TextView customerServiceView;
    private RegetCodeButton regetCodeButton;
    /**
     * These ids tag the outgoing tasks so onJsonResult can tell the code reply from the register
     * reply; they must stay different.
     */
    private final int emailCodeRequestId = 101;
    private final int registerRequestId = 102;
    /**
     * Zero until a register request is sent; onJsonResult skips the timing report while it is
     * still zero.
     */
    private long startTime;
    private boolean submitting = false;
    /**
     * Package-visible flags read together by createActionView; ruleChecked starts true and the
     * other three start false, so the button begins disabled.
     */
    boolean emailValid = false;
    boolean checkCodeValid = false;
    boolean passwordValid = false;
    boolean ruleChecked = true;
    boolean protocolEnabledFlag = true;

    /**
     * Passed to every PatchProxy.proxy call in this class, together with each method's own number.
     */
    public static ChangeQuickRedirect patchRedirect6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect6, false, 6593, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be in place before isActionMarkShown, because every findViewById there
        // reads from it.
        setContentViewWithTitle(R.layout.activity_email_register, true);
        setActionViewVisible(false);
        setTitleRes(R.string.email_register);
        isActionMarkShown();
        // Page statistics are filled in after the views are bound, using the name from
        // getStatisticsName.
        getPageStatisticsData().setPageName(getStatisticsName());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getString(R.string.layer4_register_email));

    }

    @Override
    public String getStatisticsName() {
        // Unlike the void methods, this one returns the proxy's result when the call is supported,
        // and otherwise the step-two page name.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect6, false, 6594, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getString(R.string.page_register_statistic_step2);
    }


    /**
     * Despite its name, this binds every view on the page, attaches their listeners and sets the
     * starting state; onCreate calls it once.
     */
    private void isActionMarkShown() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect6, false, 6595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //email account
        emailInput = (AutoCompleteTextView) findViewById(R.id.email_account);
        emailDeleteView = (DelImgView) findViewById(R.id.img_email_delete);
        // Links the delete icon to the email field so it acts on that field's text.
        emailDeleteView.setOperEditText(emailInput);
        emailInput.addTextChangedListener(emailWatcher);
        //checkcCode
        checkCodeInput = (EditText) findViewById(R.id.check_code_input);
        checkCodeDeleteView = (DelImgView) findViewById(R.id.img_delete2);
        checkCodeDeleteView.setOperEditText(checkCodeInput);
        checkCodeInput.addTextChangedListener(checkCodeWatcher);
        //password
        passwordInput = (EditText) findViewById(R.id.password);
        passwordInput.addTextChangedListener(passwordWatcher);
        //pwd clear
        passwordClearView = (ImageView) findViewById(R.id.img_delete);
        passwordClearView.setOnClickListener(new ClearInputClickListener(this));
        //agreement
        ruleCheckBox = (CheckBox) findViewById(R.id.rule_checkbox);
        linkView = (TextView) findViewById(R.id.linksuning);
        //submit
        submitButton = (Button) findViewById(R.id.btn_ok);
        // Starts disabled; only createActionView enables it, once all four flags are true.
        submitButton.setEnabled(false);
        //passwordvisibility
        passwordToggle = (SwitchButtonView) findViewById(R.id.ll_login_password_show);
        //reget checkcode
        regetCodeButton = (RegetCodeButton) findViewById(R.id.get_phone_check_code_again_register);
        regetCodeButton.setOnClickListener(new AgreementToggleClickListener(this));
        // The 90-second countdown is only configured here; onJsonResult starts it after a code is
        // sent successfully.
        regetCodeButton.setTotalSeconds(90);
        //agreement
        new RegisterAgreementLinks(this, linkView);
        ruleCheckBox.setOnCheckedChangeListener(ruleCheckListener);
        //submit
        submitButton.setOnClickListener(new NextStepClickListener(this));
        //focus
        emailInput.setOnFocusChangeListener(new EmailFocusListener(this));
        checkCodeInput.setOnFocusChangeListener(new PhoneFocusListener(this));
        passwordInput.setOnFocusChangeListener(new CaptchaFocusListener(this));
        //passwordvisibility toggle
        passwordToggle.setOnToggleListener(new PasswordVisibilityToggleListener(this));
        //customer service
        customerServiceView = (TextView) findViewById(R.id.tv_contact_customer_service);
        customerServiceView.setOnClickListener(new DialPhoneClickListener(this));
        //run after a 2 second delay
        new Handler().postDelayed(new EmailRegisterFocusRunnable(this), 2000);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect6, false, 6596, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Guards against a pause before isActionMarkShown has bound the field; the keyboard is
        // hidden using the email field's window token.
        if (emailInput != null) {
            InputMethodManager imm = (InputMethodManager) emailInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect6, false, 6597, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    /**
     * Field initializers run when the activity object is built, before onCreate, so these watchers
     * and listeners already exist when isActionMarkShown attaches them.
     */
    TextWatcher emailWatcher = new EmailTextSyncWatcher(this);
    TextWatcher checkCodeWatcher = new EmailInputWatcher(this);
    TextWatcher passwordWatcher = new ClearButtonVisibilityWatcher(this);


    private RegetCodeButton.CountdownListener codeCountdownListener = new RegetCodeAdapter(this);

    CompoundButton.OnCheckedChangeListener ruleCheckListener = new EmailRegisterAgreementListener(this);

    public void createActionView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect6, false, 6598, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // For example, with a valid email and code, a valid password and the rules unchecked,
        // ruleChecked is false and the button stays disabled.
        if (emailValid && checkCodeValid && passwordValid && ruleChecked) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }


    final void submitRegister() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect6, false, 6599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the email is trimmed; the code and password are read as typed, so a space in the
        // password reaches the character check below.
        email = emailInput.getText().toString().trim();
        checkCode = checkCodeInput.getText().toString();
        password = passwordInput.getText().toString();
        // characters not allowed in a password
        Pattern pDate = Pattern.compile("[<>；;‘’\\ ]");
        Matcher pm = pDate.matcher(password);

        // The checks run in order and only the first failure is shown as a toast; no task is sent
        // unless all of them pass.
        if (TextUtils.isEmpty(email)) {
            showToastRes(R.string.register_empty_email_error);
        } else if (TextUtils.isEmpty(checkCode) || checkCode.length() < 4) {
            showToastRes(R.string.pls_input_correct_code);
        } else if (TextUtils.isEmpty(password)) {
            showToastRes(R.string.sorry_password_cant_null);
        } else if (!TextUtils.isEmpty(PasswordValidator.checkPassword(password))) {
            showToast(PasswordValidator.checkPassword(password));
        } else if (password.length() < 6 || password.length() > 20 || pm.find() || !StringResolver.isValid(password)) {
            showToastRes(R.string.show_failer_pwd);
        } else {
            BPSTools.start(this, getResources().getString(R.string.statistic_bp_register));
            // Recorded just before sending, so the success path can report the elapsed time.
            startTime = System.currentTimeMillis();

            // The fourth argument is passed to the task exactly as written.
            final RegisterSubmitTask registerTask = new RegisterSubmitTask(email, password, checkCode, "REG_NORMAL_EPP");
            registerTask.setGrabFlag(true);
            registerTask.setId(registerRequestId);
            executeTask(registerTask);

        }
    }

    final void requestEmailCode() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect6, false, 6600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        email = emailInput.getText().toString().trim();
        // Only emptiness is checked here, and an empty email sends no request.
        if (TextUtils.isEmpty(email)) {
            showToastRes(R.string.register_empty_email_error);
        } else {
            final EmailCodeRequest emailTask = new EmailCodeRequest(email);
            emailTask.setId(emailCodeRequestId);
            executeTask(emailTask);
        }
    }


    @Override
    public void onJsonResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect6, false, 6601, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replies are matched only by id; a task with any other id is ignored.
        if (task.getId() == emailCodeRequestId) {
            //邮箱获取验证码
            if (result.isSuccess()) {
                showToastRes(R.string.register_send_email_verifycode_success);
                // The resend countdown starts only after the server confirms the code was sent.
                regetCodeButton.startCountdown();

            } else {
                // On failure the data is read as a String message and shown only when non-empty.
                String snback = (String) result.getData();
                if (!TextUtils.isEmpty(snback)) {
                        showToast(snback);
                }
            }
        } else if (task.getId() == registerRequestId) {
            if (result.isSuccess()) {
                StatisticsTools.register(email);
                // Elapsed time is computed from the moment submitRegister sent the task.
                if (startTime != 0) {
                    long costTime = System.currentTimeMillis() - startTime;
                    BPSTools.success(this, getString(R.string.statistic_bp_register), costTime);
                }
                // On success the data is read as a map; the coupon ticket, the three epp values
                // and the account and password are all copied into the result intent.
                HashMap<String, String> successMap = (HashMap) result.getData();
                String supplierCouponTicket = successMap.get("couponTicket");
                String eppUrl = successMap.get("eppUrl");
                String eppNewUrl = successMap.get("eppNewUrl");
                String eppToken = successMap.get("eppToken");
                Intent intent = new Intent();
                intent.putExtra("account", email);
                intent.putExtra("password", password);
                intent.putExtra("couponTicket", supplierCouponTicket);
                intent.putExtra("eppUrl", eppUrl);
                intent.putExtra("eppNewUrl", eppNewUrl);
                intent.putExtra("eppToken", eppToken);
                // Stores the account and a register-login flag in preferences before the result is
                // set.
                SuningSP.getInstance().putPreferencesVal("register_account", email);
                SuningSP.getInstance().putPreferencesVal("is_Register_Login", true);
                // The result is set before finish so the calling screen receives RESULT_OK with
                // these extras.
                this.setResult(RESULT_OK, intent);
                this.finish();


            } else {
                // Error code 2 shows the network error toast and reports a failure against the
                // register endpoint, then returns without showing any server message.
                if (result.getErrorCode() == 2) {
                    showToastRes(R.string.login_network_error);
                    BPSTools.fail(LoginManager.getApplication(), StringResolver.resolve(R.string.statistic_bp_register),  SuningUrl.REG_SUNING_COM + "app/registernew.do", "2", StringResolver.resolve(R.string.login_network_error));
                    return;
                }
                // Any other failure shows the server's message text when it is non-empty.
                String snback = (String) result.getData();
                if (!TextUtils.isEmpty(snback)) {
                    showToast(snback);
                }
            }
        }
    }

    @Override
    public boolean interceptBack() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect6, false, 6602, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Records a click event, opens the exit dialog and returns true.
        StatisticsTools.setClickEvent("895005008");
        showExitDialog();
        return true;
    }

    private void showExitDialog() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect6, false, 6603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The left button is labelled exit and uses EmailRegisterFinishListener; the right button
        // is labelled continue and uses EmailRegisterStatsListener.
        EmailRegisterFinishListener leftClickListener = new EmailRegisterFinishListener(this);
        EmailRegisterStatsListener rightClickListener = new EmailRegisterStatsListener(this);
        showDialogWithIconRes(null, getText(R.string.register_exit_alert_content), false, getText(R.string.app_menu_exit), R.color.white, leftClickListener, getText(R.string.register_continue), R.color.login_tab_select_line, rightClickListener);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect6, false, 6604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    private static final String[] popularEmailDomains = {"qq.com", "163.com", "126.com", "sina.com", "sohu.com"};

    private static final String[] allEmailDomains = {"qq.com", "163.com", "126.com", "sohu.com", "sina.com", "hotmail.com", "foxmail.com",
            "139.com", "189.cn", "tom.com", "hotmail.com.cn", "sina.cn", "vip.qq.com", "vip.sina.com", "vip.163.com", "wo.com.cn", "21cn.com",
            "yeah.net", "netease.com"};


}
