/*
 * Plain ImageEntry holding a URL and a checked flag that starts false; onCreate builds one per
 * comma-separated URL.
 */
package com.mivaro.mobile.microshop.custom.picbrowser;

public class SimpleImageEntry implements ImageEntry {
	private String imgUrl;
	private boolean checked = false;
	@Override
	public void setImgUrl(String url) {
		imgUrl = url;
	}

	@Override
	public void setChecked(boolean isChecked) {
		checked = isChecked;
	}

	@Override
	public String getImgUrl() {
		return imgUrl;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

}
