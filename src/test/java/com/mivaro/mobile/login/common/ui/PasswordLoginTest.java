package com.mivaro.mobile.login.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.login.LoginManager;
import com.mivaro.mobile.login.LoginTestApp;
import com.mivaro.mobile.login.LoginTestBase;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.common.dao.LoginHistoryDao;
import com.mivaro.mobile.login.custom.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.login.custom.view.CustomAccountView;
import com.mivaro.mobile.login.custom.view.CustomPasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: password login, with the slider the passport asks for, remembered in the account history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class PasswordLoginTest extends LoginTestBase {

    /** Drags the slider's button to the right end, as a finger would. */
    static void slide(SlidingButtonLayout slider) {
        View button = slider.getChildAt(slider.getChildCount() - 1);
        float y = button.getTop() + button.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, button.getLeft() + 5, y, 0));
        for (int x = 20; x <= slider.getWidth(); x += 20) {
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
    }

    @Test
    public void loginAfterTheSliderSavesTheAccountInHistory() throws Exception {
        reply("passport.shop.example", "/ids/needVerifyCode", "{\"needVerifyCode\":true,\"isUseSlideVerifycode\":true}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CustomAccountView account = activity.findViewById(R.id.login_account);
        CustomPasswordView password = activity.findViewById(R.id.login_password);
        SlidingButtonLayout slider = activity.findViewById(R.id.account_sliding_layout);

        account.getAccountInput().requestFocus();
        account.getAccountInput().setText("13800001234");
        password.getPasswordInput().requestFocus(); // leaving the account asks whether a check is needed
        await(() -> slider.getVisibility() == View.VISIBLE);
        password.getPasswordInput().setText("abc12345");

        assertFalse("login waits for the slider", activity.findViewById(R.id.btn_logon).isEnabled());

        slide(slider);
        click(activity, R.id.btn_logon);
        await(activity::isFinishing);
        assertTrue(lastBody("/ids/login").contains("slideVerifyCode="));
        assertEquals("13800001234", new LoginHistoryDao(LoginManager.getInstance().getDatabase())
                .getTop5LoginHistory().get(0).getUsername());
    }

    @Test
    public void wrongPasswordIsClearedAndNotRemembered() throws Exception {
        reply("passport.shop.example", "/ids/needVerifyCode", "{\"needVerifyCode\":false}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CustomAccountView account = activity.findViewById(R.id.login_account);
        CustomPasswordView password = activity.findViewById(R.id.login_password);
        account.getAccountInput().setText("13800001234");
        password.getPasswordInput().setText("wrong999");
        click(activity, R.id.btn_logon);
        await(() -> password.getPasswordText().isEmpty());
        assertEquals("The password is wrong", lastToast()); // 4 tries left
        assertEquals(null, lastBody("/ids/trustLogin"));
        assertFalse(activity.isFinishing());
        assertTrue(new LoginHistoryDao(LoginManager.getInstance().getDatabase()).getTop5LoginHistory().isEmpty());
    }
}
