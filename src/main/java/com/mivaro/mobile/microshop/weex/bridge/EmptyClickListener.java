/*
 * Click listener that does nothing; showConfirmDialog puts it on the cancel button, so cancelling
 * sends nothing to JS.
 */
package com.mivaro.mobile.microshop.weex.bridge;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener{

    final JsBridgeModule module;
    EmptyClickListener(JsBridgeModule module){
        this.module = module;
    }
    @Override
    public void onClick(View v) {

    }
}
