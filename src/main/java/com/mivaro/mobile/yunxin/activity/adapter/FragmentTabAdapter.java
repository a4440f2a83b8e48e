/*
 * Pager adapter that shows a list of platform Fragments as pages. instantiateItem adds a fragment
 * to the FragmentManager the first time it is needed and puts its root view into the pager.
 * destroyItem only takes that view out again while the fragment stays added. setFragments must run
 * before pages are asked for, and until then getCount reports zero pages.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FragmentTabAdapter extends PagerAdapter {
    public static ChangeQuickRedirect patchRedirect;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public FragmentTabAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A redirect in patchRedirect may return the count instead of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13667, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null or empty list both give zero pages.
        if (fragments != null && fragments.size() > 0)
            return fragments.size();
        else
            return 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 13668, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the view is detached; the fragment stays added, so the next instantiateItem for
        // this position skips the transaction and reuses it.
        container.removeView(fragments.get(position).getView());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, patchRedirect, false, 13669, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) {
            // The fragment is added without a container, under its simple class name as tag; two
            // fragments of the same class therefore share a tag.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, fragment.getClass().getSimpleName());
            ft.commitAllowingStateLoss();
            // Runs the add at once instead of later on the main thread, so the view checks below
            // see the fragment after it was added.
            fragmentManager.executePendingTransactions();
        }
        // Adding only a parentless view avoids giving one view two parents; if the view is null
        // the page stays empty and null is returned as its object.
        if (fragment.getView() != null && fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }
        return fragment.getView();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the fragment's root view, so plain identity matches a page to its
        // view.
        return view == object;

    }
}
