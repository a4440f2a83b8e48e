package com.mivaro.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.util.Base64;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import com.mivaro.statistics.tools.JSUCWebChromeClient;
import com.mivaro.statistics.tools.JSUCWebViewClient;
import com.mivaro.statistics.tools.JSWebChromeClient;
import com.mivaro.statistics.tools.JSWebViewClient;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.SNUcInstrument;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.WebViewBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** WebView page timing and JS errors, reported by the injected script and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class WebViewMonitorTest {
    static final String PAGE = "https://m.shop.example/item/1.html?from=home";
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MonitorTestServer.startMonitor(app);
    }

    @Test
    public void pageTimingAndJsErrorsAreCollectedAndUploaded() throws Exception {
        WebView webView = new WebView(app);
        SNInstrumentation.setWebViewListener(webView, "page-1", null, null);
        ShadowWebView shadow = shadowOf(webView);
        JSWebViewClient client = (JSWebViewClient) shadow.getWebViewClient();
        JSWebChromeClient chrome = (JSWebChromeClient) shadow.getWebChromeClient();

        client.onPageStarted(webView, PAGE, null);
        chrome.onReceivedTitle(webView, "Item");
        client.onPageFinished(webView, PAGE);
        // the collecting script from the assets is injected into the loaded page
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript: if(typeof _snWebviewKey"));

        // what the script reports through its interface
        WebViewBridge bridge = (WebViewBridge) shadow.getJavascriptInterface(WebViewBridge.NAME);
        bridge.onPushPageData("dev|m.shop.example||android||||wifi||1080*1920|zh-CN||||5|120|300|80|100|0||4");
        chrome.onConsoleMessage(new ConsoleMessage("ReferenceError: cart is not defined", "https://m.shop.example/a.js", 3,
                ConsoleMessage.MessageLevel.ERROR));
        chrome.onConsoleMessage(new ConsoleMessage("loaded", "", 1, ConsoleMessage.MessageLevel.LOG));

        StatisticsService.getInstance().getHandler().sendEmptyMessage(2);
        MonitorTestServer.await(() -> MonitorTestServer.upload("webView") != null && MonitorTestServer.upload("js") != null);
        String[] page = MonitorTestServer.upload("webView").get("data").split("\\|", -1);
        assertEquals("page", page[0]);
        assertEquals("page-1", page[1]);
        assertEquals("https://m.shop.example/item/1.html", new String(Base64.decode(page[2], Base64.DEFAULT)));
        assertEquals("Item", page[3]);
        assertEquals("300", page[21]);
        String js = MonitorTestServer.upload("js").get("data");
        assertFalse(js.contains("#@#"));
        assertTrue(new String(Base64.decode(js.substring(js.lastIndexOf('|') + 1), Base64.DEFAULT)).startsWith("ReferenceError"));
    }

    @Test
    public void resourceTypeIsTheExtensionOfTheFileName() throws Exception {
        WebView webView = new WebView(app);
        SNInstrumentation.setWebViewListener(webView, "page-1", null, null);
        WebViewBridge bridge = (WebViewBridge) shadowOf(webView).getJavascriptInterface(WebViewBridge.NAME);
        bridge.onPushResData("https://m.shop.example/js/app.js?v=1.2|script|0|app.js|5|0|0|0|0|0|0|0|0|0|||ua|200|");

        StatisticsService.getInstance().getHandler().sendEmptyMessage(2);
        MonitorTestServer.await(() -> MonitorTestServer.upload("webView") != null);
        assertEquals("js", MonitorTestServer.upload("webView").get("data").split("\\|", -1)[3]);
    }

    @Test
    public void ucWebViewClientsShareThePageData() {
        com.uc.webview.export.WebView ucView = new com.uc.webview.export.WebView(app);
        JSUCWebViewClient client = new JSUCWebViewClient();
        JSUCWebChromeClient chrome = new JSUCWebChromeClient();
        SNUcInstrument.setWebViewListener(ucView, "uc-1", client, chrome);

        client.onPageStarted(ucView, PAGE, null);
        chrome.onConsoleMessage(new ConsoleMessage("TypeError: x", "https://m.shop.example/b.js", 9, ConsoleMessage.MessageLevel.ERROR));
        assertEquals(1, SNInstrumentation.mJsErrorList.size());
        assertTrue(SNInstrumentation.mJsErrorList.get(0).toString().contains(Base64.encodeToString(
                "https://m.shop.example/item/1.html".getBytes(), Base64.NO_WRAP)));
        client.onPageFinished(ucView, PAGE);
        assertTrue(client.isPageLoadFinished());
        SNUcInstrument.quitWebView(ucView);
        assertFalse(SNUcInstrument.mWebViewClientList.containsKey(ucView));
    }

    @Test
    public void quitNotifiesALoadedPageOnce() {
        WebView webView = new WebView(app);
        SNInstrumentation.setWebViewListener(webView, null, null, null);
        JSWebViewClient client = (JSWebViewClient) shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, PAGE, null);
        client.onPageFinished(webView, PAGE);

        SNInstrumentation.quitWebView(webView);
        assertEquals("javascript:if(typeof quitWebView==\"function\")quitWebView()", shadowOf(webView).getLastLoadedUrl());
        assertFalse(SNInstrumentation.mWebViewClientList.containsKey(webView));
    }
}
