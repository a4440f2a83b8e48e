/*
 * Runnable that downloads a thumbnail from url and stores the decoded bitmap in slot 0 of the
 * caller's holder array. If decoding worked and a product detail is present, it shares a
 * mini-program card built from the link bean's page url, the product name and the host's share
 * text; otherwise it shows a failure toast.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.share.util.ShareUtils;
import com.mivaro.mobile.microshop.popularize.bean.CreateSmallShopShareLinkBean;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class WxMiniAppShareTask implements Runnable {
    final SharePresenter owner;
    final String url;
    final Bitmap[] bitmapHolder;
    final CreateSmallShopShareLinkBean linkBean;

    WxMiniAppShareTask(SharePresenter owner, String url, Bitmap[] bitmap, CreateSmallShopShareLinkBean createSmallShopShareLinkBean) {
        this.owner = owner;
        this.url = url;
        this.bitmapHolder = bitmap;
        this.linkBean = createSmallShopShareLinkBean;
    }

    @Override
    public void run() {
        // This does a blocking network read, so it has to run off the Android main thread.
        InputStream is = null;
        try {

            URL mImgUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) mImgUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            // decodeStream returns null for data that is not an image, which sends control to the
            // failure toast below.
            bitmapHolder[0] = BitmapFactory.decodeStream(is);
            if (null != bitmapHolder[0] && owner.productDetail != null) {
                ShareUtils.share2WXLittleApp(owner.activity, "YOUR_WX_MINI_PROGRAM_ID", linkBean.getSpPageUrl()
                        , EnvironmentUrls.cuxiaoUrl + "snTk_index.html#%23#!main", owner.productDetail.getCommodityName(), owner.shareHost.getShareText(), bitmapHolder[0], true);
            } else {
                SuningToast.showMessage(owner.activity, owner.activity.getResources().getString(R.string.activity_share_create_fial));
            }
            is.close();
        } catch (MalformedURLException e) {
            // A malformed url is only logged with no toast, unlike I/O errors, which also show a
            // failure toast.
            SuningLog.e("ShareActivity", e.getMessage());
        } catch (IOException e) {
            SuningLog.e(owner.activity, e);
            SuningToast.showMessage(owner.activity, owner.activity.getResources().getString(R.string.activity_share_create_fial));
        }
    }
}
