// Stand-in for Weex (com.taobao.weex.WXSDKEngine, old 0.1x API, not served): initialisation and the
// registries of modules and components that the stand-in's instances use to call modules and render.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.bridge.WXModuleManager;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.WXComponentRegistry;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static boolean initialized;
    private static final Map<String, String> customOptions = new HashMap<>();
    private static IActivityNavBarSetter navBarSetter;

    public static void initialize(Application application, InitConfig config) {
        WXEnvironment.sApplication = application;
        WXSDKManager.getInstance().imgAdapter = config == null ? null : config.imgAdapter;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Options handed to the JS framework as part of the environment (e.g. appName). */
    public static void addCustomOptions(String key, String value) {
        customOptions.put(key, value);
    }

    public static void registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
        WXModuleManager.registerModule(name, moduleClass);
    }

    public static void registerComponent(String type, Class<? extends WXComponent> componentClass) throws WXException {
        WXComponentRegistry.registerComponent(type, componentClass);
    }

    public static void setActivityNavBarSetter(IActivityNavBarSetter setter) {
        navBarSetter = setter;
    }

    public static IActivityNavBarSetter getActivityNavBarSetter() {
        return navBarSetter;
    }
}
