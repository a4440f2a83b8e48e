package com.mivaro.service.ebuy.utils;

import android.content.Context;

/**
 * Converts dp and sp sizes to pixels for the context's display.
 */
public class DimenUtils {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
}
