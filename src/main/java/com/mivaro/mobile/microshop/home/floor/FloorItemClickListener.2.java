package com.mivaro.mobile.microshop.home.floor;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.home.bean.FloorItemBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

public class FloorItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final FloorItemBean bean;
    final FloorItemAdapter adapter;
    final int position;

    FloorItemClickListener(FloorItemAdapter floorItemAdapter, int i, FloorItemBean floorItemBean) {
        this.adapter = floorItemAdapter;
        this.position = i;
        this.bean = floorItemBean;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9212, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // appendTwoDigits receives position + 1, so the first row passes 1.
        StatisticsTools.setClickEvent(CommonUtil.appendTwoDigits("1000040", this.position + 1));
        String url = this.bean.getUrl();
        // A null or empty URL navigates nowhere, but the click event above is still sent.
        if (!TextUtils.isEmpty(url)) {
            // URLs that already contain storeCode= are forwarded unchanged.
            if (!url.contains("storeCode=")) {
                // "a.html" becomes "a.html?storeCode=<envService>&supplierCode=<deviceId>". Any
                // other URL gets the pair after "&", e.g. "a?id=1" becomes "a?id=1&storeCode=...".
                if (url.endsWith(".html")) {
                    url = url + "?storeCode=" + SuningApplication.getInstance().envService + "&supplierCode=" + SuningApplication.getInstance().deviceId;
                } else {
                    url = url + "&storeCode=" + SuningApplication.getInstance().envService + "&supplierCode=" + SuningApplication.getInstance().deviceId;
                }
            }
            PageRouterUtils.homeBtnForward(url);
        }
    }
}
