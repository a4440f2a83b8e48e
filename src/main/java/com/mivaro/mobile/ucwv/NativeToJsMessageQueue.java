package com.mivaro.mobile.ucwv;

import android.os.Handler;
import android.os.Looper;

import com.mivaro.mobile.ucwv.plugin.PluginResult;

import org.json.JSONObject;

/**
 * Sends plugin results to the page: each result becomes a call of the page's
 * snapp.callbackFromNative(callbackId, isSuccess, status, [message], keepCallback), run in the web
 * view on the UI thread.
 */
public class NativeToJsMessageQueue {

    private final SuningWebView webView;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public NativeToJsMessageQueue(SuningWebView webView, WebviewInterface webviewInterface) {
        this.webView = webView;
    }

    public void addPluginResult(PluginResult result, String callbackId) {
        if (callbackId == null) {
            return;
        }
        boolean success = result.getStatus() == PluginResult.Status.OK;
        final String js = "javascript:snapp.callbackFromNative(" + JSONObject.quote(callbackId) + "," + success + ","
                + result.getStatus().ordinal() + ",[" + result.getEncodedMessage() + "],false);";
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!webView.hasDestroyed()) {
                    webView.loadUrl(js);
                }
            }
        });
    }
}
