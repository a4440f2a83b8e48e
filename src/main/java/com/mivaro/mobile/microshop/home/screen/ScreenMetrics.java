/*
 * Reads the display's pixel size and density once and turns them into ratios against a 720 by 1280
 * design. The constructor then sets the orientation so that, for the phone default type, width is
 * the shorter side. When the screen reports landscape, it swaps the sizes and computes the ratios
 * again. ViewSizer reads density and ratioX straight from the protected fields.
 */
package com.mivaro.mobile.microshop.home.screen;

import android.content.Context;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ScreenMetrics {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected float density;
    protected int screenHeight;
    protected int screenWidth;
    protected double ratioX, ratioY;

    /**
     * Order matters: ratios come from the raw sizes, then normalizeOrientation swaps sizes and
     * recomputes ratios from the swapped sizes.
     */
    public ScreenMetrics(Context context) {
        readDisplayMetrics(context);
        computeRatios();
        normalizeOrientation();
    }

    private void readDisplayMetrics(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9622, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        this.density = displayMetrics.density;
    }

    private void computeRatios() {
        // A 1080 by 1920 screen gives a ratioX of 1.5 and a ratioY of 1.5.
        this.ratioX = (((double) screenWidth) * 1.0d) / 720.0d;
        this.ratioY = (((double) screenHeight) * 1.0d) / 1280.0d;
    }

    private void normalizeOrientation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The XOR is true when the phone type and the portrait test disagree. A phone reporting
        // 1920 by 1080 is swapped to 1080 by 1920, a square screen counts as portrait, and a PAD
        // type would be swapped when portrait instead.
        if ((ScreenType.defaultType == ScreenType.DeviceType.PHONE) ^ (screenWidth <= screenHeight)) {
            swapSize();
            swapRatios();
        }
    }

    private void swapSize() {
        int temp = screenHeight;
        screenHeight = screenWidth;
        screenWidth = temp;
    }

    private void swapRatios() {
        computeRatios();
    }

}
