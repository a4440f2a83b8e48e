/*
 * Click handler for a DM banner built from a DMBean: it asks the activity to hide the banner after
 * a delay and, when the bean carries an image link, routes to that link through the page router.
 */
package com.mivaro.mobile.microshop.base;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.bean.DMBean;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

public class DmBeanClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MainActivity activity;
    final DMBean bean;

    DmBeanClickListener(MainActivity activity, DMBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7121, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Hiding is requested on every click, even when the bean has no link to follow.
        activity.hideDmAfterDelay();
        // TextUtils.isEmpty treats both a null and an empty link as absent, so no navigation
        // happens in either case.
        if (!TextUtils.isEmpty(bean.getImgLinkUrl())) {
            PageRouterUtils.homeBtnForward(bean.getImgLinkUrl());
        }
    }
}
