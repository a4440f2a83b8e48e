/*
 * A FrameLayout that forwards each size change, after the superclass handles it, to one optional
 * listener. HeaderBuilder uses this callback to cap the title container's width.
 */
package com.mivaro.mobile.components.view.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HeaderTitleLayout extends FrameLayout {
    /**
     * Shared by all instances and given to PatchProxy.proxy. A call reported as supported makes
     * onSizeChanged return before the superclass or the listener runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HeaderTitleLayout(Context context) {
        super(context);
    }

    public HeaderTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 2360, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null){
            listener.onSizeChanged(w, h, oldw, oldh);
        }        
    }

    /**
     * Holds a single listener. Setting another replaces it, and null stops forwarding.
     */
    private OnSizeChangedListener listener;
    public void setOnSizeChangedListener(OnSizeChangedListener listener){
        this.listener = listener;
    }
    public interface OnSizeChangedListener{
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
