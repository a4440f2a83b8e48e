/*
 * Renders the activity's current page into its Weex instance when run, reading the activity's uri,
 * render parameters, container and header height at that moment rather than when the task is
 * built.
 */
package com.mivaro.mobile.microshop.weex;

import android.graphics.Rect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;

public class PageRenderTask implements Runnable{
	
	public static ChangeQuickRedirect patchRedirect;
	final WXPageActivity activity;
	
	PageRenderTask(WXPageActivity wxPageActivity) {
		this.activity = wxPageActivity;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[] {}, this, patchRedirect, false, 11751,
				new Class[] {}, void.class).isSupported) {
			return;
		}
		Rect outSize = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outSize);
		// The bundleUrl option is rewritten from the current uri on each run, so a back step or
		// hot refresh renders with the page actually shown.
		activity.renderParams.put("bundleUrl", activity.uri.toString());
		// A file URI is loaded as an asset path with its first slash removed; any other scheme
		// passes the full URI string to loadAsset.
		String uriPath = "file".equalsIgnoreCase(activity.uri.getScheme()) ? activity
				.getUriPath(activity.uri) : activity.uri.toString();
		activity.weexInstance.render("WXPageActivity",
				WXFileUtils.loadAsset(uriPath, activity),
				activity.renderParams, null,
				ScreenWidthUtils.getScreenWidth(activity),
				activity.container.getHeight()
						- activity.headerHeight,
				WXRenderStrategy.APPEND_ASYNC);
	}
}
