/*
 * Touch interceptor for a SatelliteMenu's PopupWindow that closes the popup when a touch lands
 * outside it.
 */
package com.mivaro.mobile.login.custom;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SatelliteMenuTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SatelliteMenu owner;

    SatelliteMenuTouchListener(SatelliteMenu satelliteMenu) {
        this.owner = satelliteMenu;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A patch redirect's boolean result replaces the check below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 6437, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // An outside touch is consumed after dismissing the popup. Returning false for other
        // events lets the popup handle them normally, such as taps on rows.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            this.owner.popupWindow.dismiss();
            return true;
        }
        return false;
    }

}
