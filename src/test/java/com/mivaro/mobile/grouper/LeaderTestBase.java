package com.mivaro.mobile.grouper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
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
 * Base of the leader screens' tests: the backend stand-in answers the app's own URLs from files of
 * a fresh data folder (host/path).
 */
public abstract class LeaderTestBase {
    protected static final String SUMIS = "sumfs.shop.example";
    protected static final String LIB = "lib.shop.example";
    protected static final String OK_HEAD = "\"head\":{\"successFlg\":\"1\"}";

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

    /** The body (or query) of the last request the stand-in got for this path, or null. */
    protected String lastRequest(String path) {
        String seen = null;
        for (BackendStub.Recorded r : backend.requests()) {
            if (r.path().equals(path)) {
                seen = r.body() + "&" + r.query();
            }
        }
        return seen;
    }

    protected static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Lays out the list so its rows exist, and returns the row at this position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
