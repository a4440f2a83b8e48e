package com.mivaro.statistics;

import org.robolectric.annotation.Config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.mivaro.statistics.tools.DatabaseHelper;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.stub.backend.BackendStub;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Monitor start-up, the settings it fetches and keeps, and the sampling rules they drive. */
@RunWith(RobolectricTestRunner.class)
// The library on its own: the app's SuningApplication starts it with the app's own settings.
@Config(application = Application.class)
public class MonitorStartupTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        MonitorTestServer.start();
        MonitorTestServer.resetMonitor();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void startFetchesSettingsAndUploadsSystemInfo() throws Exception {
        MonitorTestServer.settings = "{\"collectionStrategy\":1,\"testMode\":0,\"httpSampleRate\":0,"
                + "\"urlWhiteList\":{\"http://api\\\\.shop\\\\.example/.*\":100}}";
        CloudytraceStatisticsProcessor.setAppKey("test-key").enableLocation(false).enableNativeCrash(false).start(app);

        MonitorTestServer.await(() -> MonitorTestServer.upload("sys") != null);
        StatisticsService service = StatisticsService.getInstance();
        assertEquals(1, service.getSettings().getCollectionStrategy());
        assertEquals("test-key", MonitorTestServer.upload("sys").get("appKey"));
        // the answer is kept in the provider for the next start
        assertTrue(DatabaseHelper.getInstance(app).getValue("setting").contains("collectionStrategy"));
        // whitelisted URLs use their own rate, the others the HTTP rate (0 here)
        assertTrue(StatisticsUtils.isUrlSampled("http://api.shop.example/list?x=1"));
        assertFalse(StatisticsUtils.isUrlSampled("http://other.shop.example/list"));
    }

    @Test
    public void unusableSettingsLeaveCollectionOff() throws Exception {
        MonitorTestServer.settings = "not json";
        CloudytraceStatisticsProcessor.setAppKey("test-key").enableLocation(false).enableNativeCrash(false).start(app);

        MonitorTestServer.await(() -> MonitorTestServer.upload("sys") != null);
        assertFalse(StatisticsUtils.shouldGetHttpData());
        assertFalse(StatisticsUtils.isUrlSampled("http://api.shop.example/list"));
    }

    @Test
    public void sessionEndsWhenTheAppGoesToTheBackground() throws Exception {
        MonitorTestServer.startMonitor(app);
        CloudytraceStatisticsProcessor.onResume(app);
        CloudytraceStatisticsProcessor.setCustomData("home", "open", "1");
        CloudytraceStatisticsProcessor.onPause(app);

        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
                android.os.Process.myPid(), null);
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // the session's "start|end" and what was collected are sent
        MonitorTestServer.await(() -> MonitorTestServer.upload("cus") != null && MonitorTestServer.upload("run") != null);
        String time = MonitorTestServer.upload("run").get("data").split("!@!time_data:")[1];
        assertTrue(time, time.matches("\\d{14,}\\|\\d{14,}.*"));
    }

    @Test
    public void regionComesFromTheFallbackWhenTheLookupServiceFails() throws Exception {
        // the stand-in answers the lookup service with 404 and the fallback with the sample
        Path data = Files.createTempDirectory("iplookup");
        Path fallback = data.resolve("int.dpool.sina.com.cn/iplookup/iplookup.php");
        Files.createDirectories(fallback.getParent());
        Files.copy(Paths.get("stubs/backend/sample/int.dpool.sina.com.cn/iplookup/iplookup.php"), fallback);
        BackendStub.shared(data);
        CloudytraceStatisticsProcessor.setAppKey("test-key").enableLocation(true).enableNativeCrash(false).start(app);

        MonitorTestServer.await(() -> "江苏&南京市&2".equals(StatisticsService.getInstance().new SystemInfo().toMap().get("location")));
    }

    @Test(expected = RuntimeException.class)
    public void startWithoutAppKeyFails() {
        CloudytraceStatisticsProcessor.setAppKey(null).start(app);
    }
}
