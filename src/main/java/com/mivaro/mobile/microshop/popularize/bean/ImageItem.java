/*
 * Names a BannerItem as an image entry without adding any fields or behaviour.
 */
package com.mivaro.mobile.microshop.popularize.bean;

import com.mivaro.mobile.microshop.custom.banner.BannerItem;

public class ImageItem extends BannerItem {
}
