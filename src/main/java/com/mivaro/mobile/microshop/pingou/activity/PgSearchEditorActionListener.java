/*
 * Lets the keyboard's search key on the search field start a search on the activity, and reports
 * whether the key press was consumed.
 */
package com.mivaro.mobile.microshop.pingou.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PgSearchEditorActionListener implements TextView.OnEditorActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PgSearchActivity activity;

    PgSearchEditorActionListener(PgSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 10196, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        // A patch that handles the call supplies the Boolean return value itself.
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        } else if (actionId == 3 && activity.doSearch()) {
            return true;
        } else {
            return false;
        }
    }
}
