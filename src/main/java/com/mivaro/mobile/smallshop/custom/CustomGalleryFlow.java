/*
 * Lets the banner gallery keep horizontal swipes when it sits inside a NoPreloadViewPager. On
 * every dispatch, intercept and touch callback, it asks the pager passed to setmPager to stop
 * intercepting, then defers to GalleryFlow's normal handling. With no pager set, it behaves as a
 * plain GalleryFlow.
 */
package com.mivaro.mobile.smallshop.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.GalleryFlow;
import com.mivaro.mobile.components.view.NoPreloadViewPager;

/**
 * @desc: (更改事件分发，禁止外层ViewPager拦截左右滑动事件)
 */
public class CustomGalleryFlow extends GalleryFlow {
    private NoPreloadViewPager mPager;

    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomGalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomGalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGalleryFlow(Context context) {
        super(context);
    }

    /**
     * BannerManager sets this from each create method. null is accepted and simply skips the
     * request.
     */
    public void setmPager(NoPreloadViewPager mPager) {
        this.mPager = mPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12317, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // ViewGroup clears the disallow flag whenever a new gesture starts, so the request is
        // repeated on every event rather than made once. It also propagates up to the pager's own
        // parents.
        if (mPager != null) {
            mPager.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 12318, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mPager != null) {
            mPager.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12319, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mPager != null) {
            mPager.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

}
