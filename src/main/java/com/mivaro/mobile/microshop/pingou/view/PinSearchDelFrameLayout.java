/*
 * A FrameLayout that can follow an EditText and show itself only while that text is non-empty.
 */
package com.mivaro.mobile.microshop.pingou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PinSearchDelFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect redirectPatch;

    public PinSearchDelFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PinSearchDelFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinSearchDelFrameLayout(Context context) {
        super(context);
    }

    /**
     * Registers a SearchTextWatcher. Visibility changes only on the next edit, and each call adds
     * another watcher to the field.
     */
    public void watchEditText(EditText text) {
        if (!PatchProxy.proxy(new Object[]{text}, this, redirectPatch, false, 10337, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            text.addTextChangedListener(new SearchTextWatcher(this));
        }
    }
}
