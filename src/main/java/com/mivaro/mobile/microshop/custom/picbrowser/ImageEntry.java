/*
 * Serializable image record holding a URL and a checked flag, carried in intents.
 */
package com.mivaro.mobile.microshop.custom.picbrowser;

import java.io.Serializable;

public interface ImageEntry extends Serializable {
	void setImgUrl(String url);
	void setChecked(boolean isChecked);
	String getImgUrl();
	boolean isChecked();
}
