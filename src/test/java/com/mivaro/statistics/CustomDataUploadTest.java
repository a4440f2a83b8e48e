package com.mivaro.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.mivaro.statistics.tools.DatabaseHelper;
import com.mivaro.statistics.tools.StatisticsService;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Custom and business data, the send queue that keeps failed batches, and log-file upload. */
@RunWith(RobolectricTestRunner.class)
public class CustomDataUploadTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MonitorTestServer.startMonitor(app);
    }

    @Test
    public void customAndBusinessDataAreUploaded() throws Exception {
        CloudytraceStatisticsProcessor.setCustomData("home", "floor", "{\"id\":7}", false, true);
        CloudytraceStatisticsProcessor.setBusiExceptionData("shop", "", "2", "list missing", "1001", "", "1", "", "1");

        MonitorTestServer.await(() -> MonitorTestServer.upload("cus") != null && MonitorTestServer.upload("busi") != null);
        String[] cus = MonitorTestServer.upload("cus").get("data").split("\\|");
        assertEquals("home", cus[1]);
        assertEquals("floor", cus[3]);
        assertEquals("{\"id\":7}", new String(Base64.decode(cus[4], Base64.DEFAULT)));
        assertTrue(MonitorTestServer.upload("busi").get("data").contains("|1001|"));
        assertEquals("test-key", MonitorTestServer.upload("cus").get("appKey"));
    }

    @Test
    public void failedBatchIsQueuedAndResentLater() throws Exception {
        MonitorTestServer.uploadStatus = 500;
        CloudytraceStatisticsProcessor.setCustomData("cart", "add", "sku-1", false, true);
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        MonitorTestServer.await(() -> db.hasData("sendQueuecus"));

        MonitorTestServer.uploadStatus = 200;
        MonitorTestServer.uploads.clear();
        StatisticsService.getInstance().getHandler().sendEmptyMessage(2);
        MonitorTestServer.await(() -> MonitorTestServer.upload("cus") != null && !db.hasData("sendQueuecus"));
        assertTrue(MonitorTestServer.upload("cus").get("data").contains("|cart|"));
    }

    @Test
    public void recordSetDuringASendGoesOutOnceAtTheNextFlush() throws Exception {
        CloudytraceStatisticsProcessor.setCustomData("home", "open", "1", false, true);
        CloudytraceStatisticsProcessor.setCustomData("cart", "add", "sku-2", false, false);
        MonitorTestServer.await(() -> MonitorTestServer.upload("cus") != null);

        MonitorTestServer.uploads.clear();
        StatisticsService.getInstance().getHandler().sendEmptyMessage(2);
        MonitorTestServer.await(() -> MonitorTestServer.upload("cus") != null);
        String data = MonitorTestServer.upload("cus").get("data");
        assertTrue(data, data.contains("|cart|") && !data.contains("|home|"));
    }

    @Test
    public void logDirectoryIsZippedAndUploaded() throws Exception {
        File dir = new File(app.getFilesDir(), "applog");
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, "app.log"))) {
            writer.write("line 1\nline 2\n");
        }
        List<Integer> results = new CopyOnWriteArrayList<>();
        CloudytraceStatisticsProcessor.uploadLogFile(dir.getAbsolutePath(), null, true, false, false, results::add);

        // zipped, uploaded, then the source directory is deleted
        MonitorTestServer.await(() -> results.contains(0) && !dir.exists());
        assertEquals(1, (int) results.get(0));
        assertTrue(Integer.parseInt(MonitorTestServer.upload("logfile").get("size")) > 0);
    }

    @Test
    public void queuedLogFileRowThatCannotBeParsedIsDropped() throws Exception {
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        StatisticsService.getInstance().saveToQueue("not json", "sendQueueLogFile");
        assertTrue(db.hasData("sendQueueLogFile"));

        StatisticsService.getInstance().getHandler().sendEmptyMessage(2);
        MonitorTestServer.await(() -> !db.hasData("sendQueueLogFile"));
    }

    @Test
    public void missingLogDirectoryIsReported() {
        List<Integer> results = new CopyOnWriteArrayList<>();
        CloudytraceStatisticsProcessor.uploadLogFile("/no/such/dir", null, true, false, false, results::add);
        assertEquals(102, (int) results.get(0));
    }
}
