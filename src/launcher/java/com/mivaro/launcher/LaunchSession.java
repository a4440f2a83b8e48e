package com.mivaro.launcher;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.mivaro.stub.backend.BackendStub;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** One run of the app under Robolectric, driven by {@link Launcher}. */
@RunWith(RobolectricTestRunner.class)
public class LaunchSession {
    static final String TARGET = "launch.target";
    private static final int MAX_SCREENS = Integer.getInteger("launch.maxScreens", 12);
    private static final long RUN_SECONDS = Long.getLong("launch.seconds", 8);

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private static BackendStub backend;

    /** Before the Application is made: its start already calls the backend (the IP lookup). */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStub.shared(Paths.get(System.getProperty("backend.data", "stubs/backend/sample")));
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent first = firstIntent(app, System.getProperty(TARGET, ""));
        open(first);
        for (long second = 0; second < RUN_SECONDS && screens.size() < MAX_SCREENS; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            follow(app);
        }
        System.out.println("launcher: " + screens.size() + " screen(s) shown");
        for (BackendStub.Recorded request : backend.requests()) {
            System.out.println("backend: " + request.scheme() + " " + request.method() + " " + request.host() + request.path());
        }
    }

    private Intent firstIntent(Application app, String target) {
        if (target.contains(":")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            intent.setPackage(app.getPackageName());
            return intent;
        }
        if (!target.isEmpty()) {
            return new Intent().setClassName(app, target);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            fail("the manifest names no launcher activity");
        }
        return main.setClassName(app, found.get(0).activityInfo.name);
    }

    private void follow(Application app) throws Exception {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null && screens.size() < MAX_SCREENS) {
            open(next);
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            ComponentName name = service.getComponent();
            if (name != null) {
                System.out.println("service started: " + name.getClassName());
                Robolectric.buildService(load(name.getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1);
            }
        }
    }

    private void open(Intent intent) {
        Intent resolved = intent;
        if (resolved.getComponent() == null) {
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(resolved, 0);
            if (found.isEmpty()) {
                System.out.println("launcher: no activity answers " + resolved);
                return;
            }
            resolved = new Intent(resolved).setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        }
        Class<? extends Activity> type = load(resolved.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, resolved).setup();
        screens.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        print(controller.get());
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            fail(name + " is not in the build yet");
            return null;
        }
    }

    private static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(view.getClass().getSimpleName() + ": " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
