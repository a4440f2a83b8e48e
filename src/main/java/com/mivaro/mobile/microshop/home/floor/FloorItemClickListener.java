/*
 * Handles a click on a floor entry: it records a click event whose code carries the entry's
 * 1-based position, then routes to the entry's URL. The constructor used decides the behaviour.
 * Built with a FloorMenuAdapter, it forwards the URL unchanged and records the click only when a
 * URL exists. Built with a FloorItemAdapter, it goes through onItemClick, which adds store and
 * supplier codes to the URL.
 */
package com.mivaro.mobile.microshop.home.floor;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.home.bean.FloorItemBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.StatisticsUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

public class FloorItemClickListener implements View.OnClickListener {

    /**
     * Each constructor sets exactly one of adapter and itemAdapter and leaves the other null;
     * onClick tests only itemAdapter.
     */
    final FloorMenuAdapter adapter;
    final FloorItemAdapter itemAdapter;
    final FloorItemBean item;

    /**
     * Zero-based adapter position; the click codes use position + 1.
     */
    final int position;

    FloorItemClickListener(FloorMenuAdapter adapter, FloorItemBean item,int positon) {
        this.adapter = adapter;
        this.itemAdapter = null;
        this.item = item;
        this.position = positon;
    }

    FloorItemClickListener(FloorItemAdapter floorItemAdapter, int i, FloorItemBean floorItemBean) {
        this.adapter = null;
        this.itemAdapter = floorItemAdapter;
        this.position = i;
        this.item = floorItemBean;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9220, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = item.getUrl();
        // The item path runs even when the URL is empty, so that the click is still recorded.
        if (itemAdapter != null) {
            onItemClick(url);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // For example, the first menu entry (position 0) records formatClickCode("1000030",
            // 1).
            StatisticsTools.setClickEvent(StatisticsUtil.formatClickCode("1000030", position+1));
            PageRouterUtils.homeBtnForward(url);
        }
    }

    /** A floor item (FloorItemAdapter): the click is always recorded; the store and supplier codes go with the URL. */
    private void onItemClick(String url) {
        StatisticsTools.setClickEvent(CommonUtil.appendTwoDigits("1000040", this.position + 1));
        if (!TextUtils.isEmpty(url)) {
            // A URL that already contains "storeCode=" is forwarded unchanged, even if it has no
            // supplierCode.
            if (!url.contains("storeCode=")) {
                // "a.html" becomes "a.html?storeCode=<envService>&supplierCode=<deviceId>". Any
                // other URL gets the pair after "&" if it has a query, else after "?", e.g. "a?id=1"
                // becomes "a?id=1&storeCode=..." and "a" becomes "a?storeCode=...".
                if (url.endsWith(".html")) {
                    url = url + "?storeCode=" + SuningApplication.getInstance().envService + "&supplierCode=" + SuningApplication.getInstance().deviceId;
                } else {
                    url = url + (url.contains("?") ? "&" : "?") + "storeCode=" + SuningApplication.getInstance().envService + "&supplierCode=" + SuningApplication.getInstance().deviceId;
                }
            }
            PageRouterUtils.homeBtnForward(url);
        }
    }
}
