package com.mivaro.mobile.ucwv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.ucwv.utils.shake.ShakeApiForJS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** Shake: a shake answers the page's callback once; shortcut: the page's shortcut is put on the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ShakeAndShortcutTest {

    private static void shakeTo(ShadowSensorManager sensors, Sensor sensor, float value) throws InterruptedException {
        Thread.sleep(80);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{value, value, value}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shakeAnswersThePageOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BusyWebView webView = new BusyWebView(activity);
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShakeApiForJS shake = new ShakeApiForJS(activity, new CallbackContext("s1", webView));
        shake.startShake();

        shakeTo(sensors, accelerometer, 0f);
        shakeTo(sensors, accelerometer, 0.5f);
        assertNull(shadowOf((android.webkit.WebView) webView.getCoreView()).getLastLoadedUrl());
        shakeTo(sensors, accelerometer, 20f);
        String answer = "javascript:snapp.callbackFromNative(\"s1\",true,0,[true],false);";
        assertEquals(answer, shadowOf((android.webkit.WebView) webView.getCoreView()).getLastLoadedUrl());
        shakeTo(sensors, accelerometer, -20f);
        assertEquals(answer, shadowOf((android.webkit.WebView) webView.getCoreView()).getLastLoadedUrl());
        shake.stopShake();
    }

    @Test
    public void shortcutGoesToLauncherWithDefaultIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent page = new Intent().putExtra(CreateShortcutUtil.SHORTCUT_NAME, "Deals")
                .putExtra(CreateShortcutUtil.SHORTCUT_ROUTECODE, "suning://route?adTypeCode=1002");
        CreateShortcutUtil.createShortCut(app, page);
        Intent shortcut = null;
        for (int i = 0; i < 100 && shortcut == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                    shortcut = sent;
                }
            }
        }
        assertEquals("Deals", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertNotNull(shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
        Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("suning://route?adTypeCode=1002", target.getDataString());
        assertEquals("com.mivaro.mobile.microshop.base.initial.InitialActivity",
                app.getPackageManager().resolveActivity(target, 0).activityInfo.targetActivity);
        assertEquals("Shortcut created", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortcutWhoseIconCannotLoadGetsTheDefaultIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent page = new Intent().putExtra(CreateShortcutUtil.SHORTCUT_NAME, "Sale")
                .putExtra(CreateShortcutUtil.SHORTCUT_PIC_URL, "http://icons.unreachable.example/sale.png")
                .putExtra(CreateShortcutUtil.SHORTCUT_ROUTECODE, "suning://route?adTypeCode=1002");
        CreateShortcutUtil.createShortCut(app, page);
        for (int i = 0; i < 100 && shadowOf(app).getBroadcastIntents().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("Sale", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertNotNull(shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
    }
}
