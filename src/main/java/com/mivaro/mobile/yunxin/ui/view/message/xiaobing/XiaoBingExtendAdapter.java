/*
 * Supplies rows for the extend-info ListView of a XiaoBing message. Each ExtendInfoEntity becomes
 * a row with its text, an optional image loaded through Meteor, and a divider under every row
 * except the last. Inflated rows are reused through a ViewHolder stored as the view tag, so
 * getView resets text, icon visibility and divider visibility on every call. A null list counts as
 * empty in getCount, while getItem and getView index the list directly.
 */
package com.mivaro.mobile.yunxin.ui.view.message.xiaobing;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.common.bean.ExtendInfoEntity;
import com.mivaro.mobile.yunxin.ui.R;

import java.util.List;

public class XiaoBingExtendAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<ExtendInfoEntity> items;

    public XiaoBingExtendAdapter(Context context, List<ExtendInfoEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // When PatchProxy reports the call as supported, its result replaces the normal count.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17785, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null list yields zero rows, so getView is never asked for one.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17786, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id names a slot rather than a particular entity.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 17787, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        ViewHolder viewHolder;
        // A null convertView means no row is available for reuse. A fresh row is inflated and its
        // children are cached in a ViewHolder tag so that later reuses skip findViewById.
        if (view == null) {
            ViewHolder newHolder = new ViewHolder();
            // Inflating with a null parent means the layout params on the item layout's root
            // element are not applied.
            View newView = LayoutInflater.from(this.context).inflate(R.layout.xiaobing_extend_item_layout, null);
            newHolder.icon = (ImageView) newView.findViewById(R.id.iv_xiaobing_item_image);
            newHolder.contentText = (TextView) newView.findViewById(R.id.tv_xiaobing_item_content);
            newHolder.divider = newView.findViewById(R.id.list_divider);
            newView.setTag(newHolder);
            inflate = newView;
            viewHolder = newHolder;
        } else {
            viewHolder = (ViewHolder) view.getTag();
            inflate = view;
        }
        ExtendInfoEntity extendInfoEntity = this.items.get(i);
        // Empty or null text clears the row, so a reused view does not keep the previous entry's
        // text.
        if (!TextUtils.isEmpty(extendInfoEntity.getText())) {
            viewHolder.contentText.setText(extendInfoEntity.getText());
        } else {
            viewHolder.contentText.setText("");
        }
        // Without an image URL the icon is hidden. With one, it is shown, and loading is skipped
        // only when context is null.
        if (!TextUtils.isEmpty(extendInfoEntity.getImage())) {
            viewHolder.icon.setVisibility(View.VISIBLE);
            if (this.context != null) {
                Meteor.with(this.context).loadImage(extendInfoEntity.getImage(), viewHolder.icon);
            }
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }
        // A single-item list shows no divider; otherwise every row but the last shows one. With 3
        // items, rows 0 and 1 show a divider and row 2 does not.
        if (this.items.size() <= 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else if (i < this.items.size() - 1) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }
        return inflate;
    }

    /**
     * Caches the child views of one inflated row and is stored as that row's tag.
     */
    public static class ViewHolder {
        public TextView contentText;
        public View divider;
        public ImageView icon;
    }
}
