/*
 * Small static helpers for list and view code: inflating a row layout, replacing a null list,
 * testing for empty lists, changing visibility only when it differs, comparing two numeric price
 * strings and checking for an available network.
 */
package com.mivaro.mobile.grouper.choicesearch.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class GrouperChoiceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static View createHolderView(ViewGroup parent, int layoutId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(layoutId)}, null, changeQuickRedirect, true, 4839, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // parent is passed so its LayoutParams are applied to the inflated root, while the caller
        // stays responsible for adding the view.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);//attachToRoot为false，不依附到parent
    }

    public static <T> List<T> checkDataList(List<T> data){//判断一个数据源是否为空
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 4840, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A non-null list comes back as the same instance; a null one is replaced by a new empty
        // ArrayList that is not linked to anything the caller holds.
        return data == null ? new ArrayList<T>() : data;
    }

    public static <O> boolean isEmptyList(List<O> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 4841, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Treats null and empty alike.
        return data == null || data.isEmpty();
    }
    public static void setVisibility(View view, int visibility) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(visibility)}, null, changeQuickRedirect, true, 4842, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null view throws NullPointerException with the message "refrence is null".
        View child = checkNull(view);
        // setVisibility is called only when the current value differs.
        if (child.getVisibility() != visibility) {
            child.setVisibility(visibility);
        }
    }
    private static <T> T checkNull(T reference) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reference}, null, changeQuickRedirect, true, 4843, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        if (reference == null) {
            throw new NullPointerException("refrence is null");
        }
        return reference;
    }
    public static int compareTo(String prePrice, String afterPrice) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{prePrice, afterPrice}, null, changeQuickRedirect, true, 4844, new Class[]{String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Any null, empty or literal "null" price returns 0, the same as equal prices.
        if (prePrice == null || prePrice.length() < 1 || prePrice.equals("null")) {
            return 0;
        }
        // Dots are removed before the digit check, so "12.5" passes but "-5" or "abc" returns 0.
        if (!android.text.TextUtils.isDigitsOnly(prePrice.replace(".", "")))
            return 0;
        if (afterPrice == null || afterPrice.length() < 1 || afterPrice.equals("null")) {
            return 0;
        }
        if (!android.text.TextUtils.isDigitsOnly(afterPrice.replace(".", "")))
            return 0;
        try {
            // "1.2.3" passes the digit check yet makes Double.valueOf throw NumberFormatException,
            // which the catch turns into 0.
            Double preDouble = Double.valueOf(prePrice);
            Double afterDouble = Double.valueOf(afterPrice);
            // Gives the sign of Double.compareTo: "12.5" against "9" is positive and "9" against
            // "9.0" is 0.
            return preDouble.compareTo(afterDouble);
        } catch (Exception e) {
            return 0;
        }
    }
    public static boolean hasNetWorkConnection(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4845, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which is reported as
        // false; a null ConnectivityManager would throw here.
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isAvailable();
    }

}
