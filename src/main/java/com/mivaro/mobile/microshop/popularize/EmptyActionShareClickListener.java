/*
 * Click listener whose onClick does nothing. Setting it on a view makes the view clickable, but a
 * tap has no effect.
 */
package com.mivaro.mobile.microshop.popularize;

import android.view.View;

public class EmptyActionShareClickListener implements View.OnClickListener {
	final CreateActionShareActivity activity;

	EmptyActionShareClickListener(CreateActionShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

	}
}
