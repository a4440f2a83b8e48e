package com.mivaro.mobile.ucwv.plugin;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.SuningWebView;

import org.json.JSONObject;

/**
 * The page's callback for one JS call: a plugin answers it once, with success or error.
 */
public class CallbackContext {

    private static final String TAG = "CallbackContext";

    private final String callbackId;

    private final SuningWebView webView;

    private boolean finished;

    public CallbackContext(String callbackId, SuningWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void sendPluginResult(PluginResult pluginResult) {
        synchronized (this) {
            if (finished) {
                SuningLog.w(TAG, "Attempted to send a second callback for ID: " + callbackId);
                return;
            }
            finished = true;
        }
        webView.sendPluginResult(pluginResult, callbackId);
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }

    public void error(int message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
