/*
 * Handles checks and taps in the image list of CreatePGShareActivity. A check records a statistics
 * event and refreshes the checked-picture label with the adapter's current selection count. A tap
 * records a different event, gives every image the activity's shortUrl as its link and opens
 * ImagePagerActivity on the tapped image, with pgShareBean attached for the pager.
 */
package com.mivaro.mobile.microshop.popularize;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.custom.picbrowser.ImagePagerActivity;
import com.mivaro.mobile.microshop.popularize.adapter.ShareImageAdapter;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.MessageFormat;

public class PgShareImageListener implements ShareImageAdapter.ItemActionListener {
	final CreatePGShareActivity activity;
	public static ChangeQuickRedirect changeQuickRedirect;

	PgShareImageListener(CreatePGShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChecked(int position, View checkView, ShareInfoBean bean) {
		if (PatchProxy.proxy(new Object[] { position, checkView, bean }, this,
				changeQuickRedirect, false, 10450, new Class[] { int.class,
						View.class, ShareInfoBean.class }, Void.TYPE).isSupported) {
			return;
		}
		// The event code is built by string concatenation with the 1-based position: position 0
		// gives a code ending in 1 and position 2 one ending in 3. From position 9 onward, the
		// code gains an extra digit, since 10 is appended.
		StatisticsTools.setClickEvent("30000700" + (position + 1));
		// MessageFormat fills the already_check_pic resource with the size of getSelectedBeans(),
		// so the label shows the count after this check.
		String chooseCount = MessageFormat.format(this.activity.getResources()
						.getString(R.string.already_check_pic),
				this.activity.imageAdapter.getSelectedBeans().size());
		this.activity.checkedPicCount.setText(chooseCount);
	}

	@Override
	public void onItemClicked(int position, View v, ShareInfoBean bean) {
		if (PatchProxy.proxy(new Object[] { position, v, bean }, this,
				changeQuickRedirect, false, 10451, new Class[] { int.class,
						View.class, ShareInfoBean.class }, Void.TYPE).isSupported) {
			return;
		}
		// The same 1-based concatenation is used here: position 0 appends 1 and position 9 appends
		// 10.
		StatisticsTools.setClickEvent("30000800" + (position + 1));

		// 设置所有的图的linkUrl为短链接
		for (ShareInfoBean b : this.activity.imageList) {
			// Every entry is updated, not only the tapped one, because the pager receives the
			// whole list and can move to any image in it.
			b.linkUrl = this.activity.shortUrl;
		}
		Intent intent = new Intent(this.activity, ImagePagerActivity.class);
		intent.putExtra("image_index", position);
		intent.putExtra("image_urls", this.activity.imageList);
		// 拼团数据传过去
		intent.putExtra("intent_extra_serial_data", this.activity.pgShareBean);
		// Request code 101 marks this launch when its result returns.
		this.activity.startActivityForResult(intent, 101);
	}
}
