/*
 * Click listener tied to a ProductShareCreator whose onClick does nothing, so clicks on the view
 * it is set on have no effect.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.view.View;

public class PlaceholderClickListener implements View.OnClickListener {
    final ProductShareCreator owner;

    PlaceholderClickListener(ProductShareCreator productShareCreator) {
        this.owner = productShareCreator;
    }

    @Override
    public void onClick(View view) {
    }
}
