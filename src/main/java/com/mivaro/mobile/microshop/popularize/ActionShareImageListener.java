/*
 * Reacts to taps in the share image list of CreateActionShareActivity by opening
 * ImagePagerActivity at the tapped position over the activity's whole shareInfoList, while
 * checking an item does nothing.
 */
package com.mivaro.mobile.microshop.popularize;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.custom.picbrowser.ImagePagerActivity;
import com.mivaro.mobile.microshop.popularize.adapter.ShareImageAdapter;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;

public class ActionShareImageListener implements ShareImageAdapter.ItemActionListener {
	final CreateActionShareActivity activity;
	public static ChangeQuickRedirect changeQuickRedirect;

	ActionShareImageListener(CreateActionShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * Selection changes are ignored here, so no count or list is updated when an item is checked.
	 */
	@Override
	public void onItemChecked(int position, View checkView, ShareInfoBean bean) {
	}

	@Override
	public void onItemClicked(int position, View v, ShareInfoBean bean) {
		if (PatchProxy.proxy(new Object[] { position, v, bean }, this,
				changeQuickRedirect, false, 10415, new Class[] { int.class,
						View.class, ShareInfoBean.class }, Void.TYPE).isSupported) {
			return;
		}
		Intent intent = new Intent(this.activity, ImagePagerActivity.class);
		// The index and the full list are passed together so the pager can open on the tapped
		// image, which means position must index into shareInfoList.
		intent.putExtra("image_index", position);
		intent.putExtra("image_urls", this.activity.shareInfoList);
		// Request code 101 marks this launch when its result comes back to the activity.
		this.activity.startActivityForResult(intent, 101);
	}
}
