/*
 * When an area is picked in SelectAreaDialog, hides the activity's change-area layout, stores the
 * chosen SNAddress on CommodityActivity and requests the detail again using that address's city
 * code.
 */
package com.mivaro.mobile.microshop.popularize;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.area.SelectAreaDialog;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

/**
 * this listener handles changing area to re-get volume storage
 */
public class CommodityAreaSelectListener implements SelectAreaDialog.OnAreaSelectedListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final CommodityActivity activity;

	CommodityAreaSelectListener(CommodityActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAreaSelected(SNAddress snAddress) {
		// When redirected, the layout, the address and the request are all left untouched.
		if (PatchProxy.proxy(new Object[]{snAddress}, this, changeQuickRedirect,
				false, 10387, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
			return;
		}
		this.activity.changeAreaLayout.setVisibility(View.GONE);
		// The address is stored before requestDetail runs, so code that reads activity.address
		// during the request sees the new area.
		this.activity.address = snAddress;
		// A null snAddress would fail on getCityPDCode after address had already been set to null.
		this.activity.requestDetail(this.activity.address.getCityPDCode());

	}

}
