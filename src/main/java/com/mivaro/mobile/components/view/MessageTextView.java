/*
 * Keeps a TextView square at one of two sizes: setMinWidth and setMaxWidth record their values in
 * static fields, and every text change or size change sets both layout width and height to the
 * minimum when the text is empty and to the maximum otherwise.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MessageTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so the last value set on any instance applies to all instances; both stay zero until
     * a setter runs.
     */
    private static int sMinSize;
    private static int sMaxSize;

    public MessageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageTextView(Context context) {
        super(context);
    }

    @Override
    public void setMinWidth(int minpixels) {
        if (PatchProxy.proxy(new Object[]{minpixels}, this, changeQuickRedirect, false, 2234, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setMinWidth(minpixels);
        sMinSize = minpixels;
    }

    @Override
    public void setMaxWidth(int maxpixels) {
        if (PatchProxy.proxy(new Object[]{maxpixels}, this, changeQuickRedirect, false, 2235, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setMaxWidth(maxpixels);
        sMaxSize = maxpixels;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 2236, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // setText calls made while getLayoutParams() was null changed nothing, so this pass
        // applies the size rule once the view has been laid out.
        correctSize(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (PatchProxy.proxy(new Object[]{text, type}, this, changeQuickRedirect, false, 2237, new Class[]{CharSequence.class, BufferType.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setText(text, type);
        correctSize(text);
    }

    private void correctSize(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2238, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without layout params there is nothing to resize, so the view is left unchanged.
        if (getLayoutParams() == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            // Comparing the current width first skips requestLayout when the size already matches,
            // which stops the onSizeChanged to correctSize to setSize path from repeating.
            if (getLayoutParams().width != sMinSize) {
                setSize(sMinSize);
            }
        } else if (getLayoutParams().width != sMaxSize) {
            setSize(sMaxSize);
        }
    }

    private void setSize(int minSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(minSize)}, this, changeQuickRedirect, false, 2239, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Width and height both take the value, e.g. 40 px by 40 px after setMaxWidth(40) with
        // non-empty text.
        getLayoutParams().width = minSize;
        getLayoutParams().height = minSize;
        requestLayout();
    }
}
