package com.mivaro.mobile.ucwv.plugin;

/**
 * A JS service name and the plugin class that serves it; the plugin object is made when first needed.
 */
public final class PluginEntry {

    public final String service;

    public final String pluginClass;

    public PluginEntry(String service, String pluginClass) {
        this.service = service;
        this.pluginClass = pluginClass;
    }
}
