package com.mivaro.mobile.components.pading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.mivaro.mobile.components.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pull-refresh list: a long enough pull refreshes, a short one springs back without refreshing. */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshLoadListViewTest {
    private int refreshes;

    private PullRefreshLoadListView pull(float distance) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PullRefreshLoadListView list = new PullRefreshLoadListView(activity);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        list.setOnRefreshListener(() -> refreshes++);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 10 + distance * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
        return list;
    }

    @Test
    public void longPullRefreshesUntilCompleted() {
        PullRefreshLoadListView list = pull(1000);
        assertEquals(1, refreshes);
        TextView hint = list.findViewById(R.id.tv_prl);
        assertEquals(list.getContext().getString(R.string.pull_to_refresh_refreshing_label), hint.getText().toString());
        list.completeRefresh();
        assertEquals(list.getContext().getString(R.string.pull_to_refresh_from_bottom_pull_label), hint.getText().toString());
    }

    @Test
    public void shortPullDoesNotRefresh() {
        pull(10);
        assertEquals(0, refreshes);
    }
}
