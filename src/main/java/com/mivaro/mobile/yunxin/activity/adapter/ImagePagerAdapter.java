/*
 * Pager adapter over a fixed list of prebuilt page views, each holding a PhotoView with id image
 * and a ProgressBar with id loading, where the PhotoView's tag carries the image source. When a
 * page is instantiated, an empty or http(s) source is loaded at screen size with
 * ProgressHideOnLoadListener, which only hides the spinner. A local file is loaded with
 * ImageTagLoadListener, which also rotates and scales the bitmap. The screen size is read once in
 * the constructor and is also read by that listener through the package-private fields.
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

public class ImagePagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    private ArrayList<View> views;
    int screenHeight;
    int screenWidth;

    public ImagePagerAdapter(Context context, ArrayList<View> views) {
        this.context = context;
        this.views = views;
        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Display display = windowManager.getDefaultDisplay();
        // Display size at construction time; the fields are not updated later, so pages keep using
        // these values after a rotation.
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        SuningLog.i("ImagePagerAdapter", "Height = " + screenHeight + " Width = " + screenWidth);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13650, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null views list gives zero pages.
        if (views != null)
            return views.size();
        else
            return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, patchRedirect, false, 13651, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        final PhotoView photoView = (PhotoView) views.get(position).findViewById(R.id.image);
        final ProgressBar loadingBar = (ProgressBar) views.get(position).findViewById(R.id.loading);
        SuningLog.w("ImagePagerAdapter", "the image url position = " + position);
        // The tag must be a String or null; a tag of any other type throws a ClassCastException
        // here.
        String tag = (String) photoView.getTag();
        SuningLog.w("ImagePagerAdapter", "the image url = " + tag);
        if (TextUtils.isEmpty(tag) || tag.startsWith("http://") || tag.startsWith("https://")) {
            if (context != null) {
                // With a null context nothing is loaded, but the page is still added below with
                // its spinner left visible.
                ImageLoadHelper.loadImageSized(context, photoView, tag, R.drawable.bg_transparent, screenWidth,
                        screenHeight, new ProgressHideOnLoadListener(this, loadingBar));
            }
        } else {
            // A local path is checked before loading, and a missing file skips both the load and
            // the addView.
            if (FileBytesHelper.fileExists(tag)) {
                if (context != null) {
                    ImageLoadHelper.loadImageSized(context, photoView, tag, R.drawable.bg_transparent, screenWidth,
                            screenHeight, new ImageTagLoadListener(this, tag, loadingBar));
                }
            }else{
                SuningLog.w("ImagePagerAdapter", "the image url not exist,url = " + tag);
                // In this case the page view is not added to the container, and the object
                // returned is the PhotoView rather than the page view.
                return photoView;
            }
        }
        // The page view is both added and returned, and the identity check in isViewFromObject
        // relies on that.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 13652, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the page view added in instantiateItem; the views list still holds it, so it is
        // reused when the page is shown again.
        container.removeView(views.get(position));
    }
}
