/*
 * RecyclerView view holder that looks up child views by id and caches each lookup in a
 * SparseArray, so later binds of a recycled holder reuse found views instead of searching the tree
 * again. getView and findView share the cache, and getView returns the same view without the
 * generic type.
 */
package com.mivaro.mobile.microshop.home.cell;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * ViewHolder设计
 */

public class CellViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View rootView; // 缓存rootView
    /**
     * Keyed by view id, filled lazily by findView, and kept for the holder's lifetime.
     */
    private SparseArray<View> viewCache = new SparseArray<>();
    public CellViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 根据id查找View，需要自己强转
     */
    public View getView(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect,
                false, 9287, new Class[]{int.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return findView(id);
    }

    /**
     * 根据id查找View并缓存，返回类型由调用方推断
     */
    public <V extends View> V findView(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect,
                false, 9293, new Class[]{int.class}, View.class);
        if (result.isSupported) {
            return (V) result.result;
        }
        // SparseArray.get returns null both for a missing key and for a stored null, so an id
        // absent from the layout is searched again on every call.
        View view = viewCache.get(id);
        if (view != null) {
            // The cast is unchecked here; a wrong target type fails with ClassCastException at the
            // caller's assignment.
            return (V) view;
        } else {
            View tempView = rootView.findViewById(id);
            viewCache.put(id, tempView);
            return (V) tempView;
        }
    }

}
