package com.mivaro.mobile.smallshop.util;

/**
 * Text sizes of the 720 px wide design, in design px.
 */
public class ViSettingConstants {
    public enum EBuyTextSize {
        SMALL(24), MIDDLE(28), LARGE(32);

        public final int designPx;

        EBuyTextSize(int designPx) {
            this.designPx = designPx;
        }
    }
}
