package com.mivaro.mobile.ucwv;

import android.webkit.JavascriptInterface;

/**
 * The object the page reaches as _snappNative (and _snegappNative): exec(service, action, callbackId,
 * argsJson) calls a plugin; its answer arrives later through snapp.callbackFromNative.
 */
public class ExposedJsApi {

    private final WebviewBridge bridge;

    public ExposedJsApi(WebviewBridge bridge) {
        this.bridge = bridge;
    }

    @JavascriptInterface
    public void exec(String service, String action, String callbackId, String arguments) {
        bridge.jsExec(service, action, callbackId, arguments);
    }
}
