package com.mivaro.mobile.weex.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivaro.mobile.weex.WeexInitializerTest;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/** Event dispatch: a bundle load reports its body or its failure on the main thread; page events reach the page. */
@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {
    private final DispatchEvent[] reported = new DispatchEvent[2];

    private DispatchEvent dispatch(String url) throws InterruptedException {
        reported[0] = reported[1] = null;
        DispatchEvent event = new DispatchEvent();
        event.url = url;
        event.callback = new FpReport() {
            public void onSuccess(DispatchEvent e) { reported[0] = e; }
            public void onError(DispatchEvent e) { reported[1] = e; }
        };
        EventDispatcher.getInstance().dispatch(event);
        for (int i = 0; i < 100 && reported[0] == null && reported[1] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return event;
    }

    @Test
    public void bundleLoadReportsBodyOrFailure() throws Exception {
        File bundle = File.createTempFile("page", ".js");
        Files.write(bundle.toPath(), "{\"type\":\"div\"}".getBytes("UTF-8"));
        DispatchEvent ok = dispatch(bundle.toURI().toString());
        assertTrue(reported[0] == ok && reported[1] == null);
        assertEquals("{\"type\":\"div\"}", new String(ok.response.body, "UTF-8"));

        DispatchEvent missing = dispatch(new File(bundle.getParent(), "missing.js").toURI().toString());
        assertTrue(reported[1] == missing && reported[0] == null);
        assertNull(missing.status);
    }

    @Test
    public void activityEventDivFiresOnlyDeclaredEvents() {
        WXSDKInstance page = WeexInitializerTest.render("{\"type\":\"rdiv\",\"ref\":\"r1\",\"event\":[\"pause\"]}",
                new Object[1]);
        ShadowLog.clear();
        page.onActivityPause();
        page.onActivityResume();
        assertEquals("fireEvent " + page.getInstanceId() + " r1 pause {}", ShadowLog.getLogsForTag("weex").get(0).msg);
        assertEquals(1, ShadowLog.getLogsForTag("weex").size());
    }
}
