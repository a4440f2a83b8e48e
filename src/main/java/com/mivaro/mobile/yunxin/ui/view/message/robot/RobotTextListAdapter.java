/*
 * Adapter that lists RobotKeyValue pairs as rows, showing each value in a date view and each key
 * in an info view. Row 0 uses its own first-row layout and every later row uses a default layout.
 * getItemViewType and getViewTypeCount tell the list about the two types, so a recycled view is
 * handed back only to a row of the same type. A holder stored as each row's tag keeps the fields
 * of the layout it was built for, and each proxied method lets a PatchProxy hook answer first.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply.RobotKeyValue;
import com.mivaro.mobile.yunxin.ui.R;

import java.util.List;

public class RobotTextListAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<RobotKeyValue> items;

    public RobotTextListAdapter(Context context, List<RobotKeyValue> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * This only swaps the list; an attached list view shows the change after the caller calls
     * notifyDataSetChanged.
     */
    public void setItems(
            List<RobotKeyValue> items) {
        this.items = items;
    }


    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17592,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list, including one passed to setItems, gives zero rows.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17593,
                new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must agree with getViewTypeCount: types 0 and 1 are both below the count of 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }

    }

    @Override
    public int getViewTypeCount() {
        // Two types give the list separate recycle pools, so a first-row view never arrives as
        // convertView for a later row.
        return 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                changeQuickRedirect, false, 17594, new Class[]{Integer.TYPE, View.class,
                        ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            // Only the two fields of the chosen layout are filled, and the other pair in the
            // holder stays null.
            if (getItemViewType(position) == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_msg_xiaobing_two_item_f_first, null);
                holder.firstDate = (TextView) convertView.findViewById(R.id.date_first);
                holder.firstInfo = (TextView) convertView.findViewById(R.id.info_first);


            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_msg_xiaobing_two_item_f_default, null);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.info = (TextView) convertView.findViewById(R.id.info);
            }


            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        final RobotKeyValue item = this.items.get(position);
        if (item != null) {
            // The same type test used at inflation picks the fields to fill, so a row never writes
            // to its null pair.
            if (getItemViewType(position) == 0) {
                //显示日期
                holder.firstDate.setText(item.getValue());
                holder.firstInfo.setText(item.getKey());
            } else if (1 == getItemViewType(position)) {
                holder.date.setText(item.getValue());
                holder.info.setText(item.getKey());

            }
        }
        return convertView;
    }

    /**
     * Holds fields for both layouts; which pair is set depends on the row type.
     */
    public static class ItemHolder {
        public TextView info;
        public TextView date;
        public TextView firstInfo;
        public TextView firstDate;

    }


}
