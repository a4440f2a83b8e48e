package com.mivaro.mobile.components.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.media.view.SuningVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/** Video player: a video starts playing once prepared; a broken source shows the reload button. */
@RunWith(RobolectricTestRunner.class)
public class SuningVideoViewTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private SuningVideoView newView() {
        SuningVideoView view = new SuningVideoView(activity);
        activity.setContentView(view);
        view.attachIn(activity);
        return view;
    }

    @Test
    public void preparedVideoPlaysAndPausesFromTheControls() {
        Uri uri = Uri.parse("http://127.0.0.1/video/intro.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(60000, 0));
        SuningVideoView view = newView();
        view.startVideoViewImmediate(uri);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isPlaying());

        view.findViewById(R.id.ib_pause).performClick();
        assertFalse(view.isPlaying());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ib_extra_play).getVisibility());
    }

    @Test
    public void unreadableVideoShowsReload() {
        Uri uri = Uri.parse("http://127.0.0.1/video/missing.mp4");
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity, uri), new IOException("404"));
        SuningVideoView view = newView();
        view.startVideoViewImmediate(uri);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isPlaying());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_extra_reload).getVisibility());
    }
}
