package com.mivaro.dl.ebuy.dynamicload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** Plugins: loaded from an apk, their screens started through the proxy activities, their services run by the proxy service. */
@RunWith(RobolectricTestRunner.class)
public class DLPluginTest {
    static final List<String> events = new ArrayList<String>();

    /** A plugin screen. */
    public static class PluginScreen extends SuningDLBaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView text = new TextView(that);
            text.setId(android.R.id.text1);
            text.setFreezesText(true);
            text.setText("plugin " + getIntent().getStringExtra("goods"));
            setContentView(text);
            events.add("create " + mFrom);
        }

        @Override
        public void onResume() {
            super.onResume();
            events.add("resume");
        }

        @Override
        public String getStatisticsTitle() {
            return "plugin";
        }
    }

    /** A plugin service. */
    public static class PluginService extends SuningDLBaseService {
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            events.add("service " + (isInternalCall() ? "host" : "proxied") + " " + intent.getStringExtra("cmd"));
            return super.onStartCommand(intent, flags, startId);
        }
    }

    private static String pluginApk() throws Exception {
        Properties config = new Properties();
        try (InputStream in = DLPluginTest.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        return config.getProperty("android_resource_apk");
    }

    private static DLIntent intentFor(Class<?> cls) {
        DLIntent intent = new DLIntent();
        intent.setPluginPackage("com.mivaro.mobile.grouper");
        intent.setPluginClass(cls.getName());
        return intent;
    }

    @Before
    public void freshManager() throws Exception {
        java.lang.reflect.Field instance = DLPluginManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void loadedPluginScreenRunsInsideTheProxyActivity() throws Exception {
        events.clear();
        Activity host = Robolectric.setupActivity(Activity.class);
        DLPluginManager manager = DLPluginManager.getInstance(host);
        assertNotNull(manager.loadApk(pluginApk(), false));
        DLIntent intent = intentFor(PluginScreen.class);
        intent.putExtra("goods", "A1");
        assertEquals(DLPluginManager.START_RESULT_SUCCESS, manager.startPluginActivity(host, intent));

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SuningDLProxyActivity.class.getName(), started.getComponent().getClassName());
        SuningDLProxyActivity proxy = Robolectric.buildActivity(SuningDLProxyActivity.class, started).setup().get();
        assertEquals("[create 1, resume]", events.toString());
        TextView content = (TextView) ((android.view.ViewGroup) proxy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("plugin A1", content.getText().toString());

        DLIntent command = intentFor(PluginService.class);
        command.putExtra("cmd", "sync");
        assertEquals(DLPluginManager.START_RESULT_SUCCESS, manager.startPluginService(host, command));
        Intent service = shadowOf(host).getNextStartedService();
        assertEquals(SuningDLProxyService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(SuningDLProxyService.class, service).create().startCommand(0, 1);
        assertTrue(events.toString(), events.contains("service proxied sync"));
    }

    @Test
    public void screenOpensInHostModeAsAnActivityOfItsOwn() {
        events.clear();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PluginScreen.class).putExtra("goods", "B2");
        PluginScreen screen = Robolectric.buildActivity(PluginScreen.class, start).setup().get();
        assertEquals("[create 0, resume]", events.toString());
        TextView content = (TextView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("plugin B2", content.getText().toString());
    }

    @Test
    public void screenInHostModeKeepsItsViewStateWhenRecreated() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PluginScreen.class).putExtra("goods", "B2");
        ActivityController<PluginScreen> controller = Robolectric.buildActivity(PluginScreen.class, start).setup();
        ((TextView) controller.get().findViewById(android.R.id.text1)).setText("edited");
        controller.recreate();
        assertEquals("edited", ((TextView) controller.get().findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void unknownPluginOrClassIsRefused() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        DLPluginManager manager = DLPluginManager.getInstance(host);
        assertNull(manager.loadApk(host.getFilesDir() + "/missing.apk", false));
        manager.loadApk(pluginApk(), false);
        DLIntent other = new DLIntent();
        other.setPluginPackage("com.example.none");
        other.setPluginClass("com.example.none.Screen");
        assertEquals(DLPluginManager.START_RESULT_NO_PKG, manager.startPluginActivity(host, other));
        DLIntent missing = intentFor(PluginScreen.class);
        missing.setPluginClass("com.mivaro.mobile.grouper.NoSuchScreen");
        assertEquals(DLPluginManager.START_RESULT_NO_CLASS, manager.startPluginActivity(host, missing));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
