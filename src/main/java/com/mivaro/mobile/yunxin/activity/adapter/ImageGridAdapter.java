/*
 * Grid adapter that lists photo albums: each cell shows an album's name, its image count in
 * parentheses and a thumbnail of its first image. Album data is never copied; every call reads the
 * static AlbumActivity.getAlbumList(), so count and contents follow that list as it is at the
 * moment of the call. Cells are recycled through a ViewHolder stored in the view's tag, and a
 * thumbnail is requested only when the image view's tag does not already hold the wanted path.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.AlbumActivity;
import com.mivaro.mobile.yunxin.ui.image.ImageBucket;
import com.mivaro.mobile.yunxin.ui.image.ImageItem2;
import com.mivaro.mobile.yunxin.ui.chat2.image.ImageLoadHelper;

public class ImageGridAdapter extends BaseAdapter {
    public static ChangeQuickRedirect patchRedirect;
    final String tag = getClass().getSimpleName();
    private Context context;
    /**
     * Holds the most recently bound cell; it is shared between getView calls and is only
     * meaningful within a single call.
     */
    ViewHolder holder = null;

    public ImageGridAdapter(Context context) {
        setContext(context);

    }

    /**
     * The context must be an Activity, since it is cast to one to reach the window manager; any
     * other Context throws a ClassCastException here.
     */
    public void setContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 13646, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }


    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13647, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null album list counts as zero albums.
        int count = 0;
        if (AlbumActivity.getAlbumList() != null) {
            count = AlbumActivity.getAlbumList().size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 13648, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Returns the position itself rather than the album at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String path;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 13649, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (convertView == null) {
            // Inflated with no parent so the grid supplies the layout params; the bounds and scale
            // settings are applied only on inflation, because recycled views keep them.
            convertView = LayoutInflater.from(context).inflate(R.layout.plugin_camera_select_folder, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.file_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.countView = (TextView) convertView.findViewById(R.id.photo_num);
            holder.imageView.setAdjustViewBounds(true);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Checks against the live list, which may have shrunk since getCount; for example position
        // 5 with five albums is skipped, and the recycled view then keeps whatever it showed
        // before.
        if (AlbumActivity.getAlbumList() != null && AlbumActivity.getAlbumList().size() > 0 && position < AlbumActivity.getAlbumList().size()) {
            ImageBucket albumItem = AlbumActivity.getAlbumList().get(position);
            holder.nameView.setText(albumItem.bucketName);
            holder.countView.setText("" + "(" + albumItem.getCount() + ")");
            // A null image list or a null first entry falls back to the marker path, which leads
            // to the no-pictures drawable below.
            if (albumItem.imageList == null) {
                path = "android_hybrid_camera_default";
            } else if (albumItem.imageList.get(0) != null) {
                path = albumItem.imageList.get(0).getImagePath();
            } else {
                path = "android_hybrid_camera_default";
            }
            // Any path that contains the marker text takes the placeholder branch, a real image
            // path included.
            if (path.contains("android_hybrid_camera_default")) {
                holder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
            } else {
                ImageItem2 imageItem2 = albumItem.imageList.get(0);
                String currentTag = imageItem2.getImagePath();
                // Reload only when the view has no tag yet or shows another image
                if (ImageLoadHelper.isViewTagUnset(holder.imageView) || ImageLoadHelper.isTagMismatch(holder.imageView, currentTag)) {
                    // Loads a 120 by 120 thumbnail with the placeholder shown meanwhile; the path
                    // also becomes the view's tag, so binding the same album again skips the
                    // request.
                    ImageLoadHelper.loadImageWithTag(context, holder.imageView, imageItem2.getImagePath(), R.drawable.plugin_camera_no_pictures, currentTag, 120, 120);
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the three child views so findViewById runs only once per inflated cell.
     */
    static class ViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private TextView countView;
    }
}
