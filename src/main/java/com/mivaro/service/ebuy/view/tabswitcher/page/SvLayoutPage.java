/*
 * Wraps another LayoutPage in a new InScrollView so its content can scroll vertically; the scroll
 * view becomes this page's content view, and show and hide events go to the wrapped page.
 */
package com.mivaro.service.ebuy.view.tabswitcher.page;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.mivaro.service.ebuy.view.tabswitcher.view.InScrollView;

/**
 * 功能描述: 包含一个ScrollView的LayoutPage<br>
 */
public class SvLayoutPage extends LayoutPage {
    private LayoutPage mStubLayoutPager;

    private InScrollView mInScrollView;

    public SvLayoutPage(Context ctx, LayoutPage stubPager) {
        // The no-arg super constructor is used, so nothing is inflated and the 0 from
        // getLayoutResId is never used.
        super();
        mContext = ctx;
        mStubLayoutPager = stubPager;

        initInScrollView();
        mContentView = mInScrollView;
    }

    private void initInScrollView() {
        mInScrollView = new InScrollView(mContext);
        mInScrollView.setFadingEdgeLength(0);
        // Fill viewport stretches shorter content to at least the scroll view's height.
        mInScrollView.setFillViewport(true);
        mInScrollView.setVerticalScrollBarEnabled(false);
        mInScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Width matches the scroll view while height wraps the content, so content taller than the
        // viewport can scroll.
        mInScrollView.addView(mStubLayoutPager.getContentView(),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onPageShow(int pos) {
        mStubLayoutPager.onPageShow(pos);
    }

    @Override
    public void onPageHide(int pos) {
        mStubLayoutPager.onPageHide(pos);
    }

    @Override
    public InScrollView getContentView() {
        return mInScrollView;
    }

    @Override
    public void setVisibility(int visibility) {
        mInScrollView.setVisibility(visibility);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }
}
