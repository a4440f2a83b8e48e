/*
 * Supplies Weex with image loading. setImage posts an ImageSetTask to the UI thread with no delay,
 * and that task decodes or loads the image through this adapter's ImageLoader. clearCache empties
 * only that loader's memory cache.
 */
package com.mivaro.mobile.weex.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.weex.R;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class ImageAdapter implements IWXImgLoaderAdapter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared with ImageSetTask, which recreates the loader from context if it has been set to
     * null.
     */
    ImageLoader imageLoader;
    Context context;

    public ImageAdapter(Context context) {
        this.context = context;
        imageLoader = new ImageLoader(this.context);
    }

    @Override
    public void setImage(final String url, final ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        if (PatchProxy.proxy(new Object[]{url, view, quality, strategy}, this, patchRedirect, false, 13335, new Class[]{String.class, ImageView.class, WXImageQuality.class, WXImageStrategy.class}, Void.TYPE).isSupported) {
            return;
        }

        // quality and strategy are not passed on. The task touches the ImageView, so it is posted
        // to the UI thread.
        WXSDKManager.getInstance().postOnUiThread(new ImageSetTask(this, view, url), 0);
    }

    public void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
        }
    }
}
