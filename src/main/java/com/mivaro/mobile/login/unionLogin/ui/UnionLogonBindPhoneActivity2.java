package com.mivaro.mobile.login.unionLogin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.login.LoginBaseActivity;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.alipay.PasswordValidator;
import com.mivaro.mobile.login.custom.SwitchButtonView;
import com.mivaro.mobile.login.unionLogin.model.UnionLoginInfo;
import com.mivaro.mobile.login.unionLogin.request.UnionRegisterTask;

/**
 * Registers a new account for a phone number and binds the platform account (extra "model") to
 * it: the user types the SMS code sent by the previous screen (extra "account" is the number) and a
 * password (UnionRegisterTask). On success UnionLogonBindYFBSuccessActivity shows the result, and
 * the account and password go back to the caller.
 */
public class UnionLogonBindPhoneActivity2 extends LoginBaseActivity {

    int sourceType;
    int loginType;
    UnionLoginInfo bindModel;
    String account;
    EditText codeInput;
    EditText passwordInput;
    Button confirmButton;
    boolean firstInputFilled;
    boolean secondInputFilled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.activity_unionlogon_bindphone2, true);
        setTitleRes(R.string.unionlogon_pagetitle_step1);
        setActionViewVisible(false);
        account = getIntent().getStringExtra("account");
        bindModel = (UnionLoginInfo) getIntent().getSerializableExtra("model");
        String provider = bindModel == null ? "" : bindModel.providerType;
        sourceType = "AppQQProvider".equals(provider) ? 1 : "EppProvider".equals(provider) ? 2 : 0;
        loginType = sourceType;

        ((TextView) findViewById(R.id.code_sent_notice_tv)).setText(getString(R.string.register_verify_code_sended_notice, account));
        codeInput = (EditText) findViewById(R.id.check_code_input);
        codeInput.addTextChangedListener(new UnionLogonBindPhone2InputWatcher(this));
        codeInput.setOnFocusChangeListener(new CodeFocusListener(this));
        passwordInput = (EditText) findViewById(R.id.password);
        passwordInput.addTextChangedListener(new UnionLogonBindPhone2SecondInputWatcher(this));
        passwordInput.setOnFocusChangeListener(new BindPhoneFocusListener(this));
        ((SwitchButtonView) findViewById(R.id.ll_login_password_show))
                .setOnToggleListener(new UnionLogonBindPhone2PasswordToggleListener(this));
        confirmButton = (Button) findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(new ConfirmBindClickListener(this));
        findViewById(R.id.tv_register_success_exit).setOnClickListener(new CancelClickListener(this));
        refreshButtonState();
        getPageStatisticsData().setPageName(getStatisticsName());
    }

    final void refreshButtonState() {
        confirmButton.setEnabled(firstInputFilled && secondInputFilled);
    }

    /** Registers with the code and the password, after the password rules. */
    final void confirmBind() {
        String code = codeInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        String rule = PasswordValidator.checkPassword(password);
        if (TextUtils.isEmpty(code)) {
            showToastRes(R.string.pls_input_correct_code);
        } else if (!TextUtils.isEmpty(rule)) {
            showToast(rule);
        } else {
            UnionRegisterTask task = new UnionRegisterTask(account, password, code, bindModel);
            task.setId(102);
            showLoading();
            executeTask(task);
        }
    }

    /** Gives up the binding: back to the phone screen. */
    final void cancelBind() {
        finish();
    }

    @Override
    public void onJsonResult(SuningJsonTask task, SuningNetResult result) {
        dismissLoading();
        if (result.isSuccess()) {
            Intent intent = new Intent(this, UnionLogonBindYFBSuccessActivity.class);
            intent.putExtra("model", bindModel);
            intent.putExtra("account", account);
            intent.putExtra("password", passwordInput.getText().toString());
            startActivityForResult(intent, 3);
        } else if (result.getData() instanceof String && !TextUtils.isEmpty((String) result.getData())) {
            showToast((String) result.getData());
        } else {
            showToastRes(R.string.act_register_error_13);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public String getStatisticsName() {
        return getString(loginType == 1 ? R.string.unionlogon_pagetitle_statistic_step1_qq
                : loginType == 2 ? R.string.unionlogon_pagetitle_statistic_step1_yfb
                : R.string.unionlogon_pagetitle_statistic_step1_wx);
    }
}
