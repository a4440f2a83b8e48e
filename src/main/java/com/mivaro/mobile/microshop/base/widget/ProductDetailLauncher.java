package com.mivaro.mobile.microshop.base.widget;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens the product detail page for a bundle with "commodityCode" and "supplierCode".
 */
public class ProductDetailLauncher {
    private final Context context;

    public ProductDetailLauncher(Context context) {
        this.context = context;
    }

    public void launch(Bundle bundle) {
        new IntentRouter(context).openCommodity(bundle);
    }
}
