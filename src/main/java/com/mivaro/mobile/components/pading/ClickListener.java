/*
 * Handles taps on the list's top retry button: it asks the list view's current adapter to load a
 * page again, then hides the retry button and shows the top loading indicator, the same state that
 * setAdapter starts in.
 */
package com.mivaro.mobile.components.pading;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

class ClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PullUpLoadListView pullUpLoadListView;

    ClickListener(PullUpLoadListView pullUpLoadListView) {
        this.pullUpLoadListView = pullUpLoadListView;
    }

    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2149, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.pullUpLoadListView.mAdapter.loadPage();
            this.pullUpLoadListView.showUpLoadingView();
        }
    }
}
