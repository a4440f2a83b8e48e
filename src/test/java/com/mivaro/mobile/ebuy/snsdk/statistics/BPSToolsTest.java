package com.mivaro.mobile.ebuy.snsdk.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.webkit.WebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * BPSTools reports reach the statistics delegate through StatisticsBridge.
 */
@RunWith(RobolectricTestRunner.class)
public class BPSToolsTest {

    @Test
    public void successAndFailReportsReachDelegate() throws Exception {
        final BlockingQueue<Object[]> reports = new LinkedBlockingQueue<>();
        StatisticsBridge.getInstance().setDelegate(new StatisticsDelegate() {
            @Override
            public HttpURLConnection openConnection(URL url) throws IOException {
                return null;
            }

            @Override
            public void loadUrl(WebView webView, String url) {
            }

            @Override
            public void report(String key, String group, Object object, boolean immediate) {
                reports.add(new Object[]{key, group, object});
            }
        });

        BPSTools.success(RuntimeEnvironment.getApplication(), "login", 120);
        Object[] success = reports.poll(5, TimeUnit.SECONDS);
        assertEquals("IPCC", success[0]);
        assertEquals("SNmobile4", success[1]);
        Map<?, ?> extra = (Map<?, ?>) success[2];
        assertEquals("2", extra.get("estatus"));
        assertEquals(120L, extra.get("ecost"));

        BPSTools.fail(RuntimeEnvironment.getApplication(), "login", "http://127.0.0.1/api/login.do", "E1", "timeout");
        Object[] fail = reports.poll(5, TimeUnit.SECONDS);
        assertNotNull(fail);
        Map<?, ?> failExtra = (Map<?, ?>) fail[2];
        assertEquals("3", failExtra.get("estatus"));
        assertEquals("E1", failExtra.get("eerrcode"));
        assertEquals("127.0.0.1", failExtra.get("erouterip"));
    }
}
