/*
 * A click listener tied to a CreateShareActivity whose onClick does nothing, so clicks it receives
 * have no effect.
 */
package com.mivaro.mobile.microshop.popularize;

import android.view.View;

public class EmptyShareClickListener implements View.OnClickListener {
    final CreateShareActivity shareActivity;

    EmptyShareClickListener(CreateShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onClick(View view) {

    }
}
