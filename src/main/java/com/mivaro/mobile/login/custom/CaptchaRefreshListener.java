/*
 * Click handler that reloads the captcha image of its CaptchaController without recording a label
 * event. The controller's label-less constructor installs it on the image view.
 */
package com.mivaro.mobile.login.custom;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CaptchaRefreshListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final CaptchaController outer;

    CaptchaRefreshListener(CaptchaController outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6427, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        outer.refreshImage();
    }

}
