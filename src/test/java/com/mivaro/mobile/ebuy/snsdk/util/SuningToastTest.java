package com.mivaro.mobile.ebuy.snsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Toasts are posted to the main thread, one toast reused for each new message; log tags and the
 * logEnabled switch.
 */
@RunWith(RobolectricTestRunner.class)
public class SuningToastTest {

    @Test
    public void messagesShowOnMainThreadInOneToast() throws Exception {
        Thread worker = new Thread(() -> SuningToast.showMessage(RuntimeEnvironment.getApplication(), "first"));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("first", ShadowToast.getTextOfLatestToast());

        SuningToast.showMessage(RuntimeEnvironment.getApplication(), (CharSequence) null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ShadowToast.getTextOfLatestToast().toString());
        assertEquals(ShadowToast.getLatestToast(), SuningToast.toast);

        SuningToast.showMessage(null, "dropped");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ShadowToast.getTextOfLatestToast().toString());
    }

    @Test
    public void logTagsFollowSubTagAndFlagSilencesAll() {
        SuningLog.logEnabled = true;
        ShadowLog.clear();
        SuningLog.e(this, "from test");
        SuningLog.w("Net", new RuntimeException("boom"));
        SuningLog.d((Object) null, "plain");
        assertEquals("from test", ShadowLog.getLogsForTag("SuningToastTest").get(0).msg);
        assertEquals("boom", ShadowLog.getLogsForTag("Net").get(0).msg);
        assertEquals("plain", ShadowLog.getLogsForTag("SuningLog").get(0).msg);

        ShadowLog.clear();
        SuningLog.logEnabled = false;
        try {
            SuningLog.e(this, "hidden");
            SuningLog.i("hidden");
        } finally {
            SuningLog.logEnabled = true;
        }
        assertTrue(ShadowLog.getLogs().isEmpty());
    }
}
