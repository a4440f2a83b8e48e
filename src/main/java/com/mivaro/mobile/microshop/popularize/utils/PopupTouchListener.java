/*
 * Dismisses the poster popup when a touch is released above the top edge of its inner layout, and
 * consumes every touch on the popup's content view.
 */
package com.mivaro.mobile.microshop.popularize.utils;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;

public class PopupTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PosterPopupWindow popup;

    PopupTouchListener(PosterPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 10727, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Example: with the inner layout's top at 300 px, a release at y 120 dismisses the popup
        // and a release at y 400 leaves it open. Down and move events never dismiss.
        int height = popup.contentView.findViewById(R.id.id_pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (y < height) {
                popup.dismiss();
            }
        }
        // Returning true consumes each event, including those that do not dismiss the popup.
        return true;
    }
}
