/*
 * Describes one pager page as a title, a width fraction, a fragment class name, an argument bundle
 * and an integer tag, and builds that page's fragment on demand. The five of overloads fill in
 * defaults and all end in the six-argument one, which stores clazz.getName(). instantiate writes
 * the page position into the item's bundle under a private key, then hands the class name and the
 * bundle to Fragment.instantiate. The created fragment can read its position back through
 * hasPosition and getPosition. Each method with logic first offers its call to PatchProxy and
 * returns that result when it reports the call handled.
 */
package com.mivaro.mobile.grouper.choice.adapter;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FragmentPagerItem {
    /**
     * Same value as the literal -1 that the tag-less of overloads pass as the tag.
     */
    private static final int DEFAULT_TAG = -1;
    /**
     * Same value as the literal 1.0f the width-less of overloads use, meaning one full pager
     * width.
     */
    protected static final float DEFAULT_WIDTH = 1.0f;
    /**
     * Bundle key for the page position; the class-name prefix keeps it apart from keys the caller
     * puts in the same bundle.
     */
    private static final String KEY_POSITION = "FragmentPagerItem:Position";
    private static final String TAG = "FragmentPagerItem";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference and written by instantiate; the same bundle becomes the arguments of every
     * fragment this item creates.
     */
    private final Bundle args;
    private final String className;
    private final Context context;
    private final int tag;
    private final CharSequence title;
    /**
     * Fraction of the pager's width this page takes, returned through the adapter's getPageWidth.
     */
    private final float width;

    public FragmentPagerItem(Context context, CharSequence title, float width, String className, Bundle args, int tag) {
        this.context = context;
        this.title = title;
        this.width = width;
        this.className = className;
        this.args = args;
        this.tag = tag;
    }

    /**
     * Goes through two overloads: width becomes 1.0f, the bundle a new empty Bundle, and the tag
     * -1.
     */
    public static FragmentPagerItem of(Context context, CharSequence title, Class<? extends Fragment> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, clazz}, null, changeQuickRedirect, true, 4443, new Class[]{Context.class, CharSequence.class, Class.class}, FragmentPagerItem.class);
        return !result.isSupported ? of(context, title, 1.0f, clazz) : (FragmentPagerItem) result.result;
    }

    /**
     * Uses width 1.0f with the caller's bundle and tag; the bundle must not be null, because
     * instantiate writes into it.
     */
    public static FragmentPagerItem of(Context context, CharSequence title, Class<? extends Fragment> clazz, Bundle data, int tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, clazz, data, new Integer(tag)}, null, changeQuickRedirect, true, 4444, new Class[]{Context.class, CharSequence.class, Class.class, Bundle.class, Integer.TYPE}, FragmentPagerItem.class);
        return !result.isSupported ? of(context, title, 1.0f, clazz, data, tag) : (FragmentPagerItem) result.result;
    }

    /**
     * Uses width 1.0f and tag -1 with the caller's bundle, which must not be null for the same
     * reason.
     */
    public static FragmentPagerItem of(Context context, CharSequence title, Class<? extends Fragment> clazz, Bundle data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, clazz, data}, null, changeQuickRedirect, true, 4445, new Class[]{Context.class, CharSequence.class, Class.class, Bundle.class}, FragmentPagerItem.class);
        return !result.isSupported ? of(context, title, 1.0f, clazz, data, -1) : (FragmentPagerItem) result.result;
    }

    public static FragmentPagerItem of(Context context, CharSequence title, float width, Class<? extends Fragment> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, new Float(width), clazz}, null, changeQuickRedirect, true, 4446, new Class[]{Context.class, CharSequence.class, Float.TYPE, Class.class}, FragmentPagerItem.class);
        // A fresh Bundle per item keeps items built here from sharing one argument bundle.
        return !result.isSupported ? of(context, title, width, clazz, new Bundle(), -1) : (FragmentPagerItem) result.result;
    }

    public static FragmentPagerItem of(Context context, CharSequence title, float width, Class<? extends Fragment> clazz, Bundle data, int tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, new Float(width), clazz, data, new Integer(tag)}, null, changeQuickRedirect, true, 4447, new Class[]{Context.class, CharSequence.class, Float.TYPE, Class.class, Bundle.class, Integer.TYPE}, FragmentPagerItem.class);
        // Ends every chain; clazz must be non-null because only its name is kept.
        return !result.isSupported ? new FragmentPagerItem(context, title, width, clazz.getName(), data, tag) : (FragmentPagerItem) result.result;
    }

    public static boolean hasPosition(Bundle data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 4448, new Class[]{Bundle.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null bundle and a bundle without the key both report false.
        if (data == null || !data.containsKey(KEY_POSITION)) {
            return false;
        }
        return true;
    }

    public static int getPosition(Bundle data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 4449, new Class[]{Bundle.class}, Integer.TYPE);
        // Returns 0 when no position is stored, which cannot be told apart from page 0; a bundle
        // holding 3 gives 3, an empty one gives 0, so check hasPosition first when that matters.
        return !result.isSupported ? hasPosition(data) ? data.getInt(KEY_POSITION) : 0 : (Integer) result.result;
    }

    /**
     * Package-private, so only classes in this package can write the position key.
     */
    static void setPosition(Bundle data, int position) {
        if (!PatchProxy.proxy(new Object[]{data, new Integer(position)}, null, changeQuickRedirect, true, 4450, new Class[]{Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            data.putInt(KEY_POSITION, position);
        }
    }

    public Fragment instantiate(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4451, new Class[]{Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // The bundle belongs to the item, so each call overwrites the position stored by the
        // previous call, and every call creates a new fragment.
        setPosition(this.args, position);
        return Fragment.instantiate(this.context, this.className, this.args);
    }

    public CharSequence getTitle() {
        return this.title;
    }

    public int getTag() {
        return this.tag;
    }

    public CharSequence getClassName() {
        return this.className;
    }

    public float getWidth() {
        return this.width;
    }
}
