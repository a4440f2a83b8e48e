package com.mivaro.mobile.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.core.SuningDownloadService;
import com.mivaro.mobile.download.model.DownloadRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/** Background downloads: fetched from a local server, states broadcast, resumed after a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSNApplication.class)
public class SuningDownloadServiceTest {
    private static final String ACTION = "test.download.state";
    private final byte[] content = new byte[50000];
    private final List<String> ranges = new CopyOnWriteArrayList<String>();
    private final CountDownLatch secondHalf = new CountDownLatch(1);
    private TestSNApplication app;
    private HttpServer server;
    private List<DownloadInfo> infos;
    private ServiceController<SuningDownloadService> service;

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(content);
        app = (TestSNApplication) RuntimeEnvironment.getApplication();
        server = DownloadTestHost.serve("/files/pkg.bin", content, ranges, secondHalf);
        infos = DownloadTestHost.prepare(app, ACTION);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        secondHalf.countDown();
        server.stop(0);
    }

    private void request(int id) {
        DownloadRequest request = new DownloadRequest();
        request.setUrl(DownloadTestHost.url(server, "/files/pkg.bin"));
        request.setPrivateFileId(id);
        DownloadConstants.startDownload(app, request, ACTION);
        service = DownloadTestHost.runStartedService((Application) app);
    }

    @Test
    public void downloadsFileAndBroadcastsEachState() throws Exception {
        request(2001);
        // Progress is broadcast while the server holds back the second half.
        for (int i = 0; i < 500 && ranges.isEmpty(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        boolean progress = false;
        for (DownloadInfo info : infos) {
            progress |= info.getStatus() == DownloadInfo.STATUS_DOWNLOADING && info.getDownlength() > 0 && info.getDownlength() < content.length;
        }
        assertTrue(DownloadTestHost.statuses(infos), progress);
        secondHalf.countDown();
        DownloadInfo done = DownloadTestHost.awaitStatus(infos, DownloadInfo.STATUS_FINISH);
        assertArrayEquals(content, Files.readAllBytes(new File(done.getFiledir(), done.getFileName()).toPath()));
        com.j256.ormlite.dao.Dao<DownloadInfo, Integer> dao = app.getSuningDBHelper().getDao(DownloadInfo.class);
        assertEquals(DownloadInfo.STATUS_FINISH, dao.queryForId(2001).getStatus());
        // The last finished task stops the service.
        for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(10);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void unfinishedDownloadResumesFromStoredLengthWhenServiceRestarts() throws Exception {
        secondHalf.countDown();
        File dir = new File(app.getFilesDir(), "dl");
        dir.mkdirs();
        try (RandomAccessFile part = new RandomAccessFile(new File(dir, "pkg.bin"), "rw")) {
            part.setLength(content.length);
            part.write(content, 0, 20000);
        }
        DownloadInfo row = new DownloadInfo();
        row.setPrivateFileId(2002);
        row.setDownloadpath(DownloadTestHost.url(server, "/files/pkg.bin"));
        row.setFiledir(dir.getPath());
        row.setFileName("pkg.bin");
        row.setFilesize(content.length);
        row.setDownlength(20000);
        row.setStatus(DownloadInfo.STATUS_DOWNLOADING);
        row.setNoticeAction(ACTION);
        row.setNonWifiDownload(true);
        app.getSuningDBHelper().getDao(DownloadInfo.class).create(row);

        service = Robolectric.buildService(SuningDownloadService.class).create();

        DownloadTestHost.awaitStatus(infos, DownloadInfo.STATUS_FINISH);
        assertEquals("[bytes=20000-" + (content.length - 1) + "]", ranges.toString());
        assertArrayEquals(content, Files.readAllBytes(new File(dir, "pkg.bin").toPath()));
    }

    @Test
    public void fileOfUnknownSizeIsNotReportedFinished() throws Exception {
        // the server streams the file without telling its length
        server.createContext("/files/stream.bin", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(content);
            exchange.close();
        });
        DownloadRequest request = new DownloadRequest();
        request.setUrl(DownloadTestHost.url(server, "/files/stream.bin"));
        request.setPrivateFileId(2004);
        DownloadConstants.startDownload(app, request, ACTION);
        service = DownloadTestHost.runStartedService((Application) app);
        DownloadTestHost.awaitStatus(infos, DownloadInfo.STATUS_FAIL);
        assertFalse(DownloadTestHost.statuses(infos).contains("5"));
    }

    @Test
    public void unreachableServerEndsInFailure() throws Exception {
        server.stop(0);
        request(2003);
        DownloadTestHost.awaitStatus(infos, DownloadInfo.STATUS_FAIL);
        assertFalse(DownloadTestHost.statuses(infos).contains("5"));
    }
}
