/*
 * Feeds a list or grid of images from a list of URLs, showing one ImageView per entry inflated
 * from item_material_create_share. getView reuses rows through a ViewHolder kept in the row's tag,
 * tags each ImageView with its URL, and asks the supplied ImageLoader to load it. The completion
 * callback draws the bitmap only if the view still carries that URL. getCount reports zero for a
 * null or empty list. A separate filePath list starts empty and is handed out by getFilePath.
 */
package com.mivaro.mobile.grouper.college.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.grouper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享界面
 */

public class CreateShareImagesAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;

    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    /**
     * 存放图片地址
     */
    List<String>imgList;

    /**
     * Caches the row's ImageView so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView imageView;

    }

    /**
     * Starts empty; getFilePath returns this same list, not a copy, so callers share it and can
     * fill it.
     */
    private List<String> filePath = new ArrayList<>();


    public CreateShareImagesAdapter( Context context,ImageLoader loader,List<String>imgList) {
        this.mContext = context;
        this.imgList = imgList;
        this.mImageLoader=loader;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4980, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (imgList != null && imgList.size() > 0) {
            return imgList.size();
        }
        return 0;
    }


    @Override
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4981, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Returns the boxed position, not the URL at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply the positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4982, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a row is inflated and a new
        // holder is attached; otherwise the holder is read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_material_create_share,null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_menu_one);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips loading and leaves the row's ImageView as it was.
        if (imgList !=null&&imgList.size()>0 && imgList.get(position) != null) {
            //记录当前地址，防止复用的视图显示错图
            holder.imageView.setTag(imgList.get(position));
            //加载图片
            mImageLoader.loadImage(imgList.get(position), holder.imageView, R.drawable.default_background_small, new ImageLoader.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(Bitmap loadedImage, View view, String loadedImageUrl, ImageLoadedParams params) {
                    if (PatchProxy.proxy(new Object[]{loadedImage, view, loadedImageUrl, params}, this, changeQuickRedirect, false, 4983, new Class[]{Bitmap.class, View.class, String.class, ImageLoadedParams.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The position is captured when the load starts. If a row bound to URL A at
                    // position 2 is rebound to URL B at position 7, the late callback for A
                    // compares tag B with A and is dropped.
                    if (view.getTag() != null && view.getTag().toString().equals(imgList.get(position))) {
                        // A null bitmap leaves whatever the view already shows.
                        if (loadedImage != null) {
                            ((ImageView) view).setImageBitmap(loadedImage);
                        }
                    }
                }
            });
        }
        return convertView;
    }

    public List<String> getFilePath() {
        return filePath;
    }
}
