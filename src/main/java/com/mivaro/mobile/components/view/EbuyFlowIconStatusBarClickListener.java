/*
 * No-op click listener paired with the status-bar touch listener; it replaces the view's click
 * listener so that taps reach the caller only through the touch listener.
 */
package com.mivaro.mobile.components.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public final class EbuyFlowIconStatusBarClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    EbuyFlowIconStatusBarClickListener(){}
        
    @Override
    public void onClick(View v) {
    }
}
