/*
 * Measures the container once, after its first layout pass, and stores in the shared
 * LimitTextWatcher the container heights for one to four lines of text, which
 * LineCountLayoutListener later applies.
 */
package com.mivaro.mobile.yunxin.ui.text;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;

public class HeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LimitTextWatcher watcher;

    HeightLayoutListener(LimitTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17166, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Removed before measuring so that only the first layout sets the one-line base; otherwise
        // later passes, including those caused by resizing the container, would overwrite it.
        watcher.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        watcher.oneLineHeight = watcher.container.getHeight();
        // Each extra line adds a larger step: 17, then 19, then 21 dp, converted with the edit
        // text's context.
        watcher.twoLineHeight = watcher.oneLineHeight + DisplayUtils.dpToPx(watcher.editText.getContext(),
                17.0F);
        watcher.threeLineHeight = watcher.twoLineHeight + DisplayUtils.dpToPx(watcher.editText.getContext(),
                19.0F);
        watcher.fourLineHeight = watcher.threeLineHeight + DisplayUtils.dpToPx(watcher.editText.getContext(),
                21.0F);
    }
}
