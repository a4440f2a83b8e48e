/*
 * Click listener with an empty onClick. It holds a CreatePGShareActivity that it never reads, so a
 * tap changes nothing.
 */
package com.mivaro.mobile.microshop.popularize;

import android.view.View;

public class EmptyPgShareClickListener implements View.OnClickListener {
	final CreatePGShareActivity activity;

	EmptyPgShareClickListener(CreatePGShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

	}
}
