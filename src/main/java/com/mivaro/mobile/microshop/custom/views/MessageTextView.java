package com.mivaro.mobile.microshop.custom.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressLint("AppCompatCustomView")
public class MessageTextView extends TextView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static, so the widths are shared by every instance; the last setMinWidth or setMaxWidth call
     * on any instance wins. Until a call is made, both are 0.
     */
    private static int minWidth;
    private static int maxWidth;

    public MessageTextView(Context context) {
        super(context);
    }

    public MessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setMinWidth(int minWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(minWidth)}, this, patchRedirect, false, 8715, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setMinWidth(minWidth);
        MessageTextView.minWidth = minWidth;
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxWidth)}, this, patchRedirect, false, 8716, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setMaxWidth(maxWidth);
        MessageTextView.maxWidth = maxWidth;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, patchRedirect, false, 8717, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // This re-applies the width after a resize. The inequality checks in adjustWidthForText
        // stop the requestLayout from repeating once the width matches.
        adjustWidthForText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (PatchProxy.proxy(new Object[]{text, type}, this, patchRedirect, false, 8718, new Class[]{CharSequence.class, BufferType.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setText(text, type);
        adjustWidthForText(text);
    }

    private void adjustWidthForText(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 8719, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextView can call setText from its constructor, before any layout params are attached.
        if (getLayoutParams() == null) {
            return;
        }
        // Empty or null text takes minWidth and any other text takes maxWidth. Layout is requested
        // only when the width actually changes.
        if (TextUtils.isEmpty(text)) {
            if (getLayoutParams().width != minWidth) {
                applyWidth(minWidth);
            }
        } else {
            if (getLayoutParams().width != maxWidth) {
                applyWidth(maxWidth);
            }
        }
    }

    private void applyWidth(int width) {
        if (PatchProxy.proxy(new Object[]{new Integer(width)}, this, patchRedirect, false, 8720, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getLayoutParams().width = width;
        // Height is set equal to width so the view stays square. For example, maxWidth 40 gives a
        // 40 by 40 view.
        getLayoutParams().height = width;
        requestLayout();
    }
}
