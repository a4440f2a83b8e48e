package com.mivaro.mobile.microshop.base.version;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.mivaro.mobile.download.core.SuningDownloadService;
import com.mivaro.mobile.download.DownloadConstants;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.AppTestBase;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.version.b.CheckUpdateTask;
import com.mivaro.mobile.microshop.base.version.b.HotfixInfo;
import com.mivaro.mobile.microshop.base.version.ui.VersionUpdateActivity;
import com.mivaro.mobile.microshop.base.version.utils.ApkUtils;
import com.mivaro.mobile.microshop.base.version.utils.UpdateHelper;
import com.mivaro.mobile.microshop.base.version.view.DownloadReceiver;

import java.io.File;
import java.math.BigInteger;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Jobs MS 7 and 8: the update check, prompt and download, and the hot-fix patch from the same check. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndPatchTest extends AppTestBase {
    private static final String FILES = "https://vfast.shop.example/files/";

    /** The channel-pack service answers the app's check with this "data" object. */
    private void answerCheck(String data) throws Exception {
        URL url = new URL(new CheckUpdateTask().getUrl());
        reply(url.getHost(), url.getPath(), "{\"code\":\"1\",\"data\":" + data + "}");
    }

    private Path serve(String name, byte[] bytes) throws Exception {
        URL url = new URL(FILES + name);
        Path file = data.resolve(url.getHost() + url.getPath());
        Files.createDirectories(file.getParent());
        return Files.write(file, bytes);
    }

    private static MainActivity openHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void theMainScreenChecksForAnUpdateAndTheUpdateScreenPromptsAndDownloadsIt() throws Exception {
        answerCheck("{\"packid\":\"77\",\"packtype\":\"1\",\"switchtype\":\"1\",\"packversion\":\"9.9.9\",\"packnversion\":\"999\","
                + "\"remark\":\"Faster start\",\"sign\":\"AB:CD\",\"resourceaddrall\":\"" + FILES + "app-999.apk\"}");
        openHome();
        await(() -> FILES.concat("app-999.apk").equals(UpdateHelper.loadUpdateInfo().getResourceAddrAll()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VersionUpdateActivity.class);
        intent.putExtra("is_Manual_Update", true);
        Robolectric.buildActivity(VersionUpdateActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull("no update prompt", prompt);
        assertTrue(prompt.isShowing());
        assertTrue(((TextView) prompt.findViewById(R.id.tv_upgrade_message)).getText().toString().contains("Faster start"));
        prompt.findViewById(R.id.upgrade_normal).performClick();
        Intent download = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (SuningDownloadService.class.getName().equals(i.getComponent().getClassName())) {
                download = i;
            }
        }
        assertNotNull("the package download did not start", download);
        DownloadInfo info = download.getExtras().getParcelable(DownloadConstants.KEY_DOWNLOAD_INFO);
        assertEquals(FILES + "app-999.apk", info.getDownloadpath());

        // The package downloads, but it does not carry the signature the check named: nothing is installed.
        serve("app-999.apk", "not a signed package".getBytes());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Robolectric.buildService(SuningDownloadService.class, download).create().startCommand(0, 1);
        await(() -> ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.act_update_download_error_apk)));
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_VIEW.equals(i.getAction()) || Intent.ACTION_INSTALL_PACKAGE.equals(i.getAction()));
        }
    }

    @Test
    public void aHotFixFromTheCheckIsDownloadedOnWifiAndStoredForTheNextStart() throws Exception {
        byte[] jar = "patch classes".getBytes();
        serve("fix-3.jar", jar);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(jar)));
        answerCheck("{\"hotfixData\":{\"fileaddr\":\"" + FILES + "fix-3.jar\",\"fileversion\":\"3\",\"sign\":\"" + md5 + "\",\"status\":1}}");
        HotfixInfo.enabled = false;
        // A hot fix downloads on Wi-Fi only.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        openHome();
        await(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService()) != null; ) {
                if (SuningDownloadService.class.getName().equals(i.getComponent().getClassName())) {
                    return true;
                }
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            }
            return false;
        });
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SuningDownloadService.class, started).create().startCommand(0, 1);
        File patch = new File(SuningApplication.getInstance().getDir("fix", 0),
                ApkUtils.getAppVersionCode(RuntimeEnvironment.getApplication()) + ".jar");
        await(() -> HotfixInfo.enabled && patch.exists());
        assertArrayEquals(jar, Files.readAllBytes(patch.toPath()));
    }

    @Test
    public void aFailedPreviewPackageDownloadIsNotToldAsDownloaded() {
        DownloadInfo info = new DownloadInfo();
        info.setNoticeAction("com.mivaro.mobile.ebuy.nativeres.preview");
        info.setStatus(9);
        new DownloadReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra(DownloadConstants.EXTRA_DOWNLOAD_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
