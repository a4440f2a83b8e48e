/*
 * Describes one page of a fragment pager: its title, relative width, a stored position, an
 * arguments bundle and the fragment class name. The create factories fill in defaults, a width of
 * 1.0 and a position of -1 when none is given, and keep only the class name. getItem writes the
 * pager index into the bundle and instantiates a new fragment of that class with it, which
 * PagerItemAdapter calls when the pager needs a page.
 */
package com.mivaro.mobile.microshop.home.floor;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PagerItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    private final String className;
    private final CharSequence title;
    /**
     * Returned through PagerItemAdapter.getPageWidth; the default 1.0 means a full-width page.
     */
    private final float width;
    private final Bundle arguments;
    /**
     * A caller-supplied value, separate from the pager index that getItem writes; -1 when the
     * four-argument create is used.
     */
    private final int position;

    public PagerItem(Context context2, CharSequence charSequence, float f, String str, Bundle bundle, int i) {
        this.context = context2;
        this.title = charSequence;
        this.width = f;
        this.className = str;
        this.arguments = bundle;
        this.position = i;
    }

    public static PagerItem create(Context context2, CharSequence charSequence, Class<? extends Fragment> cls, Bundle bundle, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context2, charSequence, cls, bundle, new Integer(i)}, null, changeQuickRedirect, true, 9184, new Class[]{Context.class, CharSequence.class, Class.class, Bundle.class, Integer.TYPE}, PagerItem.class);
        return result.isSupported ? (PagerItem) result.result : create(context2, charSequence, 1.0f, cls, bundle, i);
    }

    public static PagerItem create(Context context2, CharSequence charSequence, Class<? extends Fragment> cls, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context2, charSequence, cls, bundle}, null, changeQuickRedirect, true, 9185, new Class[]{Context.class, CharSequence.class, Class.class, Bundle.class}, PagerItem.class);
        return result.isSupported ? (PagerItem) result.result : create(context2, charSequence, 1.0f, cls, bundle, -1);
    }

    public static PagerItem create(Context context2, CharSequence charSequence, float f, Class<? extends Fragment> cls, Bundle bundle, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context2, charSequence, new Float(f), cls, bundle, new Integer(i)}, null, changeQuickRedirect, true, 9187, new Class[]{Context.class, CharSequence.class, Float.TYPE, Class.class, Bundle.class, Integer.TYPE}, PagerItem.class);
        if (result.isSupported) {
            return (PagerItem) result.result;
        }
        // Only the class name is stored, so the fragment is built by name later; a null cls would
        // throw here.
        return new PagerItem(context2, charSequence, f, cls.getName(), bundle, i);
    }

    static void putPosition(Bundle bundle, int i) {
        if (PatchProxy.proxy(new Object[]{bundle, new Integer(i)}, null, changeQuickRedirect, true, 9190, new Class[]{Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The key is fixed, so each call overwrites the previous position stored in the same
        // bundle.
        bundle.putInt("FragmentPagerItem:Position", i);
    }

    public Fragment getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9191, new Class[]{Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // The index goes into the stored arguments bundle before instantiation, so a null bundle
        // would fail in putPosition.
        putPosition(this.arguments, i);
        return Fragment.instantiate(this.context, this.className, this.arguments);
    }

    public CharSequence getTitle() {
        return this.title;
    }

    public int getPosition() {
        return this.position;
    }

    public float getWidth() {
        return this.width;
    }
}
