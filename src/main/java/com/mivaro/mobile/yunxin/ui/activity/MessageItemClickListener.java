/*
 * Turns a tap on a message-category row into a switch update on the owning
 * MessageSettingsActivity, reading its categoryList directly; PatchProxy may take over the call
 * first through patchRedirect.
 */
package com.mivaro.mobile.yunxin.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <消息分类Item点击监听器>
 */
public class MessageItemClickListener implements AdapterView.OnItemClickListener {
	public static ChangeQuickRedirect patchRedirect;
	final MessageSettingsActivity activity;
	
	MessageItemClickListener(MessageSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, patchRedirect, false, 16574, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
		// The index is checked against categoryList, so -1 or an index at or past the list's size
		// changes nothing; index 2 of a 3-item list updates the third category.
		if (i >= 0 && i < activity.categoryList.size()) {
			activity.updateCategorySwitch(activity.categoryList.get(i));
		}
	}
}
