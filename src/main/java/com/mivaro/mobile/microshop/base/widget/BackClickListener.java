/*
 * Routes a click on the header back button to the owning fragment's onBackKeyPressed, unless a hot
 * patch held in changeQuickRedirect takes the call first; BaseFragment installs one of these in
 * onCreateHeader.
 */
package com.mivaro.mobile.microshop.base.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseFragment baseFragment;

    BackClickListener(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 7789, new Class[] { View.class }, Void.TYPE).isSupported) {
            return;
        } 
        this.baseFragment.onBackKeyPressed();
    }
}
