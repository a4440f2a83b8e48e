package com.mivaro.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.mivaro.statistics.funtion.NativeCrashHandler;
import com.mivaro.statistics.tools.DatabaseHelper;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.util.NativeCrashSender;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Java and native crash capture, stored first and uploaded on the next send. A plain Application:
 * the app's analytics would chain its crash handler to the platform's, which a JVM doesn't have.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashCaptureTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MonitorTestServer.startMonitor(app);
    }

    @Test
    public void uncaughtExceptionIsStoredThenUploaded() throws Exception {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(DatabaseHelper.getInstance(app).getValue("crash_data").length() > 0);

        StatisticsService.getInstance().getHandler().sendEmptyMessage(2);
        MonitorTestServer.await(() -> MonitorTestServer.upload("crash") != null);
        String record = MonitorTestServer.upload("crash").get("data");
        String trace = new String(Base64.decode(record.substring(record.lastIndexOf('|') + 1), Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(trace, trace.contains("IllegalStateException: boom"));
        // sent, so no longer kept
        MonitorTestServer.await(() -> DatabaseHelper.getInstance(app).getValue("crash_data").isEmpty());
    }

    @Test
    public void nativeCrashFilesAreSentAndRemovedOnlyWhenTaken() throws Exception {
        File dir = new File(NativeCrashHandler.getNativeDirectoryName(app));
        dir.mkdirs();
        File crash = new File(dir, "crash1.txt");
        try (FileWriter writer = new FileWriter(crash)) {
            writer.write("signal 11 (SIGSEGV)");
        }
        String url = StatisticsService.getInstance().getUploadUrl();

        MonitorTestServer.uploadStatus = 500;
        NativeCrashSender.sendNativeCrashData(url, app, "test-key");
        assertTrue(crash.exists());

        MonitorTestServer.uploadStatus = 200;
        NativeCrashSender.sendNativeCrashData(url, app, "test-key");
        assertFalse(crash.exists());
        String report = MonitorTestServer.uploads.get(MonitorTestServer.uploads.size() - 1).get("data");
        assertTrue(report, report.contains(Base64.encodeToString("signal 11 (SIGSEGV)".getBytes(), Base64.NO_WRAP)));
        assertEquals("nativeCrash", MonitorTestServer.uploads.get(0).get("type"));
    }
}
