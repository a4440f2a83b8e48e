/*
 * List adapter that draws one row per CategorySwitchEntity, showing its name and an open or off
 * switch image, with a divider under every row but the last. Rows are recycled through a view
 * holder kept in each row's tag. The list passed to the constructor is stored as is, not copied.
 */
package com.mivaro.mobile.yunxin.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.CategorySwitchEntity;
import com.mivaro.mobile.yunxin.ui.R;

import java.util.List;

/**
 * <开关按钮Item的Adapter>
 */
public class CategorySwitchAdapter extends BaseAdapter {
	public static ChangeQuickRedirect patchRedirect;
    private Context context;

    /**
     * categorys
     */
    private List<CategorySwitchEntity> items;

    public CategorySwitchAdapter(Context context, List<CategorySwitchEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16586, new Class[0], Integer.TYPE);
		if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list counts as empty, so the list view shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 16587, new Class[]{Integer.TYPE}, Object.class);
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
    public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 16588, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (result.isSupported) {
            return (View) result.result;
        }
        CategoryViewHolder holder;
        // A fresh row is inflated and its three child views are looked up once; recycled rows take
        // them back from the tag.
        if (convertView == null) {
            // With a null parent, the root layout attributes from the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category_switch, null);
            holder = new CategoryViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.categorySwitch);
            holder.title = (TextView) convertView.findViewById(R.id.categorySwitchName);
            holder.divider = convertView.findViewById(R.id.categorySwitchLine);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        CategorySwitchEntity category = items.get(position);
        holder.title.setText(category.getCategoryName());
		holder.icon.setBackgroundResource(category.isCategorySwitch() ? R.drawable.yunxin_switch_open
				: R.drawable.yunxin_switch_off);
		
		// Both branches are needed because rows are recycled: with 3 items, position 2 hides the
		// divider, and if that row view is later reused for position 0 it must be shown again.
		if (position == items.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
        return convertView;
    }

    /**
     * <开关按钮Item的ViewHolder>
     */
    private static class CategoryViewHolder {
        /**
         * 分类名称
         */
        private TextView title;
        /**
         * 分类状态
         */
        private ImageView icon;
		
		/**
		 * Line under the row, hidden on the last row only.
		 */
		private View divider;
    }
}
