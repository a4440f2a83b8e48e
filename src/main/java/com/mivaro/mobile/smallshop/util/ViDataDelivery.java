package com.mivaro.mobile.smallshop.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen facts the vi scaling works from: screen size in px, density, and the scale of this
 * screen against the 720 px wide design.
 */
public class ViDataDelivery {
    public final int mScreenWidth;
    public final int mScreenHeight;
    public final float mDensity;
    public final double mScale;

    public ViDataDelivery(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mScreenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        mScreenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        mDensity = metrics.density;
        mScale = mScreenWidth / 720.0d;
    }
}
