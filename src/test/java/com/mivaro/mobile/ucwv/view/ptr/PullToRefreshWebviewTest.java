package com.mivaro.mobile.ucwv.view.ptr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Pull-to-refresh web view: a pull reloads the page, and the page's finish ends the refresh. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshWebviewTest {

    /**
     * A finger put down at the first y, moved through the others and lifted, as Android hands it to the
     * view while the page (which takes the down event on a device) is under the finger: the first move
     * is offered for interception, the rest go to the view itself.
     */
    private static void pull(PullToRefreshWebview ptr, float... ys) {
        long t = SystemClock.uptimeMillis();
        ptr.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        assertTrue(ptr.onInterceptTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, ys[1], 0)));
        for (int i = 2; i < ys.length; i++) {
            ptr.onTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        ptr.onTouchEvent(MotionEvent.obtain(t, t + 10 * ys.length, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }

    @Test
    public void pullReloadsAndPageFinishEndsRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshWebview ptr = new PullToRefreshWebview(activity, null);
        activity.setContentView(ptr);
        android.webkit.WebView core = (android.webkit.WebView) ptr.getContentView().getCoreView();

        shadowOf(Looper.getMainLooper()).idle();
        pull(ptr, 10, 400, 800, 1200);
        assertTrue(ptr.isPullRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, shadowOf(core).getReloadInvocations());

        shadowOf(core).getWebViewClient().onPageFinished(core, "http://m.shop.example/a.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ptr.isPullRefreshing());
    }
}
