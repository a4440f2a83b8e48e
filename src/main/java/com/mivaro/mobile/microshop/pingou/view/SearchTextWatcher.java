/*
 * A text watcher that hides the given PinSearchDelFrameLayout when the edited text becomes empty
 * and shows it otherwise.
 */
package com.mivaro.mobile.microshop.pingou.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect redirectPatch;
    final PinSearchDelFrameLayout searchLayout;

    SearchTextWatcher(PinSearchDelFrameLayout searchLayout2) {
        this.searchLayout = searchLayout2;
    }

    /**
     * Only the after-change callback acts; the other two are required by TextWatcher and do
     * nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!PatchProxy.proxy(new Object[]{s}, this, redirectPatch, false, 10338, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            // This check runs after every change, so deleting the last character hides the layout
            // and typing one shows it again.
            if (TextUtils.isEmpty(s)) {
                this.searchLayout.setVisibility(View.GONE);
            } else {
                this.searchLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
