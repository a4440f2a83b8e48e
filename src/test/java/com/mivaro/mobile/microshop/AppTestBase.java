package com.mivaro.mobile.microshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.TuanzhangLoginActivity;
import com.mivaro.mobile.login.common.ui.LoginActivity;
import com.mivaro.mobile.login.custom.view.CustomAccountView;
import com.mivaro.mobile.login.custom.view.CustomPasswordView;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.stub.backend.BackendStub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app shell's tests: the backend stand-in answers from a fresh copy of the start
 * flow's data folder, to which a test adds its own answers.
 */
public abstract class AppTestBase {
    static final Path START_DATA = Paths.get("src/test/java/com/mivaro/mobile/microshop/base/initial/backend");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected Path data;
    protected BackendStub backend;

    @Before
    public void startBackend() throws IOException {
        data = folder.getRoot().toPath();
        try (Stream<Path> files = Files.walk(START_DATA)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(START_DATA.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to);
                }
            }
        }
        backend = BackendStub.shared(data);
        backend.useData(data);
    }

    /** The cookie store outlives the test's Application: a login must not carry into the next test. */
    @After
    public void dropCookies() {
        SuningCaller.getInstance().removeAllCookies();
    }

    /** The stand-in answers https://host/path (and http) with this text. */
    protected void reply(String host, String path, String body) throws IOException {
        Path file = data.resolve(host + path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, body);
    }

    /** The stand-in answers https://host/path (and http) with a small PNG picture. */
    protected void replyPicture(String host, String path) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Path file = data.resolve(host + path);
        Files.createDirectories(file.getParent());
        Files.write(file, png.toByteArray());
    }

    /** The picture file the last save announced to the media scanner. */
    protected static File savedPicture() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return new File(sent.get(sent.size() - 1).getData().getPath());
    }

    /** Runs the main looper (and lets the network threads work) until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The next screen started within the given seconds of main-looper time, or null. */
    protected static Intent next(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            sleep();
        }
        return null;
    }

    /**
     * The next start of this screen within the given seconds, skipping others (screens of earlier
     * tests stay subscribed to the process-wide event bus and may still start screens).
     */
    protected static Intent nextOf(Class<?> type, int seconds) {
        long end = System.currentTimeMillis() + seconds * 2000L;
        while (System.currentTimeMillis() < end) {
            Intent started = next(1);
            if (started != null && started.getComponent() != null
                    && type.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    protected static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A session of an earlier test in this process may still count: start logged out. */
    protected static void startLoggedOut() {
        SuningCaller.getInstance().removeAllCookies();
        SuningApplication.getInstance().getUserService().logoutByWeb();
    }

    /** Logs in on the leader entry against the stand-in and opens the main screen it starts. */
    protected static MainActivity loginToMain() {
        startLoggedOut();
        TuanzhangLoginActivity entry = Robolectric.buildActivity(TuanzhangLoginActivity.class).setup().get();
        entry.findViewById(R.id.btn_login).performClick();
        LoginActivity login = open(nextOf(LoginActivity.class, 2), LoginActivity.class);
        ((CustomAccountView) login.findViewById(com.mivaro.mobile.login.R.id.login_account))
                .getAccountInput().setText("13800000000");
        ((CustomPasswordView) login.findViewById(com.mivaro.mobile.login.R.id.login_password))
                .getPasswordInput().setText("secret123");
        login.findViewById(com.mivaro.mobile.login.R.id.btn_logon).performClick();
        // The leader check answers yes, so the entry screen opens home and closes.
        MainActivity main = open(nextOf(MainActivity.class, 10), MainActivity.class);
        assertTrue(entry.isFinishing());
        return main;
    }

    /** True when a request for this path reached the stand-in. */
    protected boolean requested(String path) {
        for (BackendStub.Recorded r : backend.requests()) {
            if (r.path().equals(path)) {
                return true;
            }
        }
        return false;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
