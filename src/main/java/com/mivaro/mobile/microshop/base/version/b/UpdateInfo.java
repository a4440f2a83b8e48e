/*
 * Splits an update reply into pack, hot-fix and plugin parts. Building one also saves every plugin
 * entry through PluginInfo.saveToPreferences, so construction writes preferences before
 * CheckUpdateListener passes the object to onUpdate.
 */
package com.mivaro.mobile.microshop.base.version.b;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 版本升级信息bean
 */
public class UpdateInfo {
    public static ChangeQuickRedirect patchRedirect;
    private PackInfo packInfo;

    private HotfixInfo hotfixInfo;

    private List<PluginInfo> plugins;

    public UpdateInfo(JSONObject json) {
        if (json == null) {
            // A null reply leaves all three parts null.
            return;
        }
        this.packInfo = new PackInfo(json);
        this.hotfixInfo = new HotfixInfo(json);

        // With no "pluginfo" array, plugins stays null and nothing is saved. An empty array also
        // leaves it null, and applyPlugins then returns at its null check.
        JSONArray pluginArray = json.optJSONArray("pluginfo");
        if (pluginArray != null) {
            PluginInfo pluginInfo;
            int len = pluginArray.length();
            if (len > 0) {
                plugins = new ArrayList<PluginInfo>();
                for (int i = 0; i < len; i++) {
                    pluginInfo = new PluginInfo(pluginArray.optJSONObject(i));
                    plugins.add(pluginInfo);
                }

            }
            applyPlugins();
        }
    }

    public PackInfo getPackInfo() {
        return packInfo;
    }

// 更新插件信息

    public void applyPlugins() {
        // Each call rewrites every plugin's preferences, so calling it after construction repeats
        // the writes.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7452, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (plugins == null) {
            return;
        }
        int size = plugins.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                plugins.get(i).saveToPreferences();
            }
        }

    }

    public HotfixInfo getHotfixInfo() {
        return this.hotfixInfo;
    }
}
