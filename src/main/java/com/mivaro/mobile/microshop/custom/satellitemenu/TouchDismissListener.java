/*
 * Installed as the popup's touch interceptor by SatelliteMenu's constructor, it closes the menu
 * when a touch lands outside the popup window and lets every other touch pass on to the popup's
 * normal handling.
 */
package com.mivaro.mobile.microshop.custom.satellitemenu;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TouchDismissListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SatelliteMenu            menu;

    TouchDismissListener(SatelliteMenu menu) {
        this.menu = menu;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 8446, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // ACTION_OUTSIDE reaches this interceptor because configurePopup makes the popup
        // outside-touchable.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            menu.popupWindow.dismiss();
            return true;
        }
        // Returning false leaves touches inside the popup, such as row clicks, to the ListView.
        return false;
    }
}
