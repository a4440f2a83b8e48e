/*
 * No-op click listener. setFollowing installs it in place of any existing click listener, so the
 * caller's listener runs only from the touch listener's tap check.
 */
package com.mivaro.mobile.components.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public final class EbuyFlowIconClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    EbuyFlowIconClickListener(){}
        
    @Override
    public void onClick(View v) {
    }
}
