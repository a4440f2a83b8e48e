/*
 * Downloads the image at url and decodes it into bitmaps[0]. When both that bitmap and
 * owner.pgShare exist, it shares a mini-program page via ShareUtils.share2WXLittleApp, using
 * pgShare's page URL and commodity name, the owner's pageTitle and the host's share text. A failed
 * decode or missing pgShare shows a failure toast. An IOException is logged and toasted, while a
 * malformed URL is only logged.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.share.util.ShareUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareWxMiniTask implements Runnable {


    final PgShareController owner;

    final String url;

    /**
     * A one-element array shared with the caller, so the decoded bitmap stays reachable from
     * outside after run returns.
     */
    final Bitmap[] bitmaps;


    ShareWxMiniTask(PgShareController owner, String url, Bitmap[] bitmaps) {
        this.owner = owner;
        this.url = url;

        this.bitmaps = bitmaps;

    }


    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream stream = connection.getInputStream();
            bitmaps[0] = BitmapFactory.decodeStream(stream);
            if (bitmaps[0] != null && owner.pgShare != null) {
                ShareUtils.share2WXLittleApp(owner.activity, "YOUR_MINI_PROGRAM_ID",
                        owner.pgShare.getSpPageUrl(), owner.pageTitle, owner.pgShare.getCommodityName(),
                        owner.shareHost.getShareText(), bitmaps[0]);
            } else {
                SuningToast.showMessage(owner.activity, owner.activity.getResources().getString(R.string.activity_share_create_fial));
            }
            stream.close();
        } catch (MalformedURLException e) {
            SuningLog.e("ShareActivity", e.getMessage());
        } catch (IOException e) {
            SuningLog.e(owner.activity, e);
            SuningToast.showMessage(owner.activity, owner.activity.getResources().getString(R.string.activity_share_create_fial));
        }
    }
}
