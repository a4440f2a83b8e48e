package com.mivaro.mobile.components.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mivaro.mobile.components.base.toast.SuningToaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Toast: messages (plain and ticked) reach the screen from any call; bad input shows nothing. */
@RunWith(RobolectricTestRunner.class)
public class SuningToastTest {
    private static String latestText() {
        shadowOf(Looper.getMainLooper()).idle();
        com.mivaro.mobile.components.base.toast.SuningToast toast =
                (com.mivaro.mobile.components.base.toast.SuningToast) ShadowToast.getLatestToast();
        return toast == null ? null : toast.getText().toString();
    }

    @Test
    public void showsPlainAndTickMessages() {
        Context context = RuntimeEnvironment.getApplication();
        SuningToast.showMessage(context, "已保存");
        assertEquals("已保存", latestText());
        SuningToast.showTickMessage(context, "已复制");
        assertEquals("\u2713 已复制", latestText());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void nullContextOrEmptyTextShowsNothing() {
        SuningToast.showMessage(null, "x");
        SuningToaster.showMessage(RuntimeEnvironment.getApplication(), "");
        assertNull(latestText());
    }
}
