package com.mivaro.mobile.microshop.base.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener bound to one keyword, fixed at construction: each click builds an IntentRouter
 * for the activity and opens the search results for that keyword, passing null as the second
 * argument.
 */
public class KeywordClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SuningActivity activity;
    final String keyword;

    KeywordClickListener(SuningActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7726,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        new IntentRouter(this.activity).openSearchResult(this.keyword, null);
    }
}
