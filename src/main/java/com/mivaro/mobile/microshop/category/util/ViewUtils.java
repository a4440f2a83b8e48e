/*
 * Small view and list helpers: inflating a layout against a parent, treating null lists as empty,
 * and changing a view's visibility only when it differs from the current one.
 */
package com.mivaro.mobile.microshop.category.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static View inflateView(ViewGroup parent, int resource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(resource)}, null, changeQuickRedirect, true, 8211, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
        // Passing false for attachToRoot applies the parent's layout parameters without adding the
        // view to it, so the caller must attach it.
        return result.isSupported ? (View) result.result : LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
    }

    public static <T> List<T> emptyIfNull(List<T> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 8212, new Class[]{List.class}, List.class);
        // A null list becomes a new empty ArrayList, so callers can iterate without a null check;
        // a non-null list is returned as the same object.
        return result.isSupported ? (List) result.result : data == null ? new ArrayList() : data;
    }

    public static <O> boolean isListEmpty(List<O> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 8213, new Class[]{List.class}, Boolean.TYPE);
        // True for both a null list and an empty one.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : data == null || data.isEmpty();
    }

    public static void setVisibility(View view, int visibility) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(visibility)}, null, changeQuickRedirect, true, 8214, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            View view2 = requireNonNull(view);
            // The call is skipped when the visibility already matches; a null view throws
            // NullPointerException through requireNonNull before any change.
            if (view2.getVisibility() != visibility) {
                view2.setVisibility(visibility);
            }
        }
    }

    private static <T> T requireNonNull(T reference) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reference}, null, changeQuickRedirect, true, 8215, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException("refrence is null");
    }
}
