/*
 * PagerAdapter that shows each LayoutPage's content view as one pager page. instantiateItem adds
 * the view at a position to the ViewPager and returns that view as the page key. isViewFromObject
 * matches keys by identity, and destroyItem removes the view again. The page count follows the
 * list size, and no adapter state is saved or restored.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

import java.util.ArrayList;
import java.util.List;

public class VpSwitcherAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor stores the caller's list reference, so later changes to that list change
     * what the adapter reports.
     */
    private List<? extends LayoutPage> mList = new ArrayList();

    public VpSwitcherAdapter(ArrayList<? extends LayoutPage> list) {
        this.mList = list;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // The view is looked up again by position from mList rather than taken from object, so the
        // list must still hold the same page at that index.
        if (!PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 20681, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            ((ViewPager) container).removeView(this.mList.get(position).getContentView());
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20682, new Class[0], Integer.TYPE);
        // A null list counts as zero pages.
        return result.isSupported ? ((Integer) result.result).intValue() : this.mList != null ? this.mList.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 20683, new Class[]{View.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The cast requires the container to be a ViewPager.
        ViewPager viewPager = (ViewPager) container;
        View contentView = this.mList.get(position).getContentView();
        viewPager.addView(contentView);
        return contentView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the content view itself as the key.
        return view == object;
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state across recreation.
        return null;
    }
}
