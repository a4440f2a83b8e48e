/*
 * Wraps the support ViewPager so that an IllegalArgumentException or
 * ArrayIndexOutOfBoundsException thrown while it decides whether to intercept a touch is logged
 * and treated as no interception, rather than being thrown out of touch dispatch.
 */
package com.mivaro.mobile.microshop.custom.picbrowser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager#onInterceptTouchEvent(android.view.MotionEvent)
     */
	public static ChangeQuickRedirect patchRedirect;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
	    // When PatchProxy reports the call as supported, its boxed Boolean is returned in place of
	    // the normal result and the rest of the method is skipped.
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 8557, new Class[]{MotionEvent.class}, Boolean.TYPE);
	    if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Log.e("HackyViewPager", "hacky viewpager error1");
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("HackyViewPager", "hacky viewpager error2");
            return false;
        }
    }
}
