/*
 * Click listener that closes the pop message page through the activity, unless PatchProxy handles
 * the click through patchRedirect first.
 */
package com.mivaro.mobile.yunxin.ui.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <关闭Pop监听器>
 */
public class PopMessageCloseListener implements View.OnClickListener {
	public static ChangeQuickRedirect patchRedirect;
	final PopMessageActivity activity;
	
	PopMessageCloseListener(PopMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 16584, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
		activity.closePage();
	}
}
