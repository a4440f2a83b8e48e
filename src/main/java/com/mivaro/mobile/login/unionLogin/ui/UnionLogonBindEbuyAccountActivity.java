package com.mivaro.mobile.login.unionLogin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.login.ActivityLauncher;
import com.mivaro.mobile.login.LoginBaseActivity;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.custom.SwitchButtonView;
import com.mivaro.mobile.login.unionLogin.model.UnionLoginInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * The phone number already belongs to an account: the user binds the platform account to it by
 * logging in with that account's password. The account (extra "account", editable) and the
 * password go back to the caller, which logs in with them.
 */
public class UnionLogonBindEbuyAccountActivity extends LoginBaseActivity {

    int loginType;
    EditText accountInput;
    EditText passwordInput;
    Button confirmButton;
    boolean firstInputFilled;
    boolean secondInputFilled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.activity_unionlogon_bind_ebuy_account, true);
        setTitleRes(R.string.unionlogon_pagetitle_step1);
        setActionViewVisible(false);
        UnionLoginInfo bindModel = (UnionLoginInfo) getIntent().getSerializableExtra("model");
        loginType = bindModel != null && "AppQQProvider".equals(bindModel.providerType) ? 1 : 0;

        confirmButton = (Button) findViewById(R.id.btn_ok);
        accountInput = (EditText) findViewById(R.id.account);
        accountInput.addTextChangedListener(new UnionLogonBindEbuyAccountFirstInputWatcher(this));
        accountInput.setOnFocusChangeListener(new EbuyAccountFocusListener(this));
        accountInput.setText(getIntent().getStringExtra("account"));
        passwordInput = (EditText) findViewById(R.id.password);
        passwordInput.addTextChangedListener(new UnionLogonBindEbuyAccountSecondInputWatcher(this));
        passwordInput.setOnFocusChangeListener(new UnionLogonBindEbuyAccountFocusListener(this));
        ((SwitchButtonView) findViewById(R.id.ll_login_password_show))
                .setOnToggleListener(new UnionLogonBindEbuyAccountPasswordToggleListener(this));
        findViewById(R.id.tv_meet_trouble).setOnClickListener(new UnionLogonBindEbuyAccountActionClickListener(this,
                SuningUrl.AQ_SUNING_COM + "asc/wap/forgetpsw/show_1.do"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra("account", accountInput.getText().toString().trim());
                result.putExtra("password", passwordInput.getText().toString());
                setResult(RESULT_OK, result);
                finish();
            }
        });
        refreshButtonState();
        getPageStatisticsData().setPageName(getStatisticsName());
    }

    final void refreshButtonState() {
        confirmButton.setEnabled(firstInputFilled && secondInputFilled);
    }

    /** Opens the given page (the forgotten-password page) in the web view. */
    static void performAction(UnionLogonBindEbuyAccountActivity activity, String url) {
        if (!TextUtils.isEmpty(url)) {
            new ActivityLauncher(activity).launchWithBackground(url);
        }
    }

    @Override
    public String getStatisticsName() {
        return getString(loginType == 1 ? R.string.unionlogon_pagetitle_statistic_step1_qq
                : R.string.unionlogon_pagetitle_statistic_step1_wx);
    }
}
