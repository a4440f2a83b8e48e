package com.mivaro.mobile.weex.event;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.taobao.weex.WXEnvironment;

/**
 * Hot reload while debugging a Weex page: connect() remembers the debug server that serves the page,
 * refresh() asks the open pages to reload (broadcast DEBUG_INSTANCE_REFRESH) once a server is connected.
 */
public class WeexDebugHelper {

    public static final String ACTION_REFRESH = "DEBUG_INSTANCE_REFRESH";

    private static WeexDebugHelper instance;

    private String serverUrl;

    private WeexDebugHelper() {
    }

    public static synchronized WeexDebugHelper getInstance() {
        if (instance == null) {
            instance = new WeexDebugHelper();
        }
        return instance;
    }

    public void connect(String url) {
        serverUrl = url;
    }

    public void refresh() {
        Application app = WXEnvironment.getApplication();
        if (TextUtils.isEmpty(serverUrl) || app == null) {
            return;
        }
        app.sendBroadcast(new Intent(ACTION_REFRESH).setPackage(app.getPackageName()));
    }
}
