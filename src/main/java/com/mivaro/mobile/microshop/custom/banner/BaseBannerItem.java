package com.mivaro.mobile.microshop.custom.banner;

/**
 * Banner entry of the screens' own models: a BannerItem (image URL) they extend.
 */
public abstract class BaseBannerItem extends BannerItem {
}
