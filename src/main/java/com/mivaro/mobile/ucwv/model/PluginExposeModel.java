package com.mivaro.mobile.ucwv.model;

/**
 * A plugin the app adds to every web view: its JS service name and its class name.
 */
public class PluginExposeModel {

    private final String pluginName;

    private final String pluginClassName;

    public PluginExposeModel(String pluginName, String pluginClassName) {
        this.pluginName = pluginName;
        this.pluginClassName = pluginClassName;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getPluginClassName() {
        return pluginClassName;
    }
}
