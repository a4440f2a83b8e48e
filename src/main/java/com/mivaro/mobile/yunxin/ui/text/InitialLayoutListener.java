/*
 * Records the edit text's single-line height after its first layout and derives fixed multiples of
 * it for two to four lines, storing them in the shared LimitTextWatcher.
 */
package com.mivaro.mobile.yunxin.ui.text;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 记录输入框单行高度并计算多行时的高度
 */
public class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LimitTextWatcher watcher;

    InitialLayoutListener(LimitTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17165, new Class[0],
                void.class).isSupported) {
            return;
        }
        watcher.editText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        watcher.oneLineEditHeight = watcher.editText.getHeight();
        // Multiplying before dividing keeps integer precision: a 50 px base gives 80, 110 and 140
        // px (1.6x, 2.2x, 2.8x), with fractions truncated.
        watcher.twoLineEditHeight = 8 * watcher.oneLineEditHeight / 5;
        watcher.threeLineEditHeight = 22 * watcher.oneLineEditHeight / 10;
        watcher.fourLineEditHeight = 28 * watcher.oneLineEditHeight / 10;
    }
}
