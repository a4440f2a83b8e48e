/*
 * Sets up the Weex engine for the app: it adds two custom options, initializes the engine with an
 * ImageAdapter built on the application, then registers two components and two modules under the
 * tag names that templates use. Registration errors are logged rather than rethrown, so init still
 * returns normally when a registration fails.
 */
package com.mivaro.mobile.weex;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.weex.adapter.ImageAdapter;
import com.mivaro.mobile.weex.component.ActivityEventDiv;
import com.mivaro.mobile.weex.component.LinkTextComponent;
import com.mivaro.mobile.weex.module.AppModule;
import com.mivaro.mobile.weex.module.UrlOpenModule;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

public class WeexInitializer {

    public static ChangeQuickRedirect patchRedirect;

    public static void init(Application app) {
        // When the patch redirect reports the call as handled, the whole body is skipped. The same
        // guard opens every patched method in these files.
        if (PatchProxy.proxy(new Object[]{app}, null, patchRedirect, true, 13316, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        WXSDKEngine.addCustomOptions("appName", "ebuy");
        WXSDKEngine.addCustomOptions("appGroup", "suning");
        WXSDKEngine.initialize(app,
                new InitConfig.Builder()
                        .setImgAdapter(new ImageAdapter(app))
                        .build()
        );
        // Registration runs after initialize. A WXException from any one call skips the remaining
        // calls, so the names after it stay unregistered.
        try {
            WXSDKEngine.registerComponent("richtext", LinkTextComponent.class);
            WXSDKEngine.registerModule("event", UrlOpenModule.class);
            WXSDKEngine.registerModule("snapp", AppModule.class);
            WXSDKEngine.registerComponent("rdiv", ActivityEventDiv.class);
        } catch (WXException e) {
            SuningLog.e("WXManager WXException", e);
        }
    }
}
