/*
 * A pager adapter loops a fixed list of BituiVIew pages. With more than one page it reports
 * Integer.MAX_VALUE positions and maps position i to page i % size, so each view instance serves
 * many positions. instantiateItem detaches a page from any earlier parent before adding it, and
 * destroyItem leaves pages where they are.
 */
package com.mivaro.mobile.grouper.home.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.home.view.BituiVIew;

import java.util.ArrayList;
import java.util.List;

public class MeiriTJAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity mActivity;
    private List<BituiVIew> mViewList = new ArrayList();

	public MeiriTJAdapter(Activity activity, List<BituiVIew> list) {
        mActivity = activity;
        mViewList = list;
    }

    public Object instantiateItem(ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 5190, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else if (mViewList == null) {
            return null;
        } else {
            // Example: with 3 pages, position 7 maps to 7 % 3 = 1, the second page.
            int size = i % mViewList.size();
            View view = mViewList.get(size);
            // The same view may still be attached for another position, and addView throws
            // IllegalStateException for a child that already has a parent, so the view is detached
            // first.
            ViewGroup viewGroup2 = (ViewGroup) view.getParent();
            if (viewGroup2 != null) {
                viewGroup2.removeView(view);
            }
            viewGroup.addView(view);
            return view;
        }
    }

    public boolean isViewFromObject(View view, Object obj) {
        // This holds because instantiateItem returns the page view itself as the key.
        return view == obj;
    }

    public int getCount() {
        int i = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5189, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (mViewList != null) {
            i = mViewList.size();
        }
        // Zero or one page gives the real count with no looping; two or more give an effectively
        // endless pager.
        return i > 1 ? Integer.MAX_VALUE : i;
    }

    /**
     * Nothing is removed here, because pages are shared across positions and instantiateItem
     * detaches them when they are needed again.
     */
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
    }
}
