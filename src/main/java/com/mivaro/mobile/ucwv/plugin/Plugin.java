package com.mivaro.mobile.ucwv.plugin;

import android.content.Intent;

import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.WebviewInterface;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base of the native services a page calls through the JS bridge. A plugin answers execute() for its
 * actions and may follow the page's life (pause, resume, new intent, destroy), activity results,
 * messages and url loads.
 */
public class Plugin {

    public String serviceName;

    public SuningWebView webView;

    public WebviewInterface mWebviewInterface;

    public SNPluginInterface mPluginInterface;

    public final void privateInitialize(String serviceName, WebviewInterface webviewInterface, SuningWebView webView) {
        this.serviceName = serviceName;
        this.mWebviewInterface = webviewInterface;
        this.webView = webView;
        pluginInitialize();
    }

    public void setPluginInterface(SNPluginInterface pluginInterface) {
        this.mPluginInterface = pluginInterface;
    }

    /** Called once the plugin is attached to its web view. */
    protected void pluginInitialize() {
    }

    /** Runs an action with its arguments as the page sent them (a JSON array text). */
    public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {
        return execute(action, new JSONArray(rawArgs), callbackContext);
    }

    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return execute(action, new Args(args), callbackContext);
    }

    /** Returns false for an action the plugin does not have. */
    public boolean execute(String action, Args args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    public void onPause(boolean multitasking) {
    }

    public void onResume(boolean multitasking) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onDestroy() {
    }

    /** A message posted to the plugins; a non-null answer stops it there. */
    public Object onMessage(String id, Object data) {
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
    }

    /** Returns true when the plugin took over the loading of the url. */
    public boolean onOverrideUrlLoading(String url) {
        return false;
    }
}
