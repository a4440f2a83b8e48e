package com.mivaro.mobile.microshop.pingou.util;

import android.view.View;

/**
 * Word blocks shown in a PinBlockView (hot words, expertise words).
 */
public class HotWordsBlockHelper {

    /** Told which word of the block was tapped. */
    public interface OnBlockItemCallback {
        void onBlockItemCallback(View convertView, int position, String keyword);
    }
}
