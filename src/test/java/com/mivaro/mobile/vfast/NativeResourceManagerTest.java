package com.mivaro.mobile.vfast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mivaro.mobile.download.DownloadTestHost;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.vfast.model.NativeResource;
import com.mivaro.mobile.vfast.resource.NativeResourceDao;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Offline web packages, in the app: server answer parsed, package downloaded, handed on by the app's
 * download receiver, checked, unzipped under the app's own folder, found by page URL.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeResourceManagerTest {
    private static final String PAGE = "http://m.shop.example/act/7.html";
    private HttpServer server;
    private org.robolectric.android.controller.ServiceController<?> service;

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        service.destroy();
        java.lang.reflect.Field instance = NativeResourceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private NativeResource offlinePackage(int sourceId, String md5) throws Exception {
        byte[] zip = zip("index.html", "<html>offline</html>");
        server = DownloadTestHost.serve("/res/pkg7.zip", zip, new ArrayList<String>());
        JSONObject data = new JSONObject().put("sourceId", sourceId).put("maxversion", 3).put("packageType", "1")
                .put("resourceAddress", DownloadTestHost.url(server, "/res/pkg7.zip"))
                .put("md5Key", md5 != null ? md5 : String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip))))
                .put("urlList", new org.json.JSONArray().put(new JSONObject().put("resourceUrl", PAGE)));
        ResourceInfoTask check = new ResourceInfoTask(sourceId, 0, 0);
        check.setId(2002);
        SuningNetResult result = check.parseResponse(new JSONObject().put("code", "0").put("data", data));
        Application app = RuntimeEnvironment.getApplication();
        List<DownloadInfo> infos = DownloadTestHost.prepare(app, "com.mivaro.mobile.ebuy.nativeres.download");
        NativeResourceManager manager = NativeResourceManager.getInstance(app);
        manager.onResult(check, result);
        service = DownloadTestHost.runStartedService(app);
        DownloadTestHost.awaitStatus(infos, DownloadInfo.STATUS_FINISH);
        NativeResourceDao dao = new NativeResourceDao(app);
        for (int i = 0; i < 200 && dao.getBySourceId(sourceId).getVersion() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        return dao.getByUrl(PAGE);
    }

    private static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    @Test
    public void packageIsDownloadedUnzippedAndServedForItsPage() throws Exception {
        NativeResource resource = offlinePackage(7, null);
        assertEquals(3, resource.getVersion());
        File page = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "nativeWebCache/7/index.html");
        assertEquals("<html>offline</html>", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void packageWithWrongChecksumIsNotUnpacked() throws Exception {
        // another package than the first test's, whose unpacking may still be under way in the background
        NativeResource resource = offlinePackage(8, "0123456789abcdef0123456789abcdef");
        assertEquals(0, resource.getVersion());
        assertFalse(new File(NativeResourceManager.getCacheDir() + "8").exists());
    }
}
