package com.mivaro.mobile.ebuy.snsdk.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.cache.drawable.CompatGifDrawable;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ImageLoader: network download, then memory and disk cache hits, and GIF decoding, against a
 * local server.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    /** A 1x1 PNG. */
    public static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==",
            Base64.DEFAULT);

    /** A 1x1 white GIF. */
    static final byte[] GIF = Base64.decode("R0lGODlhAQABAIAAAP///wAAACwAAAAAAQABAAACAkQBADs=", Base64.DEFAULT);

    HttpServer server;
    String base;
    final AtomicInteger hits = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/a.png") ? PNG : path.equals("/a.gif") ? GIF : null;
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void loadsFromNetworkThenMemoryThenDisk() throws Exception {
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
        String url = base + "/a.png";

        ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        Result net = load(loader, url, first);
        assertNotNull(net.bitmap);
        assertTrue(net.params.loadTime >= 0);
        assertEquals(200, net.params.statusCode);
        assertTrue(first.getDrawable() instanceof SuningDrawable);
        assertEquals(1, hits.get());

        Result memory = load(loader, url, new ImageView(RuntimeEnvironment.getApplication()));
        assertEquals(0L, memory.params.loadTime);

        loader.clearMemoryCache();
        Result disk = load(loader, url, new ImageView(RuntimeEnvironment.getApplication()));
        assertNotNull(disk.bitmap);
        assertEquals(-1L, disk.params.loadTime);
        assertEquals(1, hits.get());
    }

    @Test
    public void missingImageReportsFailure() throws Exception {
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
        Result missing = load(loader, base + "/none.png", new ImageView(RuntimeEnvironment.getApplication()));
        assertNull(missing.bitmap);
        assertEquals(-2L, missing.params.loadTime);
        assertEquals(404, missing.params.statusCode);
    }

    @Test
    public void gifIsDecodedIntoFramesAndKeptOnDisk() throws Exception {
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        final Drawable[] gif = new Drawable[1];
        loader.loadGifImage(base + "/a.gif", view, -1, new ImageLoader.OnGifLoadCompleteListener() {
            @Override
            public void onGifLoadComplete(String url, Drawable drawable) {
                gif[0] = drawable;
            }
        });
        for (int i = 0; i < 500 && gif[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(gif[0] instanceof CompatGifDrawable);
        assertEquals(1, ((CompatGifDrawable) gif[0]).getNumberOfFrames());
        assertSame(gif[0], view.getDrawable());
        assertArrayEquals(GIF, loader.getGifDataFromDiskCache(base + "/a.gif"));
    }

    @Test
    public void diskImagesAreReadFromThePictureFilesTheyName() throws Exception {
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
        File picture = File.createTempFile("share", ".png");
        Files.write(picture.toPath(), PNG);
        final Result[] read = new Result[2];
        for (int k = 0; k < 2; k++) {
            final int which = k;
            loader.loadDiskImage(picture.getPath() + (k == 0 ? "" : ".gone"), (bitmap, v, u, params) -> {
                read[which] = new Result();
                read[which].bitmap = bitmap;
            });
        }
        for (int i = 0; i < 500 && (read[0] == null || read[1] == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, read[0].bitmap.getWidth());
        assertNull(read[1].bitmap);
    }

    static class Result {
        Bitmap bitmap;
        ImageLoadedParams params;
    }

    private static Result load(ImageLoader loader, String url, ImageView view) throws InterruptedException {
        final Result[] result = new Result[1];
        loader.loadImage(url, view, -1, new ImageLoader.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(Bitmap bitmap, View v, String u, ImageLoadedParams params) {
                Result r = new Result();
                r.bitmap = bitmap;
                r.params = params;
                result[0] = r;
            }
        });
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no result", result[0]);
        return result[0];
    }
}
