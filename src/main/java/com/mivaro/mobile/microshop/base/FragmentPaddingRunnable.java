/*
 * Runnable that gives a fragment's root view a white background and a top padding equal to the
 * status bar height, which pushes the fragment's content below the status bar.
 */
package com.mivaro.mobile.microshop.base;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;

public class FragmentPaddingRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final MainActivity activity;
    final Fragment fragment;

    FragmentPaddingRunnable(MainActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7123, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Does nothing when the fragment is null or its view does not exist yet or any more, so
        // running it before the view is created has no effect.
        if (fragment != null && fragment.getView() != null) {
            fragment.getView().setBackgroundColor(Color.WHITE);
            // setPadding replaces all four paddings: left, right and bottom are reset to 0, and
            // top takes the status bar height measured with the activity as context.
            fragment.getView().setPadding(0, StatusBarUtils3.getStatusBarHeight((Context) activity), 0, 0);
        }
    }
}
