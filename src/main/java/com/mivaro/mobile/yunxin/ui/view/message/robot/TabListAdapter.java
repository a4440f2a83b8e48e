/*
 * Adapter that lists RobotAttachment tabs as single-text rows, showing each tab's name and a
 * divider on every row but the first. Rows are recycled through a TabItemHolder kept in the view
 * tag. Each public method except getItemId first lets a PatchProxy hook answer.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply.RobotAttachment;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

import java.util.List;

public class TabListAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<RobotAttachment> tabs;


    public TabListAdapter(Context context, List<RobotAttachment> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17625,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null tab list counts as empty.
        return this.tabs != null ? this.tabs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 17626, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // tabs must be non-null and position in range, as nothing is checked here.
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                changeQuickRedirect, false, 17627, new Class[]{Integer.TYPE, View.class,
                        ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        TabItemHolder holder;
        if (convertView == null) {
            holder = new TabItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_msg_xiaobing_one_item_b, null);
            holder.name = (TextView) convertView.findViewById(R.id.robot_item_tab_name);
            holder.divider = convertView.findViewById(R.id.item_chat_new_robot_tabs_list_divider);
            convertView.setTag(holder);
        } else {
            holder = (TabItemHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row may have come from another
        // position.
        if (position == 0) {
            ViewUtils.setVisibility(holder.divider, View.GONE);
        } else {
            ViewUtils.setVisibility(holder.divider, View.VISIBLE);
        }

        RobotAttachment item = tabs.get(position);
        // Clearing first stops a recycled row from showing the previous tab's name when this tab
        // is null.
        holder.name.setText("");
        if (item != null) {
            // The label is written only when the name is non-empty; otherwise it stays cleared.
            if (!TextUtils.isEmpty(item.getName())) {
                holder.name.setText(item.getName());
            }
        }
        return convertView;
    }

    /**
     * Cached child views of one tab row, stored as the row's tag.
     */
    public static class TabItemHolder {
        public TextView name;
        public View divider;
    }

}
