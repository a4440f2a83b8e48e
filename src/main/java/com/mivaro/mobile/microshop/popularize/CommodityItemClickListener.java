/*
 * Sends any tap on an item of the commodity list to CommodityActivity.handleBuy. The tapped row's
 * position and id are not used.
 */
package com.mivaro.mobile.microshop.popularize;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommodityItemClickListener implements AdapterView.OnItemClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final CommodityActivity activity;

	CommodityItemClickListener(CommodityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The int and long arguments are boxed so they fit the Object array that the redirect hook
		// takes.
		if (PatchProxy.proxy(new Object[] { parent, view, new Integer(position),
				new Long(id) }, this, changeQuickRedirect, false, 10384,
				new Class[] { AdapterView.class, View.class, int.class,
						long.class }, Void.TYPE).isSupported) {
			return;
		}
		// Every row leads to the same call, whichever item was tapped.
		this.activity.handleBuy();
	}
}
