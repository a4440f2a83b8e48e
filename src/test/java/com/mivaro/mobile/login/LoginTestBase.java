package com.mivaro.mobile.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.service.ebuy.config.PrdUrl;
import com.mivaro.stub.backend.BackendStub;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the login part's tests: the backend stand-in answers the app's own URLs from files of a
 * fresh data folder (host/path), with one passport account, "13800001234" / "abc12345".
 */
public abstract class LoginTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected Path data;
    protected BackendStub backend;

    @Before
    public void startBackend() throws IOException {
        PrdUrl.initPrdUrl();
        SuningCaller.getInstance().removeAllCookies();
        data = folder.getRoot().toPath();
        Files.writeString(data.resolve("users"), "13800001234 abc12345 7001 161\n");
        backend = BackendStub.shared(data);
    }

    /** The stand-in answers https://host/path (and http) with this JSON. */
    protected void reply(String host, String path, String json) throws IOException {
        Path file = data.resolve(host + path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    /** Runs the main looper (and lets the network threads work) until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The body of the last request the stand-in got for this path, or null. */
    protected String lastBody(String path) {
        String body = null;
        for (BackendStub.Recorded r : backend.requests()) {
            if (r.path().equals(path)) {
                body = r.body();
            }
        }
        return body;
    }

    protected static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null
                : String.valueOf(((TextView) ShadowToast.getLatestToast().getView()).getText());
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("enabled " + id, view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
