/*
 * Closes a popup window opened by the image pager screen when a view in it is clicked; the
 * activity reference is stored but not used.
 */
package com.mivaro.mobile.yunxin.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @see ImagePagerActivity
 */
public class DismissPopupClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final ImagePagerActivity activity;
    final PopupWindow window;

    DismissPopupClickListener(ImagePagerActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        // When an installed Robust patch supports this method, the patch runs instead and the
        // dismissal below is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this,
                changeQuickRedirect, false, 13464, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A null popup is accepted, in which case the click does nothing.
        if (window != null) {
            window.dismiss();
        }
    }
}
