package com.mivaro.mobile.microshop.base.initial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.TuanzhangLoginActivity;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.stub.backend.BackendStub;
import java.nio.file.Paths;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs MS 1 and GR 1: the cold start from the manifest's launcher to the leader entry, against the
 * backend stand-in (the login from there to the main screen is in base.MainScreenTest).
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    static final String DATA = "src/test/java/com/mivaro/mobile/microshop/base/initial/backend";

    @Before
    public void startBackend() throws Exception {
        BackendStub.shared(Paths.get(DATA));
    }

    private static Intent next(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void firstRunShowsSplashThenGuideThenTheLeaderEntry() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SuningApplication);
        Robolectric.buildActivity(InitialActivity.class).setup();
        GuiderActivity guide = open(next(6), GuiderActivity.class);

        ViewPager pager = guide.findViewById(R.id.vp_activity_guider);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        open(next(2), TuanzhangLoginActivity.class);
    }
}
