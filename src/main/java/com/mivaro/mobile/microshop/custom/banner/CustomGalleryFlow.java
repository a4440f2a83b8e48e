/*
 * Gallery subclass that keeps an enclosing pager from taking over touches meant for the banner.
 * Each of the three touch entry points first asks the stored NoPreloadViewPager not to intercept,
 * then falls back to the normal gallery handling. As a result, horizontal swipes on the banner
 * move the banner instead of switching pages. The manager sets the pager after inflation; until
 * then, or if none is given, touches pass through unchanged.
 */
package com.mivaro.mobile.microshop.custom.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.GalleryFlow;
import com.mivaro.mobile.components.view.NoPreloadViewPager;

/**
 * Custom gesture conflict between gallery
 */
public class CustomGalleryFlow extends GalleryFlow {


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
     * Null until setViewPager is called; each touch method checks it before using it.
     */
    private NoPreloadViewPager viewPager;

    public void setViewPager(NoPreloadViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev},this,changeQuickRedirect,false,8330,new Class[]{MotionEvent.class},Boolean.TYPE);
        if(result.isSupported){
            return ((Boolean) result.result).booleanValue();
        }
         // 这句话的作用 告诉父view，我的单击事件我自行处理，不要阻碍我
        if (viewPager != null)
            viewPager.requestDisallowInterceptTouchEvent(true);
        // The request is repeated on every event because a parent clears its disallow-intercept
        // flag when a new gesture starts, so setting it once would not last.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev},this,changeQuickRedirect,false,8331,new Class[]{MotionEvent.class},Boolean.TYPE);
        if(result.isSupported){
            return ((Boolean) result.result).booleanValue();
        }

         // 这句话的作用 告诉父view，我的单击事件我自行处理，不要阻碍我
        if (viewPager != null)
            viewPager.requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,8332,new Class[]{MotionEvent.class},Boolean.TYPE);
        if(result.isSupported){
            return ((Boolean) result.result).booleanValue();
        }
         // 这句话的作用 告诉父view，我的单击事件我自行处理，不要阻碍我
        if (viewPager != null)
            viewPager.requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
