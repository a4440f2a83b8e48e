/*
 * Holds constants: the default device type, PHONE, which ScreenMetrics uses to choose orientation,
 * and ten rising size levels.
 */
package com.mivaro.mobile.microshop.home.screen;

import com.meituan.robust.ChangeQuickRedirect;

public interface ScreenType {
    public static final ScreenType.DeviceType defaultType = DeviceType.PHONE;

    public static enum DeviceType {
        PHONE,
        PAD;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static final int[] sizeLevels = {20, 22, 24, 26, 28, 30, 32, 38, 42, 52};

}
