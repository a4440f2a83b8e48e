/*
 * Satellite menu entry handler that reloads the current page in the activity's web view when the
 * entry is selected.
 */
package com.mivaro.mobile.microshop.webview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuItem2;

public class ReloadListener implements MenuEntry.EntrySelectionListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final WebViewNoTitleActivity activity;

	ReloadListener(WebViewNoTitleActivity a) {
		activity = a;
	}

	@Override
	public void onSelected(MenuItem2 item) {
		if (PatchProxy.proxy(new Object[] { item }, this, changeQuickRedirect,
				false, 11425, new Class[] { MenuItem2.class }, Void.TYPE).isSupported) {
			return;
		}
		// The selected item is not inspected, so any entry this listener is attached to triggers a
		// reload.
		activity.webView.reload();
	}

}
