package com.mivaro.mobile.microshop.base.initial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.TuanzhangLoginActivity;
import com.mivaro.mobile.microshop.AppTestBase;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.category.util.SearchConfigStore;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.mobile.microshop.webview.WebViewActivity;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.time.Duration;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs MS 2-5: launch routing, start-up background work, locating the city, the brand countdown. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartJobsTest extends AppTestBase {

    private static InitialActivity launch(Intent intent) {
        SearchConfigStore.putBoolean2("union_is_guided", true);
        return Robolectric.buildActivity(InitialActivity.class, intent).setup().get();
    }

    // Runs first (the locator keeps the cached fix it read at its first use in the process).
    @Test
    public void a1_startupLocateAppliesTheLastFixAndSetsTheCityCookies() {
        SuningSP sp = SuningSP.getInstance();
        sp.putPreferencesVal("ebuyLocationTimeMillis", System.currentTimeMillis() - 60000L);
        sp.putPreferencesVal("ebuyLocationCityName", "Nanjing");
        sp.putPreferencesVal("ebuyLocationProvince", "Jiangsu");
        sp.putPreferencesVal("ebuyLocationDistrict", "Xuanwu");
        sp.putPreferencesVal("ebuyLocationLatitude", "32.05");
        sp.putPreferencesVal("ebuyLocationLongitude", "118.78");
        SuningCaller.getInstance().removeAllCookies();
        launch(new Intent(RuntimeEnvironment.getApplication(), InitialActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nanjing", sp.getPreferencesVal("locationCity", ""));
        assertEquals("true", sp.getPreferencesVal("goodsDetialGpsSucess", ""));
        assertEquals("32.05", sp.getPreferencesVal("initialLocationCityLatitude", ""));
        SNAddress address = SuningApplication.getInstance().getLocationService().getAddress();
        assertEquals(address.getCityPDCode(), SuningCaller.getInstance().getCookieValue("cityCode"));
    }

    @Test
    public void anAdUriOpensTheRoutedPageAfterTheSplash() {
        InitialActivity splash = launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("grouper://open?adTypeCode=20001&adId=7&utm_source=feed")));
        Intent routed = next(5);
        assertNotNull(routed);
        assertEquals(MainActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals(1, routed.getIntExtra("main_tab_index", 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aUriWithoutAnAdCodeStillLeavesTheSplash() {
        InitialActivity splash = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("grouper://open?utm_source=feed")));
        assertNotNull(next(5));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aFailedLeaderCheckOpensTheLeaderEntry() throws Exception {
        loginToMain();
        java.nio.file.Files.delete(data.resolve("sumfs.shop.example/sumis-web/sgteam/leader/queryPersonInfo.json"));
        InitialActivity splash = launch(new Intent(RuntimeEnvironment.getApplication(), InitialActivity.class));
        TuanzhangLoginActivity entry = open(nextOf(TuanzhangLoginActivity.class, 5), TuanzhangLoginActivity.class);
        assertTrue(splash.isFinishing());
        // The entry checks again on resume, fails the same way and stays open.
        await(() -> backend.requests().stream()
                .filter(r -> r.path().equals("/sumis-web/sgteam/leader/queryPersonInfo.json")).count() >= 2);
        assertNull(next(2));
        assertFalse(entry.isFinishing());
    }

    @Test
    public void aPushedUrlOpensInTheWebViewAndBackGoesHome() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), InitialActivity.class);
        push.putExtra("pushClickUrl", "https://m.shop.example/act/123.html");
        InitialActivity splash = launch(push);
        Intent routed = next(5);
        assertNotNull(routed);
        assertEquals(WebViewActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("https://m.shop.example/act/123.html", routed.getStringExtra("background"));
        assertTrue(routed.getBooleanExtra("isToHome", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineTheSplashGoesToTheLeaderEntryWithoutStartUpWork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        startLoggedOut();
        InitialActivity splash = launch(new Intent(RuntimeEnvironment.getApplication(), InitialActivity.class));
        assertNotNull(nextOf(TuanzhangLoginActivity.class, 5));
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void initialServiceFetchesCityVersionSwitchesAndPluginCheck() throws Exception {
        reply("sumfs.shop.example", "/sumis-web/sgteam/querySwitch", "{\"head\":{\"successFlg\":\"1\"},\"data\":"
                + "{\"switchs\":[{\"key\":\"pgShareByFriendCircle\",\"value\":\"0\"},{\"key\":\"imShare\",\"value\":\"1\"}]}}");
        reply("m.shop.example", "/app/getV3Version.html", "{\"code\":\"1\",\"data\":\"7\"}");
        reply("ipservice.shop.example", "/app/getAllCityData_7.htm", "{\"data\":[]}");
        Robolectric.buildService(InitialService.class, new Intent()).create().startCommand(0, 1);
        SwitchManager switches = SwitchManager.getInstance(SuningApplication.getInstance());
        await(() -> "0".equals(switches.getSwitchValue("isShowWxCircle", ""))
                && "1".equals(switches.getSwitchValue("orderComplaintIm", ""))
                && requested("/app/getAllCityData_7.htm")
                && requested("/mpcs/switch/getConfig_checkPluginMD5Times_.html"));
    }

    @Test
    public void brandSplashCountsDownThenOpensHome() {
        ActivityController<BrandActivity> controller = Robolectric.buildActivity(BrandActivity.class).setup();
        BrandActivity brand = controller.get();
        TextView timer = brand.findViewById(R.id.tv_activity_brand);
        assertEquals("Skip 3s", timer.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("Skip 2s", timer.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent home = shadowOf(brand).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // Tapping the timer skips at once.
        BrandActivity again = Robolectric.buildActivity(BrandActivity.class).setup().get();
        again.findViewById(R.id.tv_activity_brand).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    // The start-up switches to the build's environment; a test build switches to sit or prexg.
    @Test
    public void environmentSwitchMovesTheLibraryAndIncomeFundUrls() {
        try {
            EnvironmentUrls.switchEnvironment("pre");
            EnvironmentUrls.switchEnvironment("sit");
            assertEquals("http://libsit.shop-test.example", EnvironmentUrls.libUrl);
            assertEquals("http://sumfssit.shop-test.example/sumis-web/staticRes/web/incomeFund/index.html", EnvironmentUrls.incomeFundUrl);
            EnvironmentUrls.switchEnvironment("prd");
            EnvironmentUrls.switchEnvironment("prexg");
            assertEquals("http://libprexg.shop-test.example", EnvironmentUrls.libUrl);
            assertEquals("http://sumfsprexg.shop-test.example/sumis-web/staticRes/web/incomeFund/index.html", EnvironmentUrls.incomeFundUrl);
        } finally {
            EnvironmentUrls.switchEnvironment("prd");
        }
    }
}
