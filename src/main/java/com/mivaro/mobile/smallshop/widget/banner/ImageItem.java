package com.mivaro.mobile.smallshop.widget.banner;

import com.mivaro.mobile.smallshop.custom.TemplateItem;

/**
 * A banner picture given by URL only (the goods detail pictures).
 */
public class ImageItem extends TemplateItem {
}
