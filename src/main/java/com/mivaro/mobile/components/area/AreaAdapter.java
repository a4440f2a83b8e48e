/*
 * Feeds a list of areas, one row per area name, and tracks one highlighted index. notify swaps in
 * a new list and clears the highlight, setSelectPosition sets it later, and getView reads it while
 * binding each recycled row. Each method except the constructor and getItemId first yields to an
 * installed Robust hot patch when one applies.
 */
package com.mivaro.mobile.components.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;
import com.mivaro.service.ebuy.service.location.model.Area;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域选择列表适配器
 */

public class AreaAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private List<Area> mAreaList;
    /**
     * -1 means no area is highlighted; notify resets it to -1 on every call.
     */
    private int mSelectPosition = -1;

    public AreaAdapter(Context context) {
        mContext = context;
        mAreaList = new ArrayList<>();
    }

    /**
     * Copies the given areas into the adapter's own list, so later adds or removals on the
     * caller's list do not show here; a null argument yields an empty list.
     */
    public void notify(List<Area> areaList) {
        if (PatchProxy.proxy(new Object[]{areaList}, this, changeQuickRedirect, false, 1527, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        mSelectPosition = -1;
        mAreaList.clear();
        if (areaList != null) {
            mAreaList.addAll(areaList);
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the index without refreshing, so callers must refresh the list afterwards.
     * Out-of-range values, such as 7 with four areas or -3, become -1.
     */
    public void setSelectPosition(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1528, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mSelectPosition = position;
        if (mSelectPosition < 0 || mSelectPosition > mAreaList.size()) {
            mSelectPosition = -1;
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1529, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return mAreaList.size();
    }

    @Override
    public Area getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1530, new Class[]{Integer.TYPE}, Area.class);
        if (result.isSupported) {
            return (Area) result.result;
        }
        return mAreaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1531, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        TextView addressView;
        // A fresh row inflates the layout and keeps its TextView in the tag; a recycled row reads
        // it back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cpt_list_item_select_area, parent, false);
            addressView = (TextView) convertView.findViewById(R.id.tv_area_name);
            convertView.setTag(addressView);
        } else {
            addressView = (TextView) convertView.getTag();
        }
        addressView.setText(getItem(position).getName());
        // Every bind sets the selected state explicitly, because a recycled row may still carry
        // the mark from the area it showed before.
        if (mSelectPosition != -1) {
            addressView.setSelected(position == mSelectPosition);
        } else {
            addressView.setSelected(false);
        }
        return convertView;
    }
}
