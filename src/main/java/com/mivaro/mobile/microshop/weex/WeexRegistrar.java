/*
 * Registers the app's custom Weex component and module with the global engine, logging a
 * WXException rather than passing it to the caller.
 */
package com.mivaro.mobile.microshop.weex;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.weex.bridge.JsBridgeModule;
import com.mivaro.mobile.microshop.weex.tabmenu.TabMenuComponent;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

public class WeexRegistrar {

	public static ChangeQuickRedirect patchRedirect;
	
	/**
	 * register extend modules and components
	 */
	public static void registerWeexExtensions() {
		if (PatchProxy.proxy(new Object[] {}, null, patchRedirect, true, 11718, new Class[] {}, void.class).isSupported) {
			return;
		}
		// Both registrations share one try block, so if the component registration throws, the
		// module is never registered.
		try {
			WXSDKEngine.registerComponent(TabMenuComponent.componentType, TabMenuComponent.class);
			WXSDKEngine.registerModule(JsBridgeModule.TAG, JsBridgeModule.class);
		} catch (WXException e) {
			SuningLog.e("WXExtends WXException", e);
		}
	}
	

}
