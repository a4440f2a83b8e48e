/*
 * Completion callback for an image that is to be saved. It puts the loaded image into the owner's
 * previewImage, renders the whole parentLayout with viewToBitmap so the saved picture includes the
 * rest of the card, and stores the result through CommonUtil.saveBitmapAndScan under the share
 * item's image URL. showToast decides whether the outcome is reported; without it, every outcome
 * is silent.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.graphics.Bitmap;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;

public class SaveImageListener implements ImageLoader.OnLoadCompleteListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShareDialogBase owner;
    final boolean requireBitmap;
    final Bitmap bitmap;
    final ShareInfoBean shareInfo;//要分享的内容
    final boolean showToast;

    /**
     * isSanCodeOrProduct is stored as requireBitmap; this class only checks bmp for null and never
     * draws it.
     */
    SaveImageListener(ShareDialogBase shareDialogBase, boolean isSanCodeOrProduct, Bitmap bmp, ShareInfoBean shareInfoBean, boolean showToast) {
        this.owner = shareDialogBase;
        this.requireBitmap = isSanCodeOrProduct;
        this.bitmap = bmp;
        this.shareInfo = shareInfoBean;
        this.showToast = showToast;
    }

    @Override
    public void onLoadComplete(Bitmap bmp, View loadView, String str, ImageLoadedParams imageLoadedParams) {
        if (PatchProxy.proxy(new Object[]{bmp, loadView, str, imageLoadedParams}, this, changeQuickRedirect, false, 10605, new Class[]{Bitmap.class, View.class, String.class, ImageLoadedParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // The check reduces to failing when nothing was loaded, or when requireBitmap is true and
        // the bitmap given at construction is null. So requireBitmap true with a null bitmap fails
        // even after a successful load.
        if (bmp == null || (this.requireBitmap && (!this.requireBitmap || this.bitmap == null))) {
            if (this.showToast) {
                SuningToast.showMessage(this.owner.activity, this.owner.activity.getResources().getString(R.string.save_fail));
                return;
            }
            return;
        }
        this.owner.previewImage.setImageBitmap(bmp);
        Bitmap previewImageToBitMap = this.owner.viewToBitmap(this.owner.parentLayout);
        if (previewImageToBitMap != null) {
            CommonUtil.saveBitmapAndScan(this.owner.activity, previewImageToBitMap, this.shareInfo.getImageUrl());
            if (this.showToast) {
                SuningToast.showMessage(this.owner.activity, this.owner.activity.getResources().getString(R.string.save_success));
            }
        } else if (this.showToast) {
            SuningToast.showMessage(this.owner.activity, this.owner.activity.getResources().getString(R.string.save_fail));
        }
    }
}
