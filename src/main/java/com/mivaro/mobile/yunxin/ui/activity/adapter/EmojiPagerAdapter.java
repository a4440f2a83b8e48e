/*
 * Pager adapter over a prebuilt list of views, one view per page. The ViewGroup versions of
 * instantiateItem and destroyItem call the PagerAdapter base, which forwards to the View overloads
 * below. Those overloads add or remove the page view in the ViewPager container, and the view
 * itself is the key that isViewFromObject matches by identity. Out-of-range positions and a null
 * or empty list yield no view.
 */
package com.mivaro.mobile.yunxin.ui.activity.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class EmojiPagerAdapter extends PagerAdapter {
	public static ChangeQuickRedirect patchRedirect;
    private ArrayList<View> views;

    public EmojiPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16622, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is enough here.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 16623, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, patchRedirect, false, 16624, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return super.instantiateItem(container, position);
    }

    /**
     * 采用进行图层管理的方法
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 16625, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = getViewAt(position);
        // The view is looked up again by position rather than taken from object; a position out of
        // range removes nothing.
        if (view != null) {
            ((ViewPager) container).removeView(view);
        }
    }

    @Override
    public Object instantiateItem(View container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, patchRedirect, false, 16626, new Class[]{View.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        View view = getViewAt(position);
        // Adding the view makes the container its parent; with a null view nothing is added and
        // null is returned as the key.
        if (view != null) {
            ((ViewPager) container).addView(view);
        }
        return view;
    }

    private View getViewAt(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 16627, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A null or empty list, or an index below 0 or at or past the size, gives null; with 4
        // views, index 4 returns null and index 3 the last view.
        if (views == null || views.isEmpty()) {
            return null;
        }
        if (i < 0 || i >= views.size()) {
            return null;
        }
        return views.get(i);
    }

}
