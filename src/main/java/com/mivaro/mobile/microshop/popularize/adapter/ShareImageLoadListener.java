/*
 * Completion callback for one grid image load. If the target view still carries the requested URL
 * as its tag and a bitmap arrived, it shows the bitmap, saves it through ShareImageUtil, stores
 * the result on the bean and reports the URL to the adapter's urlCallback.
 */
package com.mivaro.mobile.microshop.popularize.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;
import com.mivaro.mobile.microshop.popularize.utils.ShareImageUtil;

public class ShareImageLoadListener implements ImageLoader.OnLoadCompleteListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShareImageAdapter owner;
    final ShareInfoBean shareInfo;
    final String url;

    ShareImageLoadListener(ShareImageAdapter owner, String url, ShareInfoBean shareInfo) {
        this.owner = owner;
        this.url = url;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onLoadComplete(Bitmap bitmap, View view, String imageUrl, ImageLoadedParams loadedParams) {
        // The tag comparison drops results for cells that were rebound to another URL after the
        // load began. A null bitmap is also ignored, so nothing is saved or reported for a failed
        // load.
        if (PatchProxy.proxy(new Object[]{bitmap, view, imageUrl, loadedParams}, this, changeQuickRedirect, false, 10562, new Class[]{Bitmap.class, View.class, String.class, ImageLoadedParams.class}, Void.TYPE).isSupported || view.getTag() == null || !view.getTag().toString().equals(this.url) || bitmap == null) {
            return;
        }
        ((ImageView) view).setImageBitmap(bitmap);
        // fileInSDCard is overwritten on every successful load for this bean, including repeat
        // loads when its cell is bound again.
        this.shareInfo.fileInSDCard = ShareImageUtil.getInstance().saveShareImage(bitmap, this.url, false);
        // The callback is optional here, unlike in getView's share type 99 branch, where it is
        // called without a check.
        if (this.owner.urlCallback != null) {
            this.owner.urlCallback.onUrlLoaded(this.url);
        }
    }
}
