package com.mivaro.mobile.grouper.choice.adapter;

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

/**
 * Serves a list of FragmentPagerItem through FragmentStatePagerAdapter: count, titles, widths and
 * tags come from the list, and getItem asks the item to build a fresh fragment. instantiateItem
 * and destroyItem keep a position-keyed map of soft references to the fragments currently
 * attached, which getPage reads. setPages replaces the list and calls notifyDataSetChanged. A
 * listener set with setFragmentInitialed is told whenever the page at position 0 is instantiated.
 */
public class FragmentStatePagerItemAdapter extends FragmentStatePagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional; while null, instantiating position 0 notifies no one.
     */
    private IFragmentInitialed fragmentInitialed;
    /**
     * Soft references keep the map from holding fragments in memory by itself; a newer fragment at
     * the same position replaces the older entry.
     */
    private final SparseArrayCompat<SoftReference<Fragment>> holder;
    /**
     * May be null, in which case getCount reports 0 and getItem and getPagerItem return null.
     */
    private List<FragmentPagerItem> pages;
    private String TAG = "FragmentStatePagerItemAdapter";

    /**
     * Fires on every instantiation of position 0, not only the first, so after each setPages it
     * can fire again.
     */
    public interface IFragmentInitialed {
        void onInitialded();
    }

    public FragmentStatePagerItemAdapter(FragmentManager fm, List<FragmentPagerItem> pages) {
        super(fm);
        // The list is stored without copying; later edits to it show only after setPages or
        // notifyDataSetChanged.
        this.pages = pages;
        this.holder = new SparseArrayCompat<>();
    }

    public void setPages(List<FragmentPagerItem> pages) {
        if (!PatchProxy.proxy(new Object[]{pages}, this, changeQuickRedirect, false, 4459, new Class[]{List.class}, Void.TYPE).isSupported) {
            this.pages = pages;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4460, new Class[0], Integer.TYPE);
        return !result.isSupported ? this.pages == null ? 0 : this.pages.size() : (Integer) result.result;
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4461, new Class[]{Integer.TYPE}, Fragment.class);
        // Builds a new fragment on each call; a position outside the list makes List.get throw.
        return !result.isSupported ? this.pages == null ? null : getPagerItem(position).instantiate(position) : (Fragment) result.result;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 4462, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        Object result = super.instantiateItem(container, position);
        // Only Fragment results are recorded, keyed by position.
        if (result != null && (result instanceof Fragment)) {
            this.holder.put(position, new SoftReference<>((Fragment) result));
            if (position == 0 && this.fragmentInitialed != null) {
                this.fragmentInitialed.onInitialded();
            }
        }
        return result;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (!PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 4463, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            // A failure while removing the entry is logged and does not stop the base class from
            // destroying the item.
            try {
                this.holder.remove(position);
            } catch (Exception e) {
                SuningLog.e(this.TAG, e.getMessage());
            }
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Every existing fragment counts as removed on
        // notifyDataSetChanged and is recreated.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4464, new Class[]{Integer.TYPE}, CharSequence.class);
        // Needs a non-null list, because getPagerItem returns null otherwise and getTitle would
        // throw; getPageTag and getPageWidth need the same.
        return !result.isSupported ? getPagerItem(position).getTitle() : (CharSequence) result.result;
    }

    public int getPageTag(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4465, new Class[]{Integer.TYPE}, Integer.TYPE);
        return !result.isSupported ? getPagerItem(position).getTag() : (Integer) result.result;
    }

    @Override
    public float getPageWidth(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4466, new Class[]{Integer.TYPE}, Float.TYPE);
        return !result.isSupported ? getPagerItem(position).getWidth() : (Float) result.result;
    }

    public Fragment getPage(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4467, new Class[]{Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // Returns null for a position never instantiated, one already destroyed, or one whose soft
        // reference the garbage collector has cleared.
        SoftReference<Fragment> soft = this.holder.get(position);
        if (soft != null) {
            return soft.get();
        }
        return null;
    }

    public FragmentPagerItem getPagerItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4468, new Class[]{Integer.TYPE}, FragmentPagerItem.class);
        // Returns null only when the list is null; an out-of-range position makes List.get throw.
        return !result.isSupported ? this.pages == null ? null : this.pages.get(position) : (FragmentPagerItem) result.result;
    }

    /**
     * Passing null stops notifications for position 0.
     */
    public void setFragmentInitialed(IFragmentInitialed fragmentInitialed) {
        this.fragmentInitialed = fragmentInitialed;
    }
}
