package com.mivaro.mobile.smallshop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivaro.service.ebuy.config.PrdUrl;
import com.mivaro.stub.backend.BackendStub;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Base of the small-shop tests: the backend stand-in answers the shop's URLs from the data folder
 * beside these tests (host/path).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public abstract class ShopTestBase {
    public static final String DATA = "src/test/java/com/mivaro/mobile/smallshop/backend";
    protected BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        PrdUrl.initPrdUrl();
        backend = BackendStub.shared(Paths.get(DATA));
    }

    /** Runs the main looper (and lets the network threads work) until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Whether the stand-in was asked for this path. */
    protected boolean asked(String path) {
        return backend.requests().stream().anyMatch(r -> r.path().equals(path));
    }
}
