/*
 * Holds process-wide plugin settings in static fields: a list of plugin models, a map of jump
 * activity names and a user-agent string. The list and map are reached through a lazily created
 * single instance, while the user-agent string has static accessors. Setters replace the list or
 * map contents wholesale, and getters hand back the live collections.
 */
package com.mivaro.mobile.ucwv.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ucwv.model.PluginExposeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PluginExposeManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first newInstance call and reused after that.
     */
    private static PluginExposeManager pem = null;
    public static final String KEY_JUMP_TO_SHARE = "ucwv_jump_to_ShareActivity";
    /**
     * Static, so its contents are shared by every caller, whichever instance they hold.
     */
    private static final List<PluginExposeModel> lstPluginCls = new ArrayList<>();
    private static final HashMap<String, String> mapJumpActivities = new HashMap<>();
    /**
     * Starts empty and is replaced as a whole by setSelfishUA.
     */
    private static String selfishUA = "";

    private PluginExposeManager() {
    }

    public static PluginExposeManager newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13047, new Class[0], PluginExposeManager.class);
        if (result.isSupported) {
            return (PluginExposeManager) result.result;
        }
        if (pem == null) {
            pem = new PluginExposeManager();
        }
        return pem;
    }

    public void setPluginClazzes(List<PluginExposeModel> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 13048, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list is ignored and the earlier contents stay; otherwise the old entries
        // are cleared before the new ones are copied in.
        if (list != null && list.size() > 0) {
            lstPluginCls.clear();
            lstPluginCls.addAll(list);
        }
    }

    public List<PluginExposeModel> getPluginClazzes() {
        // Returns the internal list itself, so changes by the caller change the stored plugins.
        return lstPluginCls;
    }

    public void setJumpActivitiesName(HashMap<String, String> jumpActivities) {
        if (PatchProxy.proxy(new Object[]{jumpActivities}, this, changeQuickRedirect, false, 13049, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same rule as the plugin list: null or empty input keeps the previous map.
        if (jumpActivities != null && jumpActivities.size() > 0) {
            mapJumpActivities.clear();
            mapJumpActivities.putAll(jumpActivities);
        }
    }

    public HashMap<String, String> getJumpActivitiesNames() {
        // Returns the internal map, not a copy.
        return mapJumpActivities;
    }

    public static String getSelfishUA() {
        return selfishUA;
    }

    public static void setSelfishUA(String selfishUA) {
        // Stores the value as given, including null.
        PluginExposeManager.selfishUA = selfishUA;
    }
}
