/*
 * Lets the keyboard's search action submit the fragment's query.
 */
package com.mivaro.mobile.microshop.category.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SearchFragment searchFragment;

    SearchEditorActionListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textView, Integer.valueOf(actionId), keyEvent}, this, changeQuickRedirect, false, 8097, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        // When a patch handles the call, its boolean becomes the return value.
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Only IME_ACTION_SEARCH is acted on. The action is consumed (true) only when submitSearch
        // reports it handled blank input itself, by a toast or a link jump. After a normal search,
        // and for every other action, false leaves the editor's default handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && searchFragment.submitSearch()) {
            return true;
        }
        return false;
    }
}
