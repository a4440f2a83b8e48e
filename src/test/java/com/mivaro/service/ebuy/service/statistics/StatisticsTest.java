package com.mivaro.service.ebuy.service.statistics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.ShopScreensTestBase;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.category.SearchActivity;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogger;
import com.mivaro.service.ebuy.service.user.task.QueryUserInfoTask;
import com.mivaro.stub.backend.BackendStub;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The statistics facade as the app starts it: the trackers the Application builds hand a screen's
 * page view and the StatisticsTools events to the analytics, which uploads them when the app goes
 * to the background.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends ShopScreensTestBase {

    @Test
    public void aScreensPageViewAndItsClickReachTheAnalyticsUpload() throws Exception {
        SearchActivity search = visitSearch();
        String batch = uploadInTheBackground();
        // the page under the name the screen gives its statistics data
        assertTrue(batch, batch.contains("|" + search.getString(R.string.act_search_bomp) + "|"));
        assertTrue(batch, batch.contains("click|clickno500001001"));
    }

    /** The login's StatisticsTools event gives the analytics the member's number. */
    @Test
    public void aLoginNamesTheMemberInTheAnalyticsUpload() throws Exception {
        loginToMain();
        visitSearch();
        String batch = uploadInTheBackground();
        assertTrue(batch, batch.contains("|7000000001|"));
    }

    /** The custom HTTP log of a member request names the session's cookies but leaves out their values. */
    @Test
    public void theHttpLogNamesTheSessionCookiesWithoutTheirValues() throws Exception {
        loginToMain();
        QueryUserInfoTask task = new QueryUserInfoTask("13800000000");
        task.execute();
        URI uri = new URI(task.getOriginalRequest().getOriginUrl());
        String cookies = (String) CustomLogger.make(task, SuningApplication.getInstance(), "会员", "查询会员信息")
                .getLogMap().get("cookie");
        String authId = SuningCaller.getInstance().getCookies(uri).stream()
                .filter(cookie -> cookie.getName().equals("authId")).findFirst().get().getValue();
        assertTrue(cookies, cookies.contains("authId="));
        assertFalse(cookies, cookies.contains(authId));
    }

    /** Opens the search screen and leaves it by its back arrow, which counts its click. */
    private static SearchActivity visitSearch() {
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), SearchActivity.class.getName())).setup();
        search.get().findViewById(R.id.iv_fragment_search).performClick();
        search.pause().stop().destroy();
        return search.get();
    }

    /** The app goes to the background: the analytics sends what it holds. */
    private String uploadInTheBackground() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
                android.os.Process.myPid(), null);
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
        await(() -> upload() != null);
        return URLDecoder.decode(upload(), StandardCharsets.UTF_8);
    }

    private String upload() {
        for (BackendStub.Recorded r : backend.requests()) {
            if (r.path().equals("/sa/upload.do")) {
                return r.body();
            }
        }
        return null;
    }
}
