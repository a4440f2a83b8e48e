package com.mivaro.mobile.login.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.login.LoginBaseActivity;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.common.tasks.OauthLoginTask;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

/**
 * Another app of the maker asks to log in with this app's account (extra "client_id", started by
 * the launcher). The screen names the signed-in user; the login button asks the passport for a
 * one-time code for that client (OauthLoginTask) and hands it back as the result extra "authCode".
 * Without a signed-in user the button opens the login screen first.
 */
public class EbuyAuthActivity extends LoginBaseActivity {

    private static final int REQUEST_LOGIN = 1;

    TextView appNameView;
    TextView hint1View;
    private String clientId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.activity_auth_logon, true);
        setActionViewVisible(false);
        clientId = getIntent().getStringExtra("client_id");
        appNameView = (TextView) findViewById(R.id.tv_auth_app_name);
        hint1View = (TextView) findViewById(R.id.tv_ebuy_auth_hint1);
        findViewById(R.id.btn_auth_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authorize();
            }
        });
        showUser();
    }

    private void showUser() {
        if (isLoggedIn()) {
            getUserService().queryUserInfo(false, new UserNameCallback(this));
            getUserService().queryUserInfo(false, new AuthUserInfoCallback(this));
        }
    }

    final void authorize() {
        if (!isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }
        OauthLoginTask task = new OauthLoginTask(clientId);
        showLoading();
        executeTask(task);
    }

    /** The nick name, else the user name, else the login id. */
    final String getUserDisplayName(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }
        if (!TextUtils.isEmpty(userInfo.nickName)) {
            return userInfo.nickName;
        }
        if (!TextUtils.isEmpty(userInfo.userName)) {
            return userInfo.userName;
        }
        return userInfo.logonId == null ? "" : userInfo.logonId;
    }

    @Override
    public void onJsonResult(SuningJsonTask task, SuningNetResult result) {
        dismissLoading();
        if (result.isSuccess() && !TextUtils.isEmpty((String) result.getData())) {
            Intent data = new Intent();
            data.putExtra("authCode", (String) result.getData());
            setResult(RESULT_OK, data);
            finish();
        } else {
            showToastRes(R.string.act_logon_error_11);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && isLoggedIn()) {
            showUser();
        }
    }

    @Override
    public String getStatisticsName() {
        return getString(R.string.page_logon);
    }
}
