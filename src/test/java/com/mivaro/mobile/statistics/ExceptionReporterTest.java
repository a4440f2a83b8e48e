package com.mivaro.mobile.statistics;

import static org.junit.Assert.assertEquals;

import com.mivaro.statistics.MonitorTestServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Business exceptions reach the monitor's server as business data. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionReporterTest {

    @Before
    public void setUp() throws Exception {
        MonitorTestServer.startMonitor(RuntimeEnvironment.getApplication());
    }

    @Test
    public void reportedExceptionIsUploaded() throws Exception {
        ExceptionReporter.reportBusiException(ExceptionReporterTest.class, "https://api.shop.example/home.json",
                "tuike-home-1001", "home data missing");
        MonitorTestServer.await(() -> MonitorTestServer.upload("busi") != null);
        String[] fields = MonitorTestServer.upload("busi").get("data").split("\\|", -1);
        assertEquals("ExceptionReporterTest", fields[1]);
        assertEquals("https://api.shop.example/home.json", fields[3]);
        assertEquals("tuike-home-1001", fields[7]);
    }

    @Test(expected = RuntimeException.class)
    public void missingDetailIsRejected() {
        ExceptionReporter.reportException("chat", "ChatActivity", "https://api.shop.example/a", "1", null, null);
    }
}
