/*
 * Supplies banner cells to the gallery by mapping an unbounded position range onto a short item
 * list. setItemNum sets the count that makes getCount report Integer.MAX_VALUE for two or more
 * items. setImageUrlList supplies the items, which getView and getItem index by position modulo
 * the list size. getView reuses or inflates a cell, loads the item's image URL through Meteor, and
 * applies the shadow and scale settings held in fields; those settings affect only cells built
 * after they are set.
 */
package com.mivaro.mobile.smallshop.custom;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDrawable;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.smallshop.R;

import java.util.List;

/**
 * @desc: (焦点图Gallery适配器)
 */
public class ImageAdapter<T extends TemplateItem> extends BaseAdapter {

    private LayoutInflater inflater = null;

    Context mContext;
    /**
     * Drives only getCount. getView and getItem use the list's own size, so the two counts are
     * kept apart.
     */
    private int mNum;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 地址
     **/
    private List<T> mUrlList;

    private ImageLoader mImageLoader;

    /**
     * 图片缩放比例
     */
    private ScaleType mScaleType = ScaleType.FIT_XY;

    public ImageAdapter(Context c, ImageLoader imageLoader) {
        this.mContext = c;
        this.mImageLoader = imageLoader;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * 设置个数
     */
    public void setItemNum(int number) {
        if (PatchProxy.proxy(new Object[]{new Integer(number)}, this, changeQuickRedirect, false, 12320, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("八联板数量-------->", "number==" + number);
        mNum = number;
    }

    /**
     * 设置url
     */
    public void setImageUrlList(List<T> urlList) {
        // Stored by reference, not copied.
        this.mUrlList = urlList;
    }

    public void setScaleType(ScaleType scaleType) {
        this.mScaleType = scaleType;
    }

    private boolean isShwoShadow = false;
    private boolean isRadius = false;

    public void setShowShadow(boolean isShow) {
        this.isShwoShadow = isShow;
    }

    /**
     * 显示为圆角
     */
    public void setShowRadius(boolean isShow) {
        this.isRadius = isShow;
    }

    @Override
    public int getCount() {
        // Two or more items give an effectively endless gallery; 0 or 1 give a single cell. For
        // example, mNum 0 before any data still yields one placeholder cell.
        return mNum > 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12321, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // For example, 3 items and position 7 give 7 % 3 = 1, the second item.
        return mUrlList.get(position % mUrlList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 12322, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        SuningLog.i(ImageAdapter.class.getSimpleName(), "--- getView");
        View view = convertView;
        // A recycled convertView is reused as is. Its image, background and scale type are all set
        // again below, so nothing from its previous position carries over.
        if (view == null) {
            view = inflater.inflate(R.layout.ss_banner_adapter, null);
        }
        ImageView imgView = (ImageView) view.findViewById(R.id.img_pin_home_banner_item);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.layout_frame);
        if (mUrlList != null && mUrlList.size() != 0) {
            // Same modulo mapping as getItem; for example, 4 items and position 10 give 10 % 4 =
            // 2, the third item.
            int index = position % mUrlList.size();
            String urlString = mUrlList.get(index).getImageUrl();
            // A null or whitespace-only URL skips the loader and shows white. Any other URL is
            // trimmed before loading.
            if (urlString != null && !"".equals(urlString.trim())) {
                Meteor.with(mContext).loadImage(urlString.trim(), imgView, R.drawable.default_background_small, new LoadListener() {
                    @Override
                    public void onLoadCompleted(View view, ImageInfo imageInfo) {
                        if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 12323, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only a bitmap that is present and not recycled is wrapped and set on the
                        // view the loader passes back. A null or recycled bitmap leaves that view
                        // unchanged.
                        if (imageInfo.getBitmap() != null && !imageInfo.getBitmap().isRecycled()) {
                            SuningDrawable bitmapDrawable = new SuningDrawable(mContext.getResources(), imageInfo.getBitmap());
                            ((ImageView) view).setImageDrawable(bitmapDrawable);
                        } else if (mContext != null && mContext instanceof Activity && ((Activity) mContext).isFinishing()){
                            return;
                        }
                    }
                });
            } else {
                imgView.setImageResource(R.color.color_ffffff);
            }
        } else {
            imgView.setImageResource(R.color.color_ffffff);
            imgView.setScaleType(ScaleType.FIT_XY);
        }
        // Each cell fills the gallery in both directions, using Gallery's own LayoutParams type.
        view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // When shadow is off, the background is cleared explicitly so a recycled cell drops a
        // shadow it showed before.
        if (isShwoShadow) {
            frameLayout.setBackground(mContext.getResources().getDrawable(R.drawable.pin_home_banner_shadow_bg));
        } else {
            frameLayout.setBackground(null);
        }
        // Applied last, so this mode overrides the FIT_XY set in the empty-list branch.
        imgView.setScaleType(mScaleType);
        return view;
    }

}
