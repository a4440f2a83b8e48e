package com.mivaro.mobile.grouper.mine.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.grouper.mine.bean.GMVDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the GMV history: the month on the left, its GMV on the right.
 */
public class ExamineAdapter extends BaseAdapter {
    private final Context context;
    private final List<GMVDataBean> data = new ArrayList<GMVDataBean>();

    public ExamineAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given rows in place of the current ones. */
    public void notifyData(List<GMVDataBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GMVDataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(new TextView(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        GMVDataBean item = getItem(position);
        ((TextView) row.getChildAt(0)).setText(item.getMonth());
        ((TextView) row.getChildAt(1)).setText(item.getGmv());
        return row;
    }
}
