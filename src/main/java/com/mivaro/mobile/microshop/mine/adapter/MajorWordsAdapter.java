/*
 * Supplies one TextView per MajorBean, showing the word's name with the selected or unselected
 * background and text colour taken from the bean's flag. setMajors copies the bean references into
 * the adapter's own list. Later flag changes on those beans show on the next getView, but adding
 * or removing items in the caller's list needs another setMajors call. getView builds a centred,
 * single-line, 13sp, end-ellipsized TextView only when no view is recycled.
 */
package com.mivaro.mobile.microshop.mine.adapter;

import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.mine.bean.MajorBean;

import java.util.ArrayList;
import java.util.List;

public class MajorWordsAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningActivity activity;
    /**
     * Starts empty and is only cleared and refilled, never replaced.
     */
    private List<MajorBean> majors = new ArrayList<MajorBean>();

    public MajorWordsAdapter(SuningActivity activity) {
        this.activity = activity;
    }

    public void setMajors(List<MajorBean> majors) {

        if (PatchProxy.proxy(new Object[]{majors}, this, changeQuickRedirect, false, 10000, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Clears before adding, so the result holds just the new items. The argument must not be
        // null.
        this.majors.clear();
        this.majors.addAll(majors);
    }

    @Override
    public int getCount() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10001, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        return null != majors ? majors.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 10002, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }

        // position must lie within the current list.
        return majors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 10003, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        ViewHolder holder = null;
        // A view is built only when there is none to recycle; the holder kept in the tag lets a
        // recycled view be reused.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = new TextView(activity);
            holder.textView = (TextView) convertView;

            // Wraps content both ways, so each block sizes to its word.
            LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.textView.setLayoutParams(lp);

            holder.textView.setGravity(Gravity.CENTER);
            holder.textView.setMaxLines(1);
            holder.textView.setEllipsize(TruncateAt.END);

            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name and the selected look are set on every call, because a recycled view still
        // shows those of the item it last held.
        holder.textView.setText(majors.get(position).getName());
        if (majors.get(position).isSelected()) {
            holder.textView.setBackgroundResource(R.drawable.personal_words_selected);
            holder.textView.setTextColor(activity.getResources().getColor(R.color.color_ffffff));
        } else {
            holder.textView.setBackgroundResource(R.drawable.personal_words_unselected);
            holder.textView.setTextColor(activity.getResources().getColor(com.mivaro.mobile.yunxin.R.color.color_333333));
        }
        return convertView;
    }

    /**
     * Holds the TextView that is itself the row view, kept in the view's tag for reuse.
     */
    private class ViewHolder {
        TextView textView;
    }

}
