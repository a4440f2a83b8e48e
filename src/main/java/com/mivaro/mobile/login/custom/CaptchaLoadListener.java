/*
 * Receives the result of a captcha image load started by CaptchaController.refreshImage and
 * updates that controller's views. On success it shows the bitmap and clears the typed code;
 * without a bitmap it shows an error toast and a fallback image.
 */
package com.mivaro.mobile.login.custom;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.login.R;

public class CaptchaLoadListener implements LoadListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final CaptchaController outer;

    CaptchaLoadListener(CaptchaController outer) {
        this.outer = outer;
    }

    @Override
    public void onLoadCompleted(View view, ImageInfo imageInfo) {
        if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 6429, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before both branches, so the indicator shown before the load always ends.
        outer.hideLoading();
        if (imageInfo.getBitmap() != null) {
            outer.imageView.setImageBitmap(imageInfo.getBitmap());
            if (outer.codeInput != null) {
                // The old answer belongs to the previous image, so it is cleared when one is
                // present.
                outer.codeInput.setText("");
            }
        } else {
            outer.showToast((CharSequence) outer.activity.getString(R.string.req_pic_error));
            outer.imageView.setImageResource(R.drawable.login_load_error);
        }
    }

}
