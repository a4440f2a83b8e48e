/*
 * Click handler built by the guide pager adapter. Any click on its view ends the guide through the
 * adapter's owning GuiderActivity.
 */
package com.mivaro.mobile.microshop.base.initial;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GuiderClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirectInfo;

    /**
     * The activity is reached through the adapter's activity field rather than being held
     * directly.
     */
    final GuiderActivity.GuiderPagerAdapter owner;

    GuiderClickListener(GuiderActivity.GuiderPagerAdapter pagerAdapter) {
        owner = pagerAdapter;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, redirectInfo, false, 7150, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 跳转到首页
        owner.activity.finishGuide();
    }
}
