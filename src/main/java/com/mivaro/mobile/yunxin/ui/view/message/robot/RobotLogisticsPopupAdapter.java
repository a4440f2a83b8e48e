package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.ui.R;

import java.util.List;

/**
 * The whole logistics track in the robot message's popup: the latest entry in the first-row
 * layout, the others in the default row layout of LogisticsAdapter (value as date, key as info).
 */
public class RobotLogisticsPopupAdapter extends BaseAdapter {
    private final Context context;
    private List<RobotReply.RobotKeyValue> items;

    public RobotLogisticsPopupAdapter(Context context, List<RobotReply.RobotKeyValue> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<RobotReply.RobotKeyValue> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean first = position == 0;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(first ? R.layout.new_robot_logistics_list_item_first
                    : R.layout.new_robot_logistics_list_item_default, parent, false);
        }
        RobotReply.RobotKeyValue item = items.get(position);
        if (item != null) {
            ((TextView) convertView.findViewById(first ? R.id.date_first : R.id.date)).setText(item.getValue());
            ((TextView) convertView.findViewById(first ? R.id.info_first : R.id.info)).setText(item.getKey());
        }
        return convertView;
    }
}
