/*
 * Load-more footer for LoadingLayout. It supplies the inflated footer layout as the loading view
 * and reports its own height as the content height. onPull and onStateChanged only forward to the
 * superclass. Each override first lets a Robust patch, found through changeQuickRedirect, replace
 * it.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.view.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;
import com.mivaro.mobile.grouper.R;

/**
 * Description : 底部加载布局
 */
public class FooterLoadingLayout extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FooterLoadingLayout(Context context) {
        super(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 8675, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated with a null root, so the layout_ attributes on the XML root are not turned into
        // LayoutParams here.
        View footerView = View.inflate(context, R.layout.layout_load_more_footer, null);
        return footerView;
    }

    @Override
    public void onPull(float scale) {
        if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 8676, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Pull feedback is left entirely to LoadingLayout.
        super.onPull(scale);
    }

    @Override
    public void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        if (PatchProxy.proxy(new Object[]{curState, oldState}, this, changeQuickRedirect, false, 8677, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStateChanged(curState, oldState);
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8678, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Uses the height of this whole layout, which is 0 until it has been laid out.
        return this.getHeight();
    }
}
