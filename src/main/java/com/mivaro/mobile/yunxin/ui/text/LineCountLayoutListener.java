/*
 * Resizes the input area on the layout pass that follows an edit. It reads the edit text's line
 * count and applies the matching pair of precomputed heights from LimitTextWatcher to the
 * container and to the bottom container.
 */
package com.mivaro.mobile.yunxin.ui.text;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 布局变化时，输入框高度需要调整。
 */
public class LineCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LimitTextWatcher watcher;

    LineCountLayoutListener(LimitTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17167, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Removed at once so each instance acts on a single layout pass; the setLayoutParams calls
        // below trigger another layout that would otherwise re-enter this method.
        watcher.editText.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        int linesCount = watcher.editText.getLineCount();
        // These casts require the container to sit in a RelativeLayout and the bottom container in
        // a LinearLayout; any other parent throws ClassCastException.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) watcher.container.getLayoutParams();
        LinearLayout.LayoutParams editParams = (LinearLayout.LayoutParams) watcher.bottomContainer.getLayoutParams();
        // Skips resizing until both one-shot measurements have run, since the heights are still
        // zero before then.
        if (watcher.oneLineHeight > 0 && watcher.oneLineEditHeight > 0) {
            // A count of zero, as returned when no text layout exists yet, is treated as one line.
            if (linesCount <= 1) {
                linearParams.height = watcher.oneLineHeight;
                editParams.height = watcher.oneLineEditHeight;
                watcher.container.setLayoutParams(linearParams);
                watcher.bottomContainer.setLayoutParams(editParams);
            } else if (linesCount == 2) {
                linearParams.height = watcher.twoLineHeight;
                editParams.height = watcher.twoLineEditHeight;
                watcher.container.setLayoutParams(linearParams);
                watcher.bottomContainer.setLayoutParams(editParams);
            } else if (linesCount == 3) {
                linearParams.height = watcher.threeLineHeight;
                editParams.height = watcher.threeLineEditHeight;
                watcher.container.setLayoutParams(linearParams);
                watcher.bottomContainer.setLayoutParams(editParams);
            } else {
                linearParams.height = watcher.fourLineHeight;
                editParams.height = watcher.fourLineEditHeight;
                watcher.container.setLayoutParams(linearParams);
                watcher.bottomContainer.setLayoutParams(editParams);
            }
        }
    }
}
