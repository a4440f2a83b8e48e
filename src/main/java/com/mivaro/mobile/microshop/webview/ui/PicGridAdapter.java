/*
 * Supplies the picture grid's cells from a list of image paths. Each cell shows its thumbnail,
 * plus a cover and a check mark when its path is in the selection set. The adapter stores the list
 * and set it is given, not copies, so the owner changes them and calls notifyDataSetChanged to
 * redraw.
 */
package com.mivaro.mobile.microshop.webview.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.grouper.R;

import java.util.List;
import java.util.Set;

public class PicGridAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<String> picPaths;
    private Set<String> selectedPaths;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private Context context;

    public PicGridAdapter(Context context, List<String> picPaths, Set<String> selectedPaths) {
        this.picPaths = picPaths;
        this.selectedPaths = selectedPaths;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Created per adapter from the given context and used for every cell thumbnail.
        this.imageLoader = new ImageLoader(this.context);
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11601, new Class[0], Integer.TYPE);
        return proxyResult.isSupported ? (Integer) proxyResult.result : this.picPaths.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 11602, new Class[]{Integer.TYPE}, Object.class);
        // Returns the path string at that position, which onItemClick adds to or removes from the
        // selection.
        return proxyResult.isSupported ? proxyResult.result : this.picPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 11603, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else {
            GridViewHolder holder = null;
            View gridView;
            // A new cell is inflated and its views are cached in a holder stored as the tag; a
            // recycled cell hands its holder back through getTag.
            if (convertView == null) {
                gridView = this.inflater.inflate(R.layout.item_select_picture_grid, (ViewGroup) null);
                holder = new GridViewHolder();
                holder.thumbView = (ImageView) gridView.findViewById(R.id.iv_image);
                holder.coverView = gridView.findViewById(R.id.view_cover);
                holder.checkView = (ImageView) gridView.findViewById(R.id.img_select);
                gridView.setTag(holder);
            } else {
                gridView = convertView;
                holder = (GridViewHolder) convertView.getTag();
            }

            if (this.imageLoader != null) {
                // Requests the thumbnail at 100 by 100, showing the placeholder drawable until it
                // loads.
                this.imageLoader.loadDiskImage(this.picPaths.get(position), holder.thumbView, 100, 100, R.drawable.default_background_small);
            }

            // Both branches set the cover and the icon because a recycled cell still shows its
            // previous state. A null set counts as nothing selected.
            if (this.selectedPaths != null && this.selectedPaths.contains(this.picPaths.get(position))) {
                holder.coverView.setVisibility(View.VISIBLE);
                holder.checkView.setImageResource(R.mipmap.checkbox_pic_select);
            } else {
                holder.coverView.setVisibility(View.GONE);
                holder.checkView.setImageResource(R.mipmap.checkbox_pic_normal);
            }

            return gridView;
        }
    }

    /**
     * Caches the cell's thumbnail, cover and check views.
     */
    class GridViewHolder {
        ImageView thumbView;
        View coverView;
        ImageView checkView;

        GridViewHolder() {
        }
    }
}
