/*
 * Static facade that forwards page-routing requests to one IPageRouter supplied through init. init
 * stores the router, subscribes it to EventBusProvider once, and creates the instance that
 * getInstance returns; before init, getInstance returns null. Every forwarding method does nothing
 * while no router is set, so calls made too early are dropped without notice.
 */
package com.mivaro.service.ebuy.utils.routerUtil;

import android.os.Bundle;

import com.mivaro.service.ebuy.service.base.event.EventBusProvider;

public class PageRouterUtils {
    private static IPageRouter mIPageRouter;
    private static PageRouterUtils mPageRouterUtils;

    private PageRouterUtils() {
    }

    public static void init(IPageRouter pageRouter) {
        // A null argument keeps any previously set router but still creates the instance.
        if (pageRouter != null) {
            mIPageRouter = pageRouter;
            // The isRegistered check stops repeated init calls with the same router from
            // registering it twice.
            if (!EventBusProvider.isRegistered(mIPageRouter)) {
                EventBusProvider.register(mIPageRouter);
            }
        }

        if (mPageRouterUtils == null) {
            mPageRouterUtils = new PageRouterUtils();
        }
    }

    /**
     * The router field is kept after unregistering, so routing calls still reach it; only its
     * event subscription ends.
     */
    public static void destory() {
        EventBusProvider.unregister(mIPageRouter);
    }

    public void setPageRouterListener(PageRouterListener mPageRouterListener) {
        if (mIPageRouter != null) {
            mIPageRouter.setPageRouterListener(mPageRouterListener);
        }
    }

    public static PageRouterUtils getInstance() {
        return mPageRouterUtils;
    }

    public void route(int tranfer, String gatherPoint, String extras) {
        if (mIPageRouter != null) {
            mIPageRouter.route(tranfer, gatherPoint, extras);
        }
    }

    public void route(int tranfer, String gatherPoint, String extras, Bundle b) {
        if (mIPageRouter != null) {
            mIPageRouter.route(tranfer, gatherPoint, extras, b);
        }
    }

    public void route(int requestCode, int tranfer, String gatherPoint) {
        if (mIPageRouter != null) {
            mIPageRouter.route(requestCode, tranfer, gatherPoint);
        }
    }

    public void route(int requestCode, int tranfer, String gatherPoint, Bundle b) {
        if (mIPageRouter != null) {
            mIPageRouter.route(requestCode, tranfer, gatherPoint, b);
        }
    }

    public static void getDirectionActivity(String targetValue) {
        if (mIPageRouter != null) {
            // Passes a fixed request code of 7 to the router.
            mIPageRouter.getDirectionActivity(7, targetValue);
        }
    }

    public static void getDirectionActivity(int requestCode, String targetValue) {
        if (mIPageRouter != null) {
            mIPageRouter.getDirectionActivity(requestCode, targetValue);
        }
    }

    public static void homeBtnForward(String targetValue) {
        if (mIPageRouter != null) {
            // Forwards a null channel source to the router's two-argument form.
            mIPageRouter.homeBtnForward(null, targetValue);
        }
    }

    public static void homeBtnForward(String channelSource, String targetValue) {
        if (mIPageRouter != null) {
            // Supplies a null third argument and calls the router's three-argument form.
            mIPageRouter.homeBtnForward(channelSource, targetValue, null);
        }
    }

    public static void homeBtnForward(String channelSource, String directUrl, String saleNumber) {
        if (mIPageRouter != null) {
            mIPageRouter.homeBtnForward(channelSource, directUrl, saleNumber);
        }
    }

}
