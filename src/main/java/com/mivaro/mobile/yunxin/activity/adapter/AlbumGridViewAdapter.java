/*
 * Feeds a grid of picture cells. Each position shows the image at its path in items, or a fixed
 * no-pictures drawable for placeholder paths. Its toggle and button mirror whether the item is in
 * checkedItems. A toggle click goes through CheckClickListener to the single
 * OnCheckChangedListener given to setListener. getCount, getItem, getView and the click handler
 * first ask PatchProxy, and return its result when it is supported.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.chat2.image.ImageLoadHelper;
import com.mivaro.mobile.yunxin.ui.image.ImageItem2;

import java.util.ArrayList;

public class AlbumGridViewAdapter extends BaseAdapter {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    private int imageSize;
    private ArrayList<ImageItem2> items;
    private DisplayMetrics metrics;
    /**
     * The caller's selection list; this class never adds to or removes from it, and getView tests
     * membership with contains, so ImageItem2 equality decides which cells show as checked.
     */
    private ArrayList<ImageItem2> checkedItems;
    /**
     * Holds a cell's three child views, found once at inflation and kept as the cell's tag so
     * recycled cells skip the lookups.
     */
    static class ViewHolder {
        private ImageView imageView;
        private ToggleButton toggleButton;
        private Button chooseButton;
    }
    private OnCheckChangedListener listener;
    public AlbumGridViewAdapter(Context c, ArrayList<ImageItem2> ib, ArrayList<ImageItem2> choosedImage) {
        context = c;
        items = ib;
        checkedItems=choosedImage;
        // The context must be an Activity, since the cast below throws ClassCastException for any
        // other Context.
        metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Pixel size requested as both width and height for every loaded picture.
        imageSize=context.getResources().getDimensionPixelSize(R.dimen.public_space_80dp);
    }

    @Override
    public int getCount() {
        // Hot-fix patch may replace this method
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 13629, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list yields zero cells rather than an exception.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 13630, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, patchRedirect, false, 13631, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        SuningLog.d("AlbumGridViewAdapter","--getView-begin--" + position);
        ViewHolder hodler = null;
        ImageItem2 imageItem = items.get(position);
        if (convertView == null) {
            hodler = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.plugin_camera_select_imageview, parent,false);
            hodler.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            hodler.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
            hodler.chooseButton = (Button) convertView.findViewById(R.id.choosedbt);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }
        // Placeholder entries show the "no pictures" image instead of loading a file
        String path = items!=null&&items.size()>position?imageItem.getImagePath():"camera_default";
        // This is a substring test, so any path containing that text anywhere is treated as a
        // placeholder.
        if (path.contains("camera_default")) {
            hodler.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
        }
        else {
            SuningLog.d("AlbumGridViewAdapter", "--getView---" + imageItem.toString());
            String picUrl = imageItem.getImagePath();
            // loadImage runs only when needsLoad or needsReload returns true for this view and
            // URL; it asks for an imageSize by imageSize image and passes
            // default_background_small.
            if (ImageLoadHelper.needsLoad(hodler.imageView) || ImageLoadHelper.needsReload(hodler.imageView, picUrl)) {
                ImageLoadHelper.loadImage(context, hodler.imageView, imageItem.getImagePath(), R.drawable.default_background_small, picUrl, imageSize, imageSize);
            }

        }
        // Tags are rewritten on every bind because a recycled cell still carries the position of
        // the item it showed before.
        hodler.toggleButton.setTag(position);

        hodler.chooseButton.setTag(position);
        // A fresh listener per bind captures this cell's button and current position, replacing
        // the one left from the cell's earlier item.
        hodler.toggleButton.setOnClickListener(new CheckClickListener(hodler.chooseButton,(int)hodler.toggleButton.getTag()));
        // Both branches set both widgets, so a recycled cell never keeps an earlier item's check
        // state.
        if (checkedItems.contains(imageItem)) {
            hodler.toggleButton.setChecked(true);
            hodler.chooseButton.setSelected(true);
        } else {
            hodler.toggleButton.setChecked(false);
            hodler.chooseButton.setSelected(false);
        }
        return convertView;
    }

    /**
     * 注册接口
     * @param listener
     */
    public void setListener(OnCheckChangedListener listener) {
        // Only one listener is kept; a later call replaces it, and null silences the callbacks.
        this.listener = listener;
    }

    /**
     * 选择接口
     */
    public interface OnCheckChangedListener{
        /**
         * isChecked is the toggle's state after the click, since a ToggleButton flips before its
         * click listener runs.
         */
        void onCheckChanged(ToggleButton mTButton, int position, boolean isChecked, Button choosedbt);
    }

    private class CheckClickListener implements View.OnClickListener{

        int position;
        Button button;

        public CheckClickListener(Button button, int position) {
            this.button = button;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v},this, patchRedirect,false, 13632,new Class[]{View.class},Void.TYPE).isSupported) {
                return;
            }
            ToggleButton mTButton=(ToggleButton)v;
            // No callback is made when items is null, no listener is set, or the stored position
            // is no longer below the list size.
            if (items != null&&listener!=null&&position<items.size())
            listener.onCheckChanged(mTButton,position,mTButton.isChecked(),button);
        }
    }
}
