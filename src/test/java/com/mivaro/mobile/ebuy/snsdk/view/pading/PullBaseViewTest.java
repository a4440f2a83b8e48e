package com.mivaro.mobile.ebuy.snsdk.view.pading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/**
 * Pulling the content down past the header and releasing refreshes it; completing resets it.
 */
@RunWith(RobolectricTestRunner.class)
public class PullBaseViewTest {

    static class PullScrollView extends PullBaseView<ScrollView> {
        PullScrollView(Context context) {
            super(context);
        }

        @Override
        public ScrollView createContentView(Context context, AttributeSet attrs) {
            ScrollView content = new ScrollView(context);
            content.addView(new View(context), 480, 400);
            return content;
        }

        @Override
        public boolean isReadyForRefresh() {
            return getContentView().getScrollY() == 0;
        }

        @Override
        public boolean isReadyForLoad() {
            return false;
        }

        @Override
        public void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled) {
        }

        @Override
        public boolean isPullAutoLoadEnabled() {
            return false;
        }
    }

    @Test
    public void pullDownAndReleaseRefreshesThenCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullScrollView view = new PullScrollView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        final View[] refreshed = new View[1];
        view.setOnRefreshListener(new IPullAction.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(ScrollView content) {
                refreshed[0] = content;
            }
        });
        LoadingLayout header = view.getHeaderLoadingLayout();

        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 700; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        assertEquals(ILoadingLayout.State.RELEASE_TO_REFRESH, header.getState());
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(ILoadingLayout.State.REFRESHING, header.getState());
        assertSame(view.getContentView(), refreshed[0]);

        view.onPullRefreshCompleted();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(ILoadingLayout.State.RESET, header.getState());
        assertEquals(0, view.getScrollY());
    }
}
