package com.mivaro.mobile.ucwv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ucwv.ui.BusyWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The web view: page loads, the JS plugin bridge (call, callback, errors, prompt channel) and the picture picker. */
@RunWith(RobolectricTestRunner.class)
public class SuningWebViewTest {
    private Activity activity;
    private BusyWebView webView;
    private android.webkit.WebView core;

    @Before
    public void setUp() {
        SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new BusyWebView(activity);
        core = (android.webkit.WebView) webView.getCoreView();
    }

    /** What the page does: _snappNative.exec(...); returns the script the page then gets back. */
    private String exec(String service, String action, String callbackId, String args) {
        ((ExposedJsApi) shadowOf(core).getJavascriptInterface("_snappNative")).exec(service, action, callbackId, args);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(core).getLastLoadedUrl();
    }

    private static String callback(String id, boolean success, int status, String message) {
        return "javascript:snapp.callbackFromNative(\"" + id + "\"," + success + "," + status + ",[" + message + "],false);";
    }

    @Test
    public void loadsPagesAndAnswersJsCallsThroughPlugins() {
        webView.loadUrl("//m.shop.example/a.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://m.shop.example/a.html", shadowOf(core).getLastLoadedUrl());

        assertEquals(callback("c1", true, 0, "false"), exec("App", "isBackbuttonOverridden", "c1", "[]"));
        assertEquals(callback("c2", true, 0, "\"\""), exec("App", "overrideBackbutton", "c2", "[true]"));
        assertTrue(webView.isButtonPlumbedToJs(KeyEvent.KEYCODE_BACK));
        assertEquals(callback("c3", true, 0, "true"), exec("App", "isBackbuttonOverridden", "c3", "[]"));
    }

    @Test
    public void failedCallsAnswerWithTheirError() {
        assertEquals(callback("c1", false, 1, "\"CLASS_NOT_FOUND_EXCEPTION\""), exec("Nope", "x", "c1", "[]"));
        assertEquals(callback("c2", false, 2, "\"INVALID_ACTION\""), exec("App", "fly", "c2", "[]"));
        assertEquals(callback("c3", false, 3, "\"JSON_EXCEPTION\""), exec("App", "overrideBackbutton", "c3", "[oops"));
    }

    @Test
    public void promptChannelCarriesOnlyBridgeCalls() {
        assertEquals("", webView.bridge.promptOnJsPrompt("u", "[true]", "gap:[\"App\",\"overrideBackbutton\",\"c1\"]"));
        assertTrue(webView.isButtonPlumbedToJs(KeyEvent.KEYCODE_BACK));
        assertNull(webView.bridge.promptOnJsPrompt("u", "Your name?", "Bob"));
    }

    @Test
    public void fileChooserOffersAlbumAndCancelAnswersNull() {
        final Uri[] chosen = {Uri.EMPTY};
        webView.getWebChromeClient().openFileChooser(value -> chosen[0] = value);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.btn_picture_selectfrom_storage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(1014, pick.requestCode);

        webView.getWebChromeClient().openFileChooser(value -> chosen[0] = value);
        picker.findViewById(R.id.btn_picture_select_cancel).performClick();
        assertNull(chosen[0]);
    }
}
