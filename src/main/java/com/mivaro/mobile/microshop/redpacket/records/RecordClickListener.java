/*
 * Handles a share button click on a RecordAdapter row: using the row position fixed at bind time,
 * it looks up the receiver in the adapter's records at click time and, when pageUrls holds a
 * non-empty URL for its coupon code, records a click event and forwards to that URL.
 */
package com.mivaro.mobile.microshop.redpacket.records;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

public class RecordClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RecordAdapter adapter;
    final int position;

    RecordClickListener(RecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10775, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The record is fetched by position up to three times here, so the list must still have an
        // entry at that position when the click happens.
        if (!adapter.pageUrls.isEmpty() && !TextUtils.isEmpty(adapter.records.get(position).getCouponCode()) && !TextUtils.isEmpty(adapter.pageUrls.get(adapter.records.get(position).getCouponCode()))) {
            StatisticsTools.setClickEvent("123001002");
            PageRouterUtils.homeBtnForward(adapter.pageUrls.get(adapter.records.get(position).getCouponCode()));
        }
    }
}
