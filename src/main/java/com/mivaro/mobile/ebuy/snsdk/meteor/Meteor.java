/*
 * Serves as the process-wide entry point that picks the image-loading backend and hands out
 * Booster objects for a Context, Activity or Fragment. get() creates the single Meteor lazily with
 * double-checked locking on a volatile field. init chooses an ImageLoaderManager when
 * globalEnabled is true and a GlideManager otherwise, and each with() overload asks that manager
 * for a Booster. If with() runs before init, getBoosterManager falls back to an ImageLoaderManager
 * built with the stored placeholder id, which is -1 until init sets it. Each method first asks
 * PatchProxy whether a patch handles the call, and returns the patch's result when it does.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.manager.BoosterManager;
import com.mivaro.mobile.ebuy.snsdk.meteor.manager.GlideManager;
import com.mivaro.mobile.ebuy.snsdk.meteor.manager.ImageLoaderManager;

/**
 * 图片加载代理
 */

public class Meteor {
    private static final String TAG = "Meteor";

    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, that result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that both init's assignment and the lazy creation in getBoosterManager become
     * visible to other threads calling with().
     */
    private volatile BoosterManager boosterManager;
    /**
     * Stays -1 until init runs, and that is the id a lazily created fallback manager receives.
     */
    private int defaultPlaceHolderResId =-1;

    private static volatile Meteor meteor;

    /**
     * method to get instance .
     */
    public static Meteor get() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3845, new Class[0], Meteor.class);
        if (proxyResult.isSupported) {
            return (Meteor) proxyResult.result;
        } else {
            // The first check avoids locking once the instance exists; the second, inside the
            // lock, stops two threads that both saw null from creating two instances.
            if (meteor == null) {
                synchronized(Meteor.class) {
                    if (meteor == null) {
                        meteor = new Meteor();
                    }
                }
            }

            return meteor;
        }
    }

    /**
     * method to init .
     *
     * @param globalEnabled true to load with ImageLoader, false to load with Glide
     * @param defaultResId default placeholder resource id
     */
    public void init(boolean globalEnabled, int defaultResId) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte)(globalEnabled ? 1 : 0)), new Integer(defaultResId)}, this, changeQuickRedirect, false, 3846, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // The chosen manager replaces any earlier one, so a second init switches the backend
            // for later with() calls.
            if (globalEnabled){
                boosterManager = new ImageLoaderManager(defaultResId);
            }else {
                   boosterManager = new GlideManager(defaultResId);
            }
                defaultPlaceHolderResId = defaultResId;
        }
    }

    /**
     * method to do with.
     *
     * @return Booster
     */
    public static Booster with(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3847, new Class[]{Context.class}, Booster.class);
        // Without a patch, this resolves the singleton and its manager, creating the fallback if
        // init never ran, then returns whatever Booster that manager builds for the context.
        return proxyResult.isSupported ? (Booster) proxyResult.result : get().getBoosterManager().getBooster(context);
    }

    /**
     * method to do with.
     *
     * @return Booster
     */
    public static Booster with(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 3848, new Class[]{Activity.class}, Booster.class);
        return proxyResult.isSupported ? (Booster) proxyResult.result : get().getBoosterManager().getBooster(activity);
    }


    /**
     * method to do with.
     *
     * @return Booster
     */
    public static Booster with(Fragment fragment) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3849, new Class[]{Fragment.class}, Booster.class);
        return proxyResult.isSupported ? (Booster) proxyResult.result : get().getBoosterManager().getBooster(fragment);
    }

    /**
     * method to get BoosterManager .
     *
     * @return BoosterManager
     */

    private BoosterManager getBoosterManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3850, new Class[0], BoosterManager.class);
        if (proxyResult.isSupported) {
            return (BoosterManager) proxyResult.result;
        } else {
            // This fallback runs only when init was not called first; it always picks
            // ImageLoaderManager, whatever backend was intended.
            if (boosterManager == null) {
                synchronized(this) {
                    if (boosterManager == null) {
                        boosterManager = new ImageLoaderManager(defaultPlaceHolderResId);
                    }
                }
            }

            return boosterManager;
        }
    }
}
