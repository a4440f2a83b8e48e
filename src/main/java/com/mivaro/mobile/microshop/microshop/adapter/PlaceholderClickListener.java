/*
 * Click handler that keeps a reference to its HeadFloorAdapter but does nothing when clicked.
 */
package com.mivaro.mobile.microshop.microshop.adapter;

import android.view.View;

public class PlaceholderClickListener implements View.OnClickListener {

    final HeadFloorAdapter owner;

    PlaceholderClickListener(HeadFloorAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
