package com.mivaro.mobile.ucwv.plugin;

import android.content.Intent;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.WebviewInterface;

import org.json.JSONException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The plugins of one web view: by service name, made on first use, and the calls of the page routed to
 * them. Page life events, messages and url loads go to every plugin made so far.
 */
public class PluginManager {

    private static final String TAG = "PluginManager";

    private final SuningWebView webView;

    private final WebviewInterface webviewInterface;

    private final Map<String, PluginEntry> entries = new LinkedHashMap<>();

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    private SNPluginInterface pluginInterface;

    public PluginManager(SuningWebView webView, WebviewInterface webviewInterface, List<PluginEntry> pluginEntries) {
        this.webView = webView;
        this.webviewInterface = webviewInterface;
        for (PluginEntry entry : pluginEntries) {
            entries.put(entry.service, entry);
        }
    }

    /** Starts afresh for a new page: the plugins made so far are destroyed and made again on use. */
    public void init() {
        onPause(false);
        onDestroy();
        plugins.clear();
    }

    public void addService(String service, String className) {
        entries.put(service, new PluginEntry(service, className));
    }

    public void setPluginInterface(SNPluginInterface pluginInterface) {
        this.pluginInterface = pluginInterface;
        for (Plugin plugin : plugins.values()) {
            plugin.setPluginInterface(pluginInterface);
        }
    }

    /** The plugin of a service, made on first use; null if the service or its class is unknown. */
    public Plugin getPlugin(String service) {
        Plugin plugin = plugins.get(service);
        if (plugin == null) {
            PluginEntry entry = entries.get(service);
            if (entry == null) {
                return null;
            }
            try {
                plugin = (Plugin) Class.forName(entry.pluginClass).newInstance();
            } catch (Exception e) {
                SuningLog.e(TAG, "cannot create plugin " + entry.pluginClass + ": " + e);
                return null;
            }
            plugin.setPluginInterface(pluginInterface);
            plugin.privateInitialize(service, webviewInterface, webView);
            plugins.put(service, plugin);
        }
        return plugin;
    }

    /** A call from the page: runs the action of the service and answers the callback when it fails. */
    public void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, webView);
        Plugin plugin = getPlugin(service);
        if (plugin == null) {
            SuningLog.d(TAG, "exec() call to unknown plugin: " + service);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            return;
        }
        try {
            if (!plugin.execute(action, rawArgs, callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        } catch (Exception e) {
            SuningLog.e(TAG, e);
            callbackContext.error(e.getMessage());
        }
    }

    /** Returns true when a plugin took over the loading of the url. */
    public boolean onOverrideUrlLoading(String url) {
        for (Plugin plugin : plugins.values()) {
            if (plugin.onOverrideUrlLoading(url)) {
                return true;
            }
        }
        return false;
    }

    public void onPause(boolean multitasking) {
        for (Plugin plugin : plugins.values()) {
            plugin.onPause(multitasking);
        }
    }

    public void onResume(boolean multitasking) {
        for (Plugin plugin : plugins.values()) {
            plugin.onResume(multitasking);
        }
    }

    public void onDestroy() {
        for (Plugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (Plugin plugin : plugins.values()) {
            plugin.onNewIntent(intent);
        }
    }

    /** Offers a message to each plugin, then to the page host; returns the first answer. */
    public Object postMessage(String id, Object data) {
        for (Plugin plugin : plugins.values()) {
            Object answer = plugin.onMessage(id, data);
            if (answer != null) {
                return answer;
            }
        }
        return webviewInterface.onMessage(id, data);
    }
}
