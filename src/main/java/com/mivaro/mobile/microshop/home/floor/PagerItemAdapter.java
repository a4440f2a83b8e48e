/*
 * Supplies fragments for a ViewPager from a list of PagerItem descriptors and reads titles, widths
 * and stored positions from the same items. instantiateItem keeps each fragment the base adapter
 * returns in a sparse array of soft references keyed by pager index, and destroyItem removes that
 * entry. getCachedFragment therefore finds a page only until it is destroyed or its reference is
 * cleared. setItems swaps the list, and because getItemPosition always answers POSITION_NONE, the
 * pager then rebuilds every page.
 */
package com.mivaro.mobile.microshop.home.floor;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.ref.SoftReference;
import java.util.List;

public class PagerItemAdapter extends BasePagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Soft references let the garbage collector reclaim a cached fragment, after which
     * getCachedFragment returns null for that index.
     */
    private final SparseArrayCompat<SoftReference<Fragment>> fragmentCache;
    private List<PagerItem> items;
    private OnFirstItemListener pageListener;
    private String tag = "FragmentStatePagerItemAdapter";

    public interface OnFirstItemListener {
        void onFirstItemShown();
    }

    public PagerItemAdapter(FragmentManager fragmentManager, List<PagerItem> list) {
        super(fragmentManager);
        this.items = list;
        this.fragmentCache = new SparseArrayCompat<>();
    }

    public void setItems(List<PagerItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 9199, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = list;
        // Makes the pager reread the count and page positions; with POSITION_NONE every old page
        // is destroyed and recreated from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9200, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (this.items == null) {
            return 0;
        } else {
            return this.items.size();
        }
    }

    @Override
    public Fragment getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9201, new Class[]{Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        } else if (this.items == null) {
            return null;
        } else {
            // The pager index selects the descriptor and is also passed to it, so the new
            // fragment's arguments carry this index under the position key.
            return getItemAt(i).getItem(i);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 9202, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Object instantiateItem = super.instantiateItem(viewGroup, i);
        if (instantiateItem != null && (instantiateItem instanceof Fragment)) {
            // put replaces any earlier reference at this index, so the cache holds the newest
            // fragment for each position.
            this.fragmentCache.put(i, new SoftReference<>((Fragment) instantiateItem));
            if (i == 0 && this.pageListener != null) {
                this.pageListener.onFirstItemShown();
            }
        }
        return instantiateItem;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(i), obj}, this, changeQuickRedirect, false, 9203, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // An exception here is only logged, so super.destroyItem still runs and the page is
            // still torn down.
            this.fragmentCache.remove(i);
        } catch (Exception e) {
            SuningLog.e(this.tag, e.getMessage());
        }
        super.destroyItem(viewGroup, i, obj);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9204, new Class[]{Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // getItemAt returns null for a null list, so titles, page positions and widths all need a
        // non-null list.
        return getItemAt(i).getTitle();
    }

    public int getPagePosition(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9205, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // This is the PagerItem's stored position, not the pager index i, and is -1 when none was
        // given.
        return getItemAt(i).getPosition();
    }

    @Override
    public float getPageWidth(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9206, new Class[]{Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        return getItemAt(i).getWidth();
    }

    @Override
    public int getItemPosition(Object obj) {
        // Every existing page is treated as removed on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    public Fragment getCachedFragment(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9207, new Class[]{Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // A missing key and a cleared soft reference both give null, so callers must handle null.
        SoftReference<Fragment> softReference = this.fragmentCache.get(i);
        if (softReference != null) {
            return softReference.get();
        }
        return null;
    }

    public PagerItem getItemAt(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9208, new Class[]{Integer.TYPE}, PagerItem.class);
        if (result.isSupported) {
            return (PagerItem) result.result;
        } else if (this.items == null) {
            return null;
        } else {
            // There is no bounds check, so an index outside the list throws from List.get.
            return this.items.get(i);
        }
    }
}
