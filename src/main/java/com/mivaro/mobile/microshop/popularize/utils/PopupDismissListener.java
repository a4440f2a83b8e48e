/*
 * Sets the host activity's window back to full opacity when the poster popup is dismissed, reading
 * the activity from the popup's package-private field.
 */
package com.mivaro.mobile.microshop.popularize.utils;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PosterPopupWindow popup;

    PopupDismissListener(PosterPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WindowManager.LayoutParams params = popup.activity.getWindow().getAttributes();
        // Alpha 1f is fully opaque. The attributes must be set back on the window for the change
        // to apply.
        params.alpha = 1f;
        popup.activity.getWindow().setAttributes(params);
    }
}
