package com.mivaro.mobile.login.common.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.mivaro.mobile.login.ActivityLauncher;
import com.mivaro.mobile.login.LoginBaseActivity;
import com.mivaro.mobile.login.R;

/**
 * Shown after a registration from the login screen: the new user can go shopping (home), open the
 * newcomer's gift page or close. The buttons' texts and links can be replaced from the server's
 * promotion data (FreshButtonsListener).
 */
public class RegisterSuccessActivity extends LoginBaseActivity {

    Button hangoutButton;
    Button giftButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.activity_register_success, false);
        hangoutButton = (Button) findViewById(R.id.btn_gift_hangout);
        giftButton = (Button) findViewById(R.id.btn_get_gift);
        hangoutButton.setOnClickListener(new HomeClickListener(this));
        giftButton.setOnClickListener(new LinkClickListener(this));
        findViewById(R.id.iv_gift_close).setOnClickListener(new CloseClickListener(this));
    }

    /** Opens the page in the web view. */
    final void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            new ActivityLauncher(this).launchWithBackground(url);
        }
    }

    @Override
    public String getStatisticsName() {
        return getString(R.string.page_register_statistic_step2);
    }
}
