package com.mivaro.dl.ebuy.dynamicload.internal;

import android.content.Intent;

/**
 * An intent that names a plugin screen or service by the plugin's package and class name.
 * {@link DLPluginManager} turns it into an intent for the proxy that hosts the class.
 */
public class DLIntent extends Intent {
    private String mPluginPackage;
    private String mPluginClass;

    public DLIntent() {
        super();
    }

    public DLIntent(String pluginPackage, String pluginClass) {
        super();
        this.mPluginPackage = pluginPackage;
        this.mPluginClass = pluginClass;
    }

    public String getPluginPackage() {
        return mPluginPackage;
    }

    public void setPluginPackage(String pluginPackage) {
        this.mPluginPackage = pluginPackage;
    }

    public String getPluginClass() {
        return mPluginClass;
    }

    public void setPluginClass(String pluginClass) {
        this.mPluginClass = pluginClass;
    }
}
