package com.mivaro.mobile.login.unionLogin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.login.LoginTestApp;
import com.mivaro.mobile.login.LoginTestBase;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.common.ui.RegisterCouponHandler;
import com.mivaro.mobile.login.unionLogin.model.UnionLoginInfo;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job: registration rewards, the newcomer's red packet and the registration coupon. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class RewardsTest extends LoginTestBase {

    @Test
    public void newcomerGetsTheRedPacketAndTheRegistrationCoupon() throws Exception {
        reply("act.shop.example", "/act-wap-web/gateway/newred/packet/drawAuto.do", "{\"code\":\"1\",\"data\":true}");
        reply("reg.shop.example", "/app/appRegSendCoupon.do", "{\"ret\":{\"code\":\"COMPLETE\"}}");
        reply("m.shop.example", "/mts-web/redpackpush/private/doCheckRegularMemAndPushRedPack.do", "{}");
        SwitchManager switches = SwitchManager.getInstance(RuntimeEnvironment.getApplication());
        switches.putString("FreshmanGift", "1");
        switches.saveSwitchPreference();
        UnionLoginInfo model = new UnionLoginInfo();
        model.nickname = "Ann";
        model.providerType = "WeiXinSNAllianceLoginProvider";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UnionLogonBindSuccessActivity.class)
                .putExtra("model", model).putExtra("account", "13800001234").putExtra("custNum", "7001");
        UnionLogonBindSuccessActivity done = Robolectric.buildActivity(UnionLogonBindSuccessActivity.class, start).setup().get();
        await(() -> done.findViewById(R.id.giftpacks_layout).getVisibility() == View.VISIBLE);
        assertTrue(lastBody("/act-wap-web/gateway/newred/packet/drawAuto.do").startsWith("activityCode=new199&custNo=7001"));

        SwitchConfigManager config = SwitchConfigManager.getInstance(RuntimeEnvironment.getApplication());
        config.putString("CIFCouponReg", "{\"data\":[{\"couponScene\":\"register\"}]}");
        config.saveSwitchConfigPreference();
        new RegisterCouponHandler(true, "ticket-1"); // as LoginActivity does after a registration's login
        await(() -> lastBody("/app/appRegSendCoupon.do") != null);
        assertTrue(lastBody("/app/appRegSendCoupon.do").startsWith("couponTicket=ticket-1&couponScene=register"));
        assertEquals(1, backend.requests().stream()
                .filter(r -> r.path().endsWith("doCheckRegularMemAndPushRedPack.do")).count());
    }
}
