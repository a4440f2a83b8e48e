package com.mivaro.mobile.ucwv.plugin;

import android.view.KeyEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The "App" service every web view has: history (clearHistory, backHistory), loading a page in the web
 * view or outside it (loadUrl: url and {openExternal, clearHistory}), handing the back and volume keys
 * to the page (overrideBackbutton, overrideButton: "volumeup"/"volumedown" and a flag, and
 * isBackbuttonOverridden), and asking the host to close (exitApp).
 */
public class Snapp extends Plugin {

    @Override
    public boolean execute(final String action, final Args args, final CallbackContext callbackContext) throws JSONException {
        if ("clearHistory".equals(action)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.clearHistory();
                }
            });
        } else if ("backHistory".equals(action)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.backHistory();
                }
            });
        } else if ("loadUrl".equals(action)) {
            final String url = args.getString(0);
            JSONObject props = args.optJSONObject(1);
            final boolean openExternal = props != null && props.optBoolean("openExternal");
            final boolean clearHistory = props != null && props.optBoolean("clearHistory");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.showWebPage(url, openExternal, clearHistory, new HashMap<String, Object>());
                }
            });
        } else if ("overrideBackbutton".equals(action)) {
            webView.setButtonPlumbedToJs(KeyEvent.KEYCODE_BACK, args.getBoolean(0));
        } else if ("overrideButton".equals(action)) {
            String button = args.getString(0);
            int keyCode = "volumeup".equals(button) ? KeyEvent.KEYCODE_VOLUME_UP
                    : "volumedown".equals(button) ? KeyEvent.KEYCODE_VOLUME_DOWN : -1;
            if (keyCode == -1) {
                return false;
            }
            webView.setButtonPlumbedToJs(keyCode, args.getBoolean(1));
        } else if ("isBackbuttonOverridden".equals(action)) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK,
                    webView.isButtonPlumbedToJs(KeyEvent.KEYCODE_BACK)));
            return true;
        } else if ("exitApp".equals(action)) {
            webView.postMessage("close", null);
        } else {
            return false;
        }
        callbackContext.success("");
        return true;
    }

    private void runOnUiThread(Runnable runnable) {
        if (mWebviewInterface.getActivity() != null) {
            mWebviewInterface.getActivity().runOnUiThread(runnable);
        } else {
            webView.post(runnable);
        }
    }
}
