/*
 * Provides one shared instance that scales view sizes and text to the device screen. The instance
 * is built lazily through the holder class from the application context. Construction creates a
 * ViDataDelivery and hands it to a ViExecutor, which does the work for most public methods, while
 * getScreenWidth and getScreenHeight read the delivery object's fields directly. A separate static
 * path, reached through init720pDimens, turns sizes from a 720-wide design into layout params in
 * pixels. Most methods first offer the call to PatchProxy and skip their own body when it reports
 * the call as supported.
 */
package com.mivaro.mobile.smallshop.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.smallshop.SmallShopApplication;

/**
 * 说明：vi机制，对控件尺寸进行等比例放大
 */

public final class EBuyViManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViDataDelivery mDataDelivery;
    private ViExecutor mExecutor;

    /**
     * The holder defers creating sManager until getManager first touches it, and class
     * initialization runs that creation once. SmallShopApplication must already hold its
     * application by then.
     */
    private static class EBuyViManagerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static EBuyViManager sManager = new EBuyViManager(SmallShopApplication.getInstance().getApplication());
    }

    private EBuyViManager(Context context) {
        mDataDelivery = new ViDataDelivery(context);
        mExecutor = new ViExecutor(mDataDelivery);
    }

    public static EBuyViManager getManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12439, new Class[0], EBuyViManager.class);
        if (proxyResult.isSupported) {
            return (EBuyViManager) proxyResult.result;
        }
        return EBuyViManagerHolder.sManager;
    }

    /**
     * Normalizes design values before sizing. Inputs within 0.1 of -1 become -0.5, inputs within
     * 0.1 of -2 become -1.5, and all others are divided by 720. For example, 360 becomes 0.5, and
     * -1 becomes -0.5, which initWidgetDimens reads as the layout value -1.
     */
    private static void initXDimens(Activity activity, View view, float width, float height) {
        if (PatchProxy.proxy(new Object[]{activity, view, new Float(width), new Float(height)}, null, changeQuickRedirect, true, 12440, new Class[]{Activity.class, View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float wi = width;
        float hi = height;
        if (wi < -0.9f && wi > -1.1f) {
            wi = -0.5f;
        } else if (!(wi < -1.9f) || !(wi > -2.1f)) {
            wi = (1.0f * wi) / 720.0f;
        } else {
            wi = -1.5f;
        }
        if (hi < -0.9f && hi > -1.1f) {
            hi = -0.5f;
        } else if (!(hi < -1.9f) || !(hi > -2.1f)) {
            hi = (1.0f * hi) / 720.0f;
        } else {
            hi = -1.5f;
        }
        initWidgetDimens(activity, view, wi, hi);
    }

    /**
     * Values in (-1.1, 0) set the layout value -1, values below -1.1 set -2, and non-negative
     * values become a fraction times element 0 of SizeUtil.getScreenW_H, rounded to nearest.
     * Height also uses element 0, so both sides scale from the same screen value: 0.5 on a 1080
     * screen gives 540. The view must already have layout params.
     */
    private static void initWidgetDimens(Activity activity, View v, float wi, float hi) {
        if (PatchProxy.proxy(new Object[]{activity, v, new Float(wi), new Float(hi)}, null, changeQuickRedirect, true, 12441, new Class[]{Activity.class, View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (wi < 0.0f && wi > -1.1f) {
            v.getLayoutParams().width = -1;
        } else if (wi < -1.1f) {
            v.getLayoutParams().width = -2;
        } else {
            v.getLayoutParams().width = (int) (SizeUtil.getScreenW_H(activity)[0] * wi + 0.5f);
        }
        if (hi < 0.0f && hi > -1.1f) {
            v.getLayoutParams().height = -1;
        } else if (hi < -1.1f) {
            v.getLayoutParams().height = -2;
        } else {
            v.getLayoutParams().height = (int) (SizeUtil.getScreenW_H(activity)[0] * hi + 0.5f);
        }
        // Setting the same mutated params object again makes the view request a layout with the
        // new sizes.
        v.setLayoutParams(v.getLayoutParams());
    }

    /**
     * Picks a scale from the ratio of element 1 to element 0 of the screen size. Ratios of 1.6778
     * and up keep 1.0, and lower bands step down through 0.93, 0.9, 0.85 and 0.82 to 0.8. For
     * example, 1280 over 800 is 1.6, which falls in [1.5111, 1.6111) and gives 0.9.
     */
    private static double getUiMeasureScale(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 12442, new Class[]{Activity.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        double scale = 1.0d;
        double rate = (1.0d * SizeUtil.getScreenW_H(activity)[1]) / (SizeUtil.getScreenW_H(activity)[0] * 1.0d);
        if (rate >= 1.6111d && rate < 1.6778d) {
            scale = 0.93d;
        } else if (rate >= 1.5111d && rate < 1.6111d) {
            scale = 0.9d;
        } else if (rate >= 1.4444d && rate < 1.5111d) {
            scale = 0.85d;
        } else if (rate >= 1.3333d && rate < 1.4444d) {
            scale = 0.82d;
        } else if (rate < 1.3333d) {
            scale = 0.8d;
        }
        return scale;
    }

    public void viWidth(View v, double widthPx) {
        if (!PatchProxy.proxy(new Object[]{v, new Double(widthPx)}, this, changeQuickRedirect, false, 12443, new Class[]{View.class, Double.TYPE}, Void.TYPE).isSupported) {
            mExecutor.viWidth(v, widthPx);
        }
    }

    public void viHeight(View v, double heightPx) {
        if (!PatchProxy.proxy(new Object[]{v, new Double(heightPx)}, this, changeQuickRedirect, false, 12444, new Class[]{View.class, Double.TYPE}, Void.TYPE).isSupported) {
            mExecutor.viHeight(v, heightPx);
        }
    }

    /**
     * Width and height go to the executor one after the other, under a single proxy check.
     */
    public void viWidthHeight(View v, double widthPx, double heightPx) {
        if (!PatchProxy.proxy(new Object[]{v, new Double(widthPx), new Double(heightPx)}, this, changeQuickRedirect, false, 12445, new Class[]{View.class, Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            mExecutor.viWidth(v, widthPx);
            mExecutor.viHeight(v, heightPx);
        }
    }

    public void viWidthByScale(View v, double widthScale) {
        if (!PatchProxy.proxy(new Object[]{v, new Double(widthScale)}, this, changeQuickRedirect, false, 12446, new Class[]{View.class, Double.TYPE}, Void.TYPE).isSupported) {
            mExecutor.viWidthByScale(v, widthScale);
        }
    }

    public void viHeightByScale(View v, double heightScale) {
        if (!PatchProxy.proxy(new Object[]{v, new Double(heightScale)}, this, changeQuickRedirect, false, 12447, new Class[]{View.class, Double.TYPE}, Void.TYPE).isSupported) {
            mExecutor.viHeightByScale(v, heightScale);
        }
    }

    public void viWidthHeightByScale(View v, double widthScale, double heightScale) {
        if (!PatchProxy.proxy(new Object[]{v, new Double(widthScale), new Double(heightScale)}, this, changeQuickRedirect, false, 12448, new Class[]{View.class, Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            mExecutor.viWidthByScale(v, widthScale);
            mExecutor.viHeightByScale(v, heightScale);
        }
    }

    public void viHeightOnLayouted(View v, double height) {
        if (!PatchProxy.proxy(new Object[]{v, new Double(height)}, this, changeQuickRedirect, false, 12449, new Class[]{View.class, Double.TYPE}, Void.TYPE).isSupported) {
            mExecutor.viHeightOnLayouted(v, height);
        }
    }

    /**
     * Unlike the other forwarding methods, this overload calls the executor without the PatchProxy
     * check.
     */
    @Deprecated
    public void viTextSize(TextView t, ViSettingConstants.EBuyTextSize viTextSize) {
        mExecutor.viTextSize(t, viTextSize);
    }

    public void viTextSize(TextView t, int eBuyTextSize) {
        if (!PatchProxy.proxy(new Object[]{t, new Integer(eBuyTextSize)}, this, changeQuickRedirect, false, 12450, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            mExecutor.viTextSize(t, eBuyTextSize);
        }
    }

    public double getViDimens(double originDimens) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(originDimens)}, this, changeQuickRedirect, false, 12451, new Class[]{Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        return mExecutor.getViDimens(originDimens);
    }

    /**
     * Reads the ViDataDelivery field directly, with no proxy check.
     */
    public int getScreenWidth() {
        return mDataDelivery.mScreenWidth;
    }

    public int getScreenHeight() {
        return mDataDelivery.mScreenHeight;
    }

    public double dp2px(double dpValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(dpValue)}, this, changeQuickRedirect, false, 12452, new Class[]{Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        return mExecutor.dp2px(dpValue);
    }

    /**
     * Does nothing when view is null. Sizes are in the 720-wide design units handled by
     * initXDimens, with values near -1 and -2 mapped to the layout constants -1 and -2.
     */
    public void init720pDimens(Activity activity, View view, float width, float height) {
        if (!PatchProxy.proxy(new Object[]{activity, view, new Float(width), new Float(height)}, this, changeQuickRedirect, false, 12453, new Class[]{Activity.class, View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported && view != null) {
            initXDimens(activity, view, width, height);
        }
    }
}
