/*
 * Callback for one image in a multi-image share started by ShareDialogBase.prepareShare. Each load
 * puts its picture into the dialog's preview, renders the layout to a bitmap, saves it to a file
 * and writes the path into a slot array shared by all the callbacks. The callback whose save
 * brings the shared counter up to the bean count passes every path to shareImages.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.graphics.Bitmap;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;
import com.mivaro.mobile.microshop.popularize.utils.ShareImageUtil;

import java.util.List;

public class MultiImageLoadListener implements ImageLoader.OnLoadCompleteListener {
    final ShareDialogBase host;
    final ShareInfoBean shareInfo;
    final String[] urls;
    /**
     * This is the slot in urls that this image's path goes into, so the paths keep bean order
     * whatever order the loads finish in.
     */
    final int index;
    final ShareDialogBase.ShareCounter counter;
    final List beans;
    final List resultUrls;
    final int shareType;

    MultiImageLoadListener(ShareDialogBase host, ShareInfoBean bean, String[] files, int imgIndex,
                           ShareDialogBase.ShareCounter shareCounter, List beans, List fileList, int id) {
        this.host = host;
        this.shareInfo = bean;
        this.urls = files;
        this.index = imgIndex;
        this.counter = shareCounter;
        this.beans = beans;
        this.resultUrls = fileList;
        this.shareType = id;
    }

    @Override
    public void onLoadComplete(Bitmap response, View view, String imageUrl,
                               ImageLoadedParams params) {
        // If the load fails, the default drawable is used instead, so the composed layout still
        // has a picture.
        if (response != null) {
            host.previewImage.setImageBitmap(response);
        } else {
            host.previewImage.setImageResource(R.drawable.default_background_small);
        }
        // This renders the whole parentLayout, which now holds this image, so each shared picture
        // is the composed card and not the raw image.
        Bitmap shareBitmap = host.viewToBitmap(host.parentLayout);
        if (shareBitmap != null) {
            String filePath = ShareImageUtil
                    .getInstance().saveShareImage(shareBitmap,
                            shareInfo.getImageUrl(), true);
            urls[index] = filePath;
            counter.count++;
        }
        // All the listeners from one prepareShare call share this counter. For example, with three
        // beans, the third successful save makes count 3 and starts the share.
        if (beans.size() == counter.count) {
            String url = host.activity != null ? host.shareHost
                    .getShareUrl() : "";
            for (String fileUrl : urls) {
                resultUrls.add(fileUrl);
            }
            host.shareImages(url, resultUrls, shareType);
            host.activity.hideLoadingView();
        }
    }
}
