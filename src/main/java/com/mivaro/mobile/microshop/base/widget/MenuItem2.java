/*
 * Holds a menu item's id, icon and click listener behind getters; equality and hashing rest solely
 * on the id.
 */
package com.mivaro.mobile.microshop.base.widget;

import android.graphics.Bitmap;
import android.view.View;

public class MenuItem2 {
	private int menuId;
	private Bitmap icon;
	private View.OnClickListener listener;

	public int getMenuId() {
		return menuId;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public View.OnClickListener getListener() {
		return listener;
	}

	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof MenuItem2) {
			MenuItem2 mi = (MenuItem2) o;
			// Icon and listener are ignored, so items sharing an id compare equal and hash alike.
			return mi.menuId == menuId;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return menuId;
	}
}
