/*
 * Forwards page navigation requests to the shared PageRouterUtils instance, funnelling every entry
 * point into routePage. navigate and navigateById pass through navigateWithExtras, which derives
 * an extras string from the bundle before routing. navigateById turns its numeric id into the
 * event string. Each method first yields to an installed Robust hot patch.
 */
package com.mivaro.mobile.router;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

public class PageRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void navigate(Context context, int pageType, String event, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(pageType), event, bundle}, null, changeQuickRedirect, true, 11864, new Class[]{Context.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        navigateWithExtras(pageType, event, bundle);
    }

    public static void navigateById(Context context, int pageType, int id, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(pageType), new Integer(id), bundle}, null, changeQuickRedirect, true, 11865, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The id is sent as its decimal text, so id 42 travels as event "42".
        navigateWithExtras(pageType, String.valueOf(id), bundle);
    }

    public static void navigateWithExtras(int pageType, String event, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageType), event, bundle}, null, changeQuickRedirect, true, 11866, new Class[]{Integer.TYPE, String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle != null) {
            // Extras come from a text entry in the bundle, or are empty when that entry is absent.
            String extras = bundle.getCharSequence("") == null ? "" : (String) bundle.getCharSequence("");
            routePage(pageType, event, extras, bundle);
        } else {
            // Without a bundle, the page is still routed, with empty extras and a null bundle.
            routePage(pageType, event, "", bundle);
        }
    }

    public static void routePage(int pageType, String event, String extras, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageType), event, extras, bundle}, null, changeQuickRedirect, true, 11867, new Class[]{Integer.TYPE, String.class, String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bundle is passed on unchanged alongside the extracted extras.
        PageRouterUtils.getInstance().route(pageType, event, extras, bundle);
    }
}
