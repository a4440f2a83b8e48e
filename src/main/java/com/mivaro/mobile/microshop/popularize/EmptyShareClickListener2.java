/*
 * Click listener with an empty onClick. It holds a CreateSmallShopShareActivity that it never
 * reads, so a tap changes nothing.
 */
package com.mivaro.mobile.microshop.popularize;

import android.view.View;

public class EmptyShareClickListener2 implements View.OnClickListener {
	final CreateSmallShopShareActivity activity;

	EmptyShareClickListener2(CreateSmallShopShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

	}
}
