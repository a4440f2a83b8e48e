package com.mivaro.mobile.grouper.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Words shown as blocks (the leader's expertise words on the account screen): one single-line
 * text per word, with the background and text colour set on the adapter.
 */
public class PinSearchBlockAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> words = new ArrayList<String>();
    private int itemBgResId;
    private int itemTextColor = 0xFF333333;

    public PinSearchBlockAdapter(Context context) {
        this.context = context;
    }

    public void setData(String[] data) {
        words.clear();
        if (data != null) {
            words.addAll(Arrays.asList(data));
        }
        notifyDataSetChanged();
    }

    public void setItemBgResId(int resId) {
        itemBgResId = resId;
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) convertView;
        if (text == null) {
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setMaxLines(1);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
            text.setPadding(pad, 0, pad, 0);
        }
        if (itemBgResId != 0) {
            text.setBackgroundResource(itemBgResId);
        }
        text.setTextColor(itemTextColor);
        text.setText(words.get(position));
        return text;
    }
}
