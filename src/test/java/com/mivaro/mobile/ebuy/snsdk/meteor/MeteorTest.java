package com.mivaro.mobile.ebuy.snsdk.meteor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoaderTest;
import com.mivaro.mobile.ebuy.snsdk.meteor.booster.ErrorBooster;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Meteor hands each activity one booster that follows its lifecycle and loads images into views.
 */
@RunWith(RobolectricTestRunner.class)
public class MeteorTest {
    HttpServer server;
    String url;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, ImageLoaderTest.PNG.length);
            exchange.getResponseBody().write(ImageLoaderTest.PNG);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/m.png";
        Meteor.get().init(true, -1);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void activityBoosterLoadsUntilActivityIsDestroyed() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        Booster booster = Meteor.with(activity);
        assertSame(booster, Meteor.with(activity));

        ImageView view = new ImageView(activity);
        final ImageInfo[] info = new ImageInfo[1];
        LoadListener listener = new LoadListener() {
            @Override
            public void onLoadCompleted(View v, ImageInfo imageInfo) {
                info[0] = imageInfo;
            }
        };
        booster.loadImage(url, view, listener);
        for (int i = 0; i < 500 && info[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(info[0]);
        assertTrue(info[0].isLoadSuccess());
        assertNotNull(view.getDrawable());
        assertSame(booster, Meteor.with(activity));

        controller.pause().stop().destroy();
        info[0] = null;
        booster.loadImage(url, new ImageView(activity), listener);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(info[0]);
        assertTrue(Meteor.with(activity) instanceof ErrorBooster);
    }

    @Test
    public void glideBoosterLoadsIntoViewAndReportsFailure() throws Exception {
        Meteor.get().init(false, -1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Booster booster = Meteor.with(activity);

        // Glide waits for the views' sizes, so they are laid out in the activity first
        FrameLayout root = new FrameLayout(activity);
        ImageView view = new ImageView(activity);
        ImageView other = new ImageView(activity);
        root.addView(view, 40, 40);
        root.addView(other, 40, 40);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        ImageInfo loaded = await(booster, url, view);
        assertTrue(loaded.isLoadSuccess());
        assertNotNull(view.getDrawable());

        server.stop(0);
        ImageInfo failed = await(booster, url.replace("m.png", "gone.png"), other);
        assertFalse(failed.isLoadSuccess());
    }

    private static ImageInfo await(Booster booster, String url, ImageView view) throws InterruptedException {
        final ImageInfo[] info = new ImageInfo[1];
        booster.loadImage(url, view, new LoadListener() {
            @Override
            public void onLoadCompleted(View v, ImageInfo imageInfo) {
                info[0] = imageInfo;
            }
        });
        for (int i = 0; i < 1000 && info[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(info[0]);
        return info[0];
    }
}
