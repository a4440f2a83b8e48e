/*
 * Drives a ViewPager whose pages are YunxinBaseFragment instances that are hidden instead of
 * removed, so they stay attached after leaving the screen. instantiateItem and destroyItem queue
 * add, show and hide steps on one lazily opened transaction, and finishUpdate commits it and
 * clears it for the next pass. setPrimaryItem keeps one fragment with its menu and user-visible
 * hint on, and switches the previous one off. Pager state is neither saved nor restored.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;

public abstract class TabFragmentPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FragmentManager fragmentManager;
    /**
     * Open from the first instantiateItem or destroyItem of a pass until the next finishUpdate;
     * null otherwise.
     */
    private FragmentTransaction curTransaction = null;
    /**
     * Fragment whose menu and visibility hint are on; null until the first setPrimaryItem.
     */
    private YunxinBaseFragment currentPrimary = null;

    public TabFragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract YunxinBaseFragment createFragment(int position);

    @Override
    public void startUpdate(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 13733, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fragments are added to the container by its id, so a container without one cannot host
        // them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 13734, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }

        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        final YunxinBaseFragment fragment = createFragment(position);

        // createFragment may return an instance added in an earlier pass; that one is shown again
        // rather than added twice.
        if (!fragment.isAdded()) {
            curTransaction.add(container.getId(), fragment);
        } else {
            curTransaction.show(fragment);
        }

        // A page that is not the current primary starts with menu and hint off; only
        // setPrimaryItem turns them on.
        if (fragment != currentPrimary) {
            fragment.setMenuVisibility(false);
            setItemUserVisible(fragment, false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 13735, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // Hiding keeps the fragment and its view alive, so a later instantiateItem for the same
        // instance finds it added and just shows it.
        curTransaction.hide((YunxinBaseFragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 13736, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        final YunxinBaseFragment fragment = (YunxinBaseFragment) object;
        // Example: moving from page 0 to page 1 switches off page 0's fragment, switches on page
        // 1's and records it; a repeat call for page 1 does nothing.
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                setItemUserVisible(currentPrimary, false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                setItemUserVisible(fragment, true);
            }
            currentPrimary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 13737, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curTransaction != null) {
            // On API 24 and later the commit runs synchronously, so fragment views exist before
            // isViewFromObject compares them; older versions queue it. Both variants allow
            // committing after state is saved.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                curTransaction.commitNowAllowingStateLoss();
            } else {
                curTransaction.commitAllowingStateLoss();
            }
            curTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, object}, this, changeQuickRedirect, false, 13738, new Class[]{View.class, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // A fragment whose view has not been created yet returns null from getView and matches
            // no page.
            return ((YunxinBaseFragment) object).getView() == view;
        }
    }

    private void setItemUserVisible(YunxinBaseFragment fragment, boolean isCurrentPrimaryItem) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(isCurrentPrimaryItem ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13739, new Class[]{YunxinBaseFragment.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // setUserVisibleHint exists on framework fragments only from API 15, so older versions
        // skip it; a null fragment is also skipped.
        if (fragment != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            fragment.setUserVisibleHint(isCurrentPrimaryItem);
        }
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null means the pager keeps no adapter state, and restoreState above ignores
     * whatever it receives.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

}
