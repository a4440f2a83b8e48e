/*
 * Feeds a list of floor items to an AdapterView, each row a single image. A null list counts as
 * empty. getView reuses recycled rows through a ViewHolder kept in the view's tag, loads each
 * item's image with Meteor, and attaches a FloorItemClickListener carrying the adapter, the
 * position and the item.
 */
package com.mivaro.mobile.microshop.home.floor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.home.bean.FloorItemBean;

import java.util.List;

public class FloorItemAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A field rather than a local, so it points at the holder of the row most recently bound.
     */
    ViewHolder holder;
    private Activity activity;
    private List<FloorItemBean> items;

    /**
     * Caches the row's ImageView so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        public ImageView imageView;

        ViewHolder() {
        }
    }

    public FloorItemAdapter(Activity activity2, List<FloorItemBean> list) {
        this.activity = activity2;
        this.items = list;
    }

    @Override
    public int getCount() {
        int i = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9209, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.items != null) {
            i = this.items.size();
        }
        return i;
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9210, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (this.items != null) {
            return this.items.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 9211, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (view == null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without attaching it.
            view = LayoutInflater.from(this.activity).inflate(R.layout.home_floor_activities_item, viewGroup, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.iv_activities_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Unlike getItem, this reads the list without a null check, so it relies on getCount
        // having reported rows from a non-null list.
        FloorItemBean floorItemBean = this.items.get(i);
        if (floorItemBean == null) {
            // A null entry clears the image and click handler, so a recycled view shows nothing
            // from its earlier item.
            holder.imageView.setImageDrawable(null);
            view.setOnClickListener(null);
            return view;
        }
        Meteor.with(this.activity).loadImage(floorItemBean.getImg(), holder.imageView);
        // A new listener per bind makes the click carry this row's current position and item, not
        // those of the view's earlier use.
        view.setOnClickListener(new FloorItemClickListener(this, i, floorItemBean));
        return view;
    }
}
