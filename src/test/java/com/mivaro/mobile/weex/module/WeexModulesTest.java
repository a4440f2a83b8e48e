package com.mivaro.mobile.weex.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.mivaro.mobile.weex.WeexInitializer;
import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXModuleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;

/** The JS modules of the app: APK download and install ("snapp"), package check, open URL ("event"). */
@RunWith(RobolectricTestRunner.class)
public class WeexModulesTest {
    private static final byte[] APK = "apk-bytes".getBytes();
    private HttpServer server;
    private Activity activity;
    private WXSDKInstance page;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", ex -> {
            ex.sendResponseHeaders(200, APK.length);
            ex.getResponseBody().write(APK);
            ex.close();
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeexInitializer.init(activity.getApplication());
        page = new WXSDKInstance(activity);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
    }

    private void call(String module, String method, Object... args) {
        WXModuleManager.callModuleMethod(page.getInstanceId(), module, method, args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks "OK" in the install dialog and waits for the download thread to finish. */
    private Intent confirmDownload(String message) throws InterruptedException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void downloadAppAsksThenDownloadsAndInstalls() throws Exception {
        call("snapp", "downloadApp", "2.0", "New version", url("/app.apk"));
        Intent install = confirmDownload("New version");
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "2.0.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void failedDownloadOrNoStorageInstallsNothing() throws Exception {
        call("snapp", "downloadApp", "2.0", "New version", url("/missing.apk"));
        assertNull(confirmDownload("New version"));
        assertEquals("下载失败，请重试！", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        call("snapp", "downloadApp", "2.0", "Again", url("/app.apk"));
        assertNull(confirmDownload("Again"));
        assertEquals("已经存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkInstallAnswersAndOpenUrlStartsWeexPage() {
        final Object[] answer = new Object[1];
        JSCallback callback = data -> answer[0] = data;
        call("snapp", "checkInstall", activity.getPackageName(), callback);
        assertEquals("true", ((Map<?, ?>) answer[0]).get("result"));
        call("snapp", "checkInstall", "com.example.absent", callback);
        assertEquals("false", ((Map<?, ?>) answer[0]).get("result"));

        call("event", "openURL", "//m.shop.example/p?id=1");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://m.shop.example/p?id=1", open.getDataString());
        assertTrue(open.hasCategory("com.taobao.android.intent.category.SNWEEX"));
        call("event", "openURL", "");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
