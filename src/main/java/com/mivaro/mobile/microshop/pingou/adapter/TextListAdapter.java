/*
 * Supplies a ListView-style BaseAdapter with one single-line, centred, 15sp TextView per string.
 * setItems replaces the strings. Background and text colour are read only when a new TextView is
 * created, so later setter calls affect only views created afterwards.
 */
package com.mivaro.mobile.microshop.pingou.adapter;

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
import com.mivaro.mobile.microshop.base.widget.SuningActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextListAdapter extends BaseAdapter {
    private List<String> items = new ArrayList<>();

    private SuningActivity activity;

    public static ChangeQuickRedirect patchRedirect;

    public TextListAdapter(SuningActivity activity) {
        this.activity = activity;
    }

    public void setItems(String[] items) {
        // A supported PatchProxy redirect replaces the body.
        if (PatchProxy.proxy(new Object[]{items}, this, patchRedirect, false, 10241, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears, then copies the array's elements into the owned list; the adapter is not
        // notified here.
        this.items.clear();
        this.items.addAll(Arrays.asList(items));
    }

    /**
     * Zero or negative means no background, because getView applies it only when positive.
     */
    private int backgroundRes;

    public void setBackgroundRes(int res) {
        backgroundRes = res;
    }

    /**
     * Defaults to 0 until setTextColor is called.
     */
    private int textColor;

    public void setTextColor(int color) {
        textColor = color;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10242, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return items.size();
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 10243, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        ViewHolder holder;
        // Styling happens only for a new view; a recycled convertView keeps the styling it was
        // created with.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = new TextView(activity);
            holder.label = (TextView) convertView;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            holder.label.setLayoutParams(lp);
            holder.label.setGravity(Gravity.CENTER);
            holder.label.setMaxLines(1);
            // Long text is cut to one line with a trailing ellipsis.
            holder.label.setEllipsize(TextUtils.TruncateAt.END);
            if (backgroundRes > 0) {
                holder.label.setBackgroundResource(backgroundRes);
            }
            holder.label.setTextColor(textColor);
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();
        // The text is set on every call, because recycled views still show the previous row's
        // string.
        holder.label.setText(items.get(position));
        return convertView;
    }

    private class ViewHolder {
        TextView label;
    }
}
