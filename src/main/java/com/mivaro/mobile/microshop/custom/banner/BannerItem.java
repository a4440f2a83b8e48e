/*
 * Base type for banner entries that holds the single image URL the adapter loads and also returns
 * it through the ImageEntry getter. The ImageEntry setters do nothing, and isChecked returns
 * false.
 */
package com.mivaro.mobile.microshop.custom.banner;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.microshop.custom.picbrowser.ImageEntry;

import java.io.Serializable;

public abstract class BannerItem implements ImageEntry,Serializable {
	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@Override
	public boolean isChecked() {
		return false;
	}

	@Override
	public String getImgUrl() {
		return imageUrl;
	}

	@Override
	public void setImgUrl(String imgUrl) {
		
	}

	@Override
	public void setChecked(boolean isChecked) {
		
	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
