/*
 * Receives the outcome of the login started by JsBridgeModule.checkAndLogin and answers the JS
 * callback with the map that method created.
 */
package com.mivaro.mobile.microshop.weex.bridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

public class LoginResultListener implements LoginListener {
    final JsBridgeModule module;
    final Map map;
    final JSCallback callback;

    LoginResultListener(JsBridgeModule module, Map map, JSCallback callback) {
        this.module = module;
        this.map = map;
        this.callback = callback;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onLoginResult(int result) {
        if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 11791, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a result code of 1 counts as logged in; any other code is reported as 0.
        if(result == 1){
            map.put("result", "1");
        }else{
            map.put("result", "0");
        }
        callback.invoke(map);
    }
}
