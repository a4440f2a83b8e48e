/*
 * Shows a list of strings as rows of single-line, centred text, one row per word. setData fills
 * the word list, and getView either builds a new TextView or reuses a recycled one, then writes
 * the word for that position into it. The background and text colour setters only affect rows
 * built after they are called, so call them before the list first draws. getItem and getItemId do
 * not look anything up; they return null and 0.
 */
package com.mivaro.mobile.smallshop.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.smallshop.base.SmallShopBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PinSearchBlockAdapter extends BaseAdapter {

    /**
     * Checked first in the patched methods: when PatchProxy reports the call as supported, the
     * method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SmallShopBaseActivity mActivity;
    /**
     * Its size is the row count, and entry i is the text of row i.
     */
    private List<String> words = new ArrayList<>();
    /**
     * Zero or below means new rows keep their default background.
     */
    private int itemBgResID;
    private int itemTextColor;

    public PinSearchBlockAdapter(SmallShopBaseActivity activity) {
        mActivity = activity;
    }

    public void setData(String[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12046,
                new Class[]{String[].class}, void.class).isSupported) {
            return;
        }
        // The list is cleared before the copy, so a null array makes Arrays.asList throw and
        // leaves no words at all. No observer is notified here, so the shown rows change only once
        // the view is refreshed.
        words.clear();
        words.addAll(Arrays.asList(data));
    }

    public void setItemBgResId(int resId) {
        itemBgResID = resId;
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12047,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 12048,
                new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        ViewHolder holder;
        View view = convertView;
        // Styling happens only on this branch. A recycled view keeps whatever background and
        // colour it was built with, even if the setters ran later.
        if (convertView == null) {
            holder = new ViewHolder();
            holder.text = (TextView) (view = new TextView(mActivity));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            holder.text.setLayoutParams(params);
            holder.text.setGravity(Gravity.CENTER);
            holder.text.setMaxLines(1);
            holder.text.setEllipsize(android.text.TextUtils.TruncateAt.END);
            // Guards against resource ids of zero or below, which stand for no background here.
            if (itemBgResID > 0) {
                holder.text.setBackgroundResource(itemBgResID);
            }
            holder.text.setTextColor(itemTextColor);
            // Sized in sp, so the text follows the user's font scale setting.
            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Runs for both new and recycled views, so a reused view shows the word for its new
        // position and not the old one.
        holder.text.setText(words.get(position));

        return view;
    }

    private class ViewHolder {
        TextView text;
    }
}
