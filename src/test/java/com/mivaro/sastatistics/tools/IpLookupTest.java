package com.mivaro.sastatistics.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivaro.stub.backend.BackendStub;

import java.io.IOException;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** IP location: at the app's start the analytics and the monitor look up the device's region, answered by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IpLookupTest {
    static BackendStub backend;

    /** Runs before the Application is made, whose start sends the lookup. */
    @BeforeClass
    public static void startBackend() throws IOException {
        backend = BackendStub.shared(Paths.get("stubs/backend/sample"));
    }

    @Test
    public void appStartLooksUpTheRegionOnTheStandIn() throws Exception {
        PreferenceHelper cache = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        com.mivaro.statistics.tools.StatisticsService monitor = com.mivaro.statistics.tools.StatisticsService.getInstance();
        for (int i = 0; i < 250 && !("南京".equals(cache.getString("city")) && monitor.new SystemInfo().toMap().get("location").endsWith("&1")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("南京", cache.getString("city"));
        assertEquals("江苏", cache.getString("province"));
        assertTrue(backend.requests().stream().anyMatch(r -> r.host().equals("int.dpool.sina.com.cn") && r.path().equals("/iplookup/iplookup.php")));
        // the monitor's own lookup: the province loses its suffix and the city is named in full
        assertEquals("江苏&南京市&1", monitor.new SystemInfo().toMap().get("location"));
    }
}
