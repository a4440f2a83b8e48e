/*
 * Footer for a pull-to-load list that supplies the ss_layout_load_more_footer view to the base
 * LoadingLayout and reports its own height as the content height. onPull and onStateChanged add
 * nothing and pass straight to the base class. Each overridden method first asks PatchProxy, and a
 * patched call returns the patch's result and skips the body.
 */
package com.mivaro.mobile.smallshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.view.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;
import com.mivaro.mobile.smallshop.R;

public class FooterLoadingLayout extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FooterLoadingLayout(Context context) {
        super(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 12583, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with no parent, so the view is not attached to any container here.
        return View.inflate(context, R.layout.ss_layout_load_more_footer, null);
    }

    @Override
    public void onPull(float fScale) {
        if (PatchProxy.proxy(new Object[]{new Float(fScale)}, this, changeQuickRedirect, false, 12584, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a patch this behaves exactly as the base onPull.
        super.onPull(fScale);
    }

    @Override
    public void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        if (PatchProxy.proxy(new Object[]{curState, oldState}, this, changeQuickRedirect, false, 12585, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStateChanged(curState, oldState);
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12586, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // getHeight is 0 until this view has been laid out, so callers asking before the first
        // layout get 0.
        return getHeight();
    }
}
