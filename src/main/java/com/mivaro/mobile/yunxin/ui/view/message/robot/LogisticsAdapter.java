/*
 * Feeds a ListView a short logistics timeline built from robot key-value pairs: a first row with
 * its own layout, up to two default rows, and a trailing bottom row that carries no data. getCount
 * caps the rows and getItemViewType maps each position to one of three layouts. getView inflates
 * the matching layout once per recycled view, caches its TextViews in a ViewHolder tag, and fills
 * them with the pair's value as date and key as info.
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
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.ui.R;

import java.util.List;

public class LogisticsAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeRedirect;
    private Context context;
    private List<RobotReply.RobotKeyValue> items;

    public LogisticsAdapter(Context context, List<RobotReply.RobotKeyValue> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // When PatchProxy reports the call as supported, its result replaces the body below; every
        // other method here that starts with PatchProxy.proxy follows the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17588, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (items == null || items.size() == 0) {
            return 0;
        }
        // Shows at most three items plus the bottom row. For example, five items give min(5, 3) +
        // 1 = 4 rows at positions 0 to 3, and items at index 3 and 4 are never displayed. An empty
        // or null list gives no rows, not even the bottom one.
        return Math.min(items.size(), 3) + 1;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeRedirect, false, 17589, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType returns, so ListView keeps a separate
        // recycle pool for each layout.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeRedirect, false, 17590, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (position == 0) {
            return 0;
        }
        // Position 0 is tested first, so with one item the count is 2: row 0 keeps the first
        // layout and row 1 becomes the bottom row.
        if (position == getCount() - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeRedirect, false, 17591, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // ListView only hands back a convertView of the same view type, so on reuse the holder
            // fields match the layout; a bottom-row holder keeps all four fields null.
            if (getItemViewType(position) == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.new_robot_logistics_list_item_first, null);
                viewHolder.dateFirst = (TextView) convertView.findViewById(R.id.date_first);
                viewHolder.infoFirst = (TextView) convertView.findViewById(R.id.info_first);
            } else if (2 == getItemViewType(position)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.new_robot_logistics_list_item_bottom, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.new_robot_logistics_list_item_default, null);
                viewHolder.dateDefault = (TextView) convertView.findViewById(R.id.date);
                viewHolder.infoDefault = (TextView) convertView.findViewById(R.id.info);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The bottom row is returned unbound, which also keeps items.get from being called for its
        // position.
        if (position >= getCount() - 1) {
            return convertView;
        }
        RobotReply.RobotKeyValue item = items.get(position);
        if (item == null) {
            return convertView;
        }
        if (getItemViewType(position) == 0) {
            viewHolder.dateFirst.setText(item.getValue());
            viewHolder.infoFirst.setText(item.getKey());
        } else if (1 == getItemViewType(position)) {
            viewHolder.dateDefault.setText(item.getValue());
            viewHolder.infoDefault.setText(item.getKey());
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView dateFirst;
        public TextView dateDefault;
        public TextView infoFirst;
        public TextView infoDefault;
    }
}
