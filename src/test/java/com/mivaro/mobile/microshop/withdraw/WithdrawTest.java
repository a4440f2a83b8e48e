package com.mivaro.mobile.microshop.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.ShopJobsTestBase;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.withdraw.activity.WithDrawActivity;
import com.mivaro.mobile.microshop.withdraw.activity.WithDrawResultActivity;
import com.mivaro.mobile.microshop.withdraw.activity.WithDrawSendCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Withdraw earnings (MS 22): real-name account, balance, SMS code, submit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class WithdrawTest extends ShopJobsTestBase {

    private WithDrawSendCodeActivity codePage() {
        return start(WithDrawSendCodeActivity.class, new Intent()
                .putExtra("withdrawMoney", "25.50").putExtra("withdrawAuthPnone", "13800001234"));
    }

    @Test
    public void withdrawShowsTheBalanceAndGoesThroughTheCodeToTheResult() throws Exception {
        replySumis("autonym/information.json", ok("{\"resultCode\":\"1\",\"name\":\"Zhang San\",\"phoneNum\":\"13800001234\"}"));
        replySumis("member/extract/queryCash.json", ok("{\"commissions\":\"25.50\",\"maxAmt\":\"20000\"}"));
        WithDrawActivity page = start(WithDrawActivity.class, new Intent().putExtra("withdrawEncryAccount", "zs***@mail"));
        await(() -> "25.50".equals(text(page, R.id.tv_withdraw_money)));
        assertEquals("Z**ng San", text(page, R.id.withdraw_name));
        assertEquals("zs***@mail", text(page, R.id.withdraw_account));
        assertEquals(View.GONE, page.findViewById(R.id.layout_bind_phone).getVisibility());
        page.findViewById(R.id.btn_withdraw).performClick();

        WithDrawSendCodeActivity code = follow(page, WithDrawSendCodeActivity.class);
        assertTrue(text(code, R.id.tv_sendcode_tips).contains("138****1234"));
        replySumis("vcsms/sendAuthCode.json", ok("{\"code\":\"1\"}"));
        code.findViewById(R.id.btn_sendcode).performClick();
        await(() -> code.getString(R.string.sendcode_sucess).equals(lastToast()));
        assertTrue(lastRequest(WEB + "vcsms/sendAuthCode.json").contains("phone=13800001234"));

        replySumis("vcsms/validateAuthCode.json", ok("{\"code\":\"1\"}"));
        ((EditText) code.findViewById(R.id.et_withdraw_authcode)).setText("654321");
        code.findViewById(R.id.btn_sendcode_withdraw).performClick();
        await(() -> code.isFinishing());
        assertTrue(lastRequest(WEB + "vcsms/validateAuthCode.json").contains("authcode=654321"));

        replySumis("member/extract/withdrawalApplication.json", ok("{\"resultCode\":\"1\",\"commissions\":\"0.00\"}"));
        WithDrawResultActivity result = follow(code, WithDrawResultActivity.class);
        await(() -> result.getString(R.string.withdraw_successful_text).equals(text(result, R.id.tv_withdraw_result)));
        assertTrue(lastRequest(WEB + "member/extract/withdrawalApplication.json").contains("amount=25.50"));
        assertTrue(text(result, R.id.tv_account_balance).endsWith("0.00"));
    }

    @Test
    public void aWrongSmsCodeIsRefusedWithAMessageAndTheUserStays() throws Exception {
        replySumis("vcsms/validateAuthCode.json", ok("{\"code\":\"0\"}"));
        WithDrawSendCodeActivity code = codePage();
        code.findViewById(R.id.btn_sendcode_withdraw).performClick();
        assertNull("no code typed: nothing is sent", lastRequest(WEB + "vcsms/validateAuthCode.json"));

        ((EditText) code.findViewById(R.id.et_withdraw_authcode)).setText("111111");
        code.findViewById(R.id.btn_sendcode_withdraw).performClick();
        await(() -> code.getString(R.string.check_code_fail).equals(lastToast()));
        assertNull(shadowOf(code).getNextStartedActivity());
        assertTrue(!code.isFinishing());
    }

    @Test
    public void withoutABoundPhoneTheBindRowShowsAndWithdrawDoesNothing() throws Exception {
        replySumis("autonym/information.json", ok("{\"resultCode\":\"1\",\"name\":\"Li\",\"phoneNum\":\"\"}"));
        replySumis("member/extract/queryCash.json", ok("{\"commissions\":\"25.50\"}"));
        WithDrawActivity page = start(WithDrawActivity.class, new Intent());
        await(() -> "25.50".equals(text(page, R.id.tv_withdraw_money)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_bind_phone).getVisibility());
        assertEquals("L*", text(page, R.id.withdraw_name));
        page.findViewById(R.id.btn_withdraw).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aBalanceOfExactlyOneCanBeWithdrawn() throws Exception {
        replySumis("autonym/information.json", ok("{\"resultCode\":\"1\",\"name\":\"Zhang San\",\"phoneNum\":\"13800001234\"}"));
        replySumis("member/extract/queryCash.json", ok("{\"commissions\":\"1.00\"}"));
        WithDrawActivity page = start(WithDrawActivity.class, new Intent());
        await(() -> "1.00".equals(text(page, R.id.tv_withdraw_money)));
        page.findViewById(R.id.btn_withdraw).performClick();
        assertTrue(page.isFinishing());
        follow(page, WithDrawSendCodeActivity.class);
    }

    @Test
    public void aFailedWithdrawShowsTheTryAgainPage() throws Exception {
        replySumis("member/extract/withdrawalApplication.json", ok("{\"resultCode\":\"0\"}"));
        WithDrawResultActivity result = start(WithDrawResultActivity.class, new Intent().putExtra("withdrawMoney", "3"));
        await(() -> result.getString(R.string.withdraw_failed_text).equals(text(result, R.id.tv_withdraw_result)));
        assertEquals(result.getString(R.string.withdraw_try_again), text(result, R.id.tv_withdraw_btn));
    }
}
