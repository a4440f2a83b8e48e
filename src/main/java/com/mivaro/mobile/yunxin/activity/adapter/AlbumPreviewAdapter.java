/*
 * Backs a swipeable image preview with a fixed list of prebuilt page views, one per image. The
 * constructor reads the screen size once. instantiateItem then takes the image source from the
 * PhotoView on each page, loads it through ImageLoadHelper scaled to that size, and attaches the
 * page. destroyItem detaches the page again. Local paths are checked for existence first, and
 * anything else goes to the loader with a listener that is given only the spinner.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.common.util2.FileBytesHelper;
import com.mivaro.mobile.yunxin.ui.chat2.image.ImageLoadHelper;
import com.mivaro.mobile.yunxin.view.zoom.PhotoView;

import java.util.ArrayList;

public class AlbumPreviewAdapter extends PagerAdapter {
    /**
     * Read by every PatchProxy.proxy call in this class; when the proxy reports a call as
     * supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pages in position order. getCount falls back to 0 when this list is null, but
     * instantiateItem and destroyItem index it directly.
     */
    private ArrayList<View> views;
    private Context context;
    int screenHeight;
    int screenWidth;

    public AlbumPreviewAdapter(Context mContext, ArrayList<View> views) {
        context = mContext;
        this.views = views;
        // 获取窗口管理器
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕大小
        Display display;
        // Width and height are read once here and reused as the target size for every image load,
        // so a later rotation does not change them.
        display = wm.getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        SuningLog.i("AlbumPreviewAdapter", "Height = " + screenHeight
                + " Width = " + screenWidth);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13633, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (views != null) {
            return views.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches only when the object returned by instantiateItem is that same view
        // instance.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 13634, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            PhotoView imageView = (PhotoView) views.get(position)
                    .findViewById(R.id.image);
            final ProgressBar pb = (ProgressBar) views.get(position).findViewById(R.id.loading);
            SuningLog.w("AlbumPreviewAdapter", "the image url position = " + position);
            // The image source is carried in the PhotoView's tag, which must be a String or the
            // cast throws.
            String imageUrl = (String) imageView.getTag();
            SuningLog.w("AlbumPreviewAdapter", "the image url = " + imageUrl);
            if (!TextUtils.isEmpty(imageUrl)
                    && !imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
                if (!FileBytesHelper.isFileExist(imageUrl)) {
                    SuningLog.w("AlbumPreviewAdapter", "the image url not exist,url = " + imageUrl);
                    // the page is not added to the container in this case
                    return imageView;
                } else {
                    if (null != context) {
                        // Unlike the remote branch, this listener also receives the local path
                        // along with the spinner.
                        ImageLoadHelper.loadImageSized(context, imageView, imageUrl, R.drawable.bg_transparent, screenWidth, screenHeight, new ImageLoadListener(this, imageUrl, pb));
                    }
                }
            } else {
                if (null != context) {
                    ImageLoadHelper.loadImageSized(context, imageView, imageUrl, R.drawable.bg_transparent, screenWidth, screenHeight, new ProgressHideLoadListener(this, pb));
                }
            }
            // Reached only after a load has been started; position must lie within the views list.
            container.addView(views.get(position));
            return views.get(position);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 13635, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        } else {
            container.removeView(views.get(position));
        }
    }

}
