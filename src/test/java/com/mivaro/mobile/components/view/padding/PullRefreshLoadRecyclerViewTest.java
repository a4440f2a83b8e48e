package com.mivaro.mobile.components.view.padding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.mivaro.mobile.components.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** CP 4: the pull-refresh list with the lion header lays out, and a long pull refreshes it. */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshLoadRecyclerViewTest {
    private int refreshes;

    @Test
    public void longPullRefreshesTheList() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PullRefreshLoadRecyclerView list = new PullRefreshLoadRecyclerView(activity, null);
        list.getContentView().setLayoutManager(new LinearLayoutManager(activity));
        list.setOnRefreshListener(view -> refreshes++);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 10 + 300 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, 3010, 0));
        // the list is told once the header has scrolled back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, refreshes);
        TextView hint = list.findViewById(R.id.lion_header_hint_textview);
        assertEquals(activity.getString(R.string.cpt_ptr_header_hint_loading), hint.getText().toString());
    }
}
