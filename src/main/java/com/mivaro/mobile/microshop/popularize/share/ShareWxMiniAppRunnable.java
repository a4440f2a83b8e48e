/*
 * Fetches an image over HTTP and decodes it into the shared one-slot bitmaps array. It then passes
 * the bitmap to ShareUtils.share2WXLittleApp with the link bean's sp page URL and the creator's
 * page title, product name and share text. The creator's shareKey picks which mini program id key
 * is passed. A failed decode or a missing product shows a failure toast, an I/O error is logged
 * and toasted, and a malformed URL is only logged. Because it opens a network connection, it must
 * run off the main thread.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.share.util.ShareUtils;
import com.mivaro.mobile.microshop.popularize.bean.CreateShareLinkBean;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareWxMiniAppRunnable implements Runnable {
    final ProductShareCreator owner;
    final String url;
    /**
     * One-slot array shared with the caller, so the decoded bitmap is visible to whoever created
     * the array.
     */
    final Bitmap[] bitmaps;
    final CreateShareLinkBean linkBean;

    ShareWxMiniAppRunnable(ProductShareCreator creator, String url, Bitmap[] bitmaps,
                           CreateShareLinkBean linkBean) {
        owner = creator;
        this.url = url;
        this.bitmaps = bitmaps;
        this.linkBean = linkBean;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setDoInput(true);
            con.connect();
            InputStream is = con.getInputStream();
            // decodeStream returns null when the bytes are not a decodable image; that case is
            // handled as a failure below.
            bitmaps[0] = BitmapFactory.decodeStream(is);
            if (bitmaps[0] == null || owner.productDetail == null) {
                SuningToast.showMessage(owner.activity, owner.activity.getResources().getString(R.string.activity_share_create_fial));
            } else {
                // shareKey "1" selects WX_MINI_PROGRAM_ID_1; any other value, null included,
                // selects WX_MINI_PROGRAM_ID_2.
                String path = TextUtils.equals(owner.shareKey, "1") ? "WX_MINI_PROGRAM_ID_1" : "WX_MINI_PROGRAM_ID_2";
                // linkBean must be non-null here, because its sp page URL is read directly.
                ShareUtils.share2WXLittleApp(owner.activity, path, linkBean.getSpPageUrl(), owner.pageTitle, owner.productDetail.getCommodityName(), owner.shareHost.getShareText(), bitmaps[0]);
            }
            is.close();
        } catch (MalformedURLException e) {
            // A malformed URL is only logged; unlike the I/O branch, no toast is shown.
            SuningLog.e("ShareActivity", e.getMessage());
        } catch (IOException e2) {
            SuningLog.e(owner.activity, e2);
            SuningToast.showMessage(owner.activity, owner.activity.getResources().getString(R.string.activity_share_create_fial));
        }
    }
}
