/*
 * Hands out one shared SmartLocalizer and one shared RealTimeLocalizer, each created on first
 * request with double-checked locking. It also declares the callback interfaces that deliver a
 * location or a store distance list. The application argument is used only by the call that
 * creates an instance; later calls return the existing object and ignore it.
 */
package com.mivaro.service.ebuy.service.location.localization;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.SNApplication;

import java.util.ArrayList;

public class Localizer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so a thread that reads a non-null reference outside the lock also sees a fully
     * constructed object.
     */
    private static volatile SmartLocalizer sSmartLocalizer = null;
    private static volatile RealTimeLocalizer sRealTimeLocalizer = null;

    public static SmartLocalizer getSmartLocalizer(SNApplication application) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 19708, new Class[]{SNApplication.class}, SmartLocalizer.class);
        if (result.isSupported) {
            return (SmartLocalizer) result.result;
        }

        if (sSmartLocalizer == null) {
            synchronized (SmartLocalizer.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (sSmartLocalizer == null) {
                    sSmartLocalizer = new SmartLocalizer(application);
                }
            }
        }
        return sSmartLocalizer;
    }

    public static RealTimeLocalizer getRealTimeLocalizer(SNApplication application) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 19709, new Class[]{SNApplication.class}, RealTimeLocalizer.class);
        if (result.isSupported) {
            return (RealTimeLocalizer) result.result;
        }

        if (sRealTimeLocalizer == null) {
            synchronized (RealTimeLocalizer.class) {
                if (sRealTimeLocalizer == null) {
                    sRealTimeLocalizer = new RealTimeLocalizer(application);
                }
            }
        }
        return sRealTimeLocalizer;
    }


    public interface OnInterceptedCallback {

        void onDataDelivered(boolean isNeedLocate, EBuyLocation locationData);
    }

    public interface OnGetStoreDistanceListCallback {

        void onDataDelivered(boolean isNeedLocate, ArrayList<StoreAndDistance> storeAndDistances);
    }

}
