/*
 * Supplies rows for the product ListView of a XiaoBing message. Each ProductEntity becomes one
 * text row showing its name, with a divider under every row but the last. Inflated rows are reused
 * through a ViewHolder kept in the view tag, and every bind resets the name and the divider so a
 * reused row shows nothing from its previous product. Taps are handled by ProductItemClickListener
 * over the same list.
 */
package com.mivaro.mobile.yunxin.ui.view.message.xiaobing;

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
import com.mivaro.mobile.yunxin.common.bean.ProductEntity;
import com.mivaro.mobile.yunxin.ui.R;

import java.util.List;

public class XiaoBingProductAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<ProductEntity> items;

    public XiaoBingProductAdapter(Context context, List<ProductEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // When PatchProxy reports the call as supported, its result replaces the normal count.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17796, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null list yields zero rows, so getView is never asked for one.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17797, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, not an id of the product.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 17798, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        ViewHolder viewHolder;
        // A null convertView means a fresh row is inflated, with a null parent, and its children
        // are cached in a ViewHolder tag.
        if (view == null) {
            ViewHolder newHolder = new ViewHolder();
            inflate = LayoutInflater.from(this.context).inflate(R.layout.xiaobing_product_item_layout, null);
            newHolder.nameText = (TextView) inflate.findViewById(R.id.tv_xiaobing_product_name);
            newHolder.divider = inflate.findViewById(R.id.list_divider);
            inflate.setTag(newHolder);
            viewHolder = newHolder;
        } else {
            viewHolder = (ViewHolder) view.getTag();
            inflate = view;
        }
        ProductEntity productEntity = this.items.get(i);
        // An empty or null name clears the text instead of leaving the previous product's name on
        // a reused row.
        if (!TextUtils.isEmpty(productEntity.getName())) {
            viewHolder.nameText.setText(productEntity.getName());
        } else {
            viewHolder.nameText.setText("");
        }
        // With two products, row 0 shows a divider and row 1 does not. A single product shows
        // none.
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
        public View divider;
        public TextView nameText;
    }
}
