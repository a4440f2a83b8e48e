package com.mivaro.mobile.ucwv;

import com.mivaro.mobile.ucwv.plugin.PluginManager;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The two directions of the JS bridge of one web view: calls from the page go to the plugin manager,
 * plugin results go back through the message queue. A page without the _snappNative object calls through
 * prompt(argsJson, "gap:" + JSON.stringify([service, action, callbackId])) instead.
 */
public class WebviewBridge {

    private final PluginManager pluginManager;

    private final NativeToJsMessageQueue messageQueue;

    public WebviewBridge(PluginManager pluginManager, NativeToJsMessageQueue messageQueue) {
        this.pluginManager = pluginManager;
        this.messageQueue = messageQueue;
    }

    public NativeToJsMessageQueue getMessageQueue() {
        return messageQueue;
    }

    /** A call of the page: service, action, the page's callback id and the arguments as a JSON array. */
    public void jsExec(String service, String action, String callbackId, String arguments) {
        pluginManager.exec(service, action, callbackId, arguments == null ? "[]" : arguments);
    }

    /** Answers a JS prompt that carries a bridge call ("" once run); null for an ordinary prompt. */
    public String promptOnJsPrompt(String origin, String message, String defaultValue) {
        if (defaultValue == null || !defaultValue.startsWith("gap:")) {
            return null;
        }
        try {
            JSONArray call = new JSONArray(defaultValue.substring(4));
            jsExec(call.getString(0), call.getString(1), call.getString(2), message);
            return "";
        } catch (JSONException e) {
            return "";
        }
    }
}
