/*
 * Watches touches on the host's list without taking them, because onInterceptTouchEvent returns
 * false unless a patch gives a result. A press stores its rounded Y in host.currentIndex, and
 * later move and up events compare their own Y with it. A move of more than 200 pixels calls
 * showTabMenu or hideTabMenu, and an up event sets pendingLoad from whether the finger moved at
 * all.
 */
package com.mivaro.mobile.microshop.home.animation;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.custom.views.MagicViewPager;

public class HomeTouchListener implements RecyclerView.OnItemTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PgSubFragment host;

    HomeTouchListener(PgSubFragment host) {
        this.host = host;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        Object[] args = new Object[]{view, event};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 9555, new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Adding 0.5 before the int cast rounds a non-negative Y to the nearest pixel, so
                // 99.6 becomes 100.
                host.currentIndex = (int) (event.getY() + 0.5f);
                break;

            case MotionEvent.ACTION_UP:
                int currentY = (int) (event.getY() + 0.5f);
                // A difference of even one whole pixel counts as movement, while a release at the
                // same rounded Y clears pendingLoad.
                if (Math.abs(currentY - host.currentIndex) > 0) {
                    host.pendingLoad = true;
                } else {
                    host.pendingLoad = false;
                }

                break;

            case MotionEvent.ACTION_MOVE:
                int totalY = (int) (event.getY() + 0.5f);
                // A negative value means the finger is now above the press point: a press at 500
                // and a move to 250 gives -250, which passes the 200 check below.
                int slideDirection = totalY - host.currentIndex;
                if (slideDirection < 0) {
                    // A distance of exactly 200 does nothing in either direction, and with no tab
                    // menus neither call is made.
                    if (host.hasTabMenus && host.tabMenuVisible && (-slideDirection) > 200) {
                        host.showTabMenu();
                    }
                } else {
                    if (host.hasTabMenus && !host.tabMenuVisible && slideDirection > 200) {
                        host.hideTabMenu();
                    }
                }
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{view, event}, this, HomeTouchListener.changeQuickRedirect, false, 9556, new Class[]{RecyclerView.class, MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        onRequestDisallowInterceptTouchEvent(MagicViewPager.disallowParentIntercept);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {
    }


}
