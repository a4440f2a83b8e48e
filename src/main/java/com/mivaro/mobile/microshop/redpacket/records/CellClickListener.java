/*
 * Handles a click on a RecordCell share button: when the cell's pageUrls map holds a non-empty URL
 * for the receiver's coupon code, it records a click event and forwards to that URL through
 * PageRouterUtils.
 */
package com.mivaro.mobile.microshop.redpacket.records;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.redpacket.data.RedPacketReceiverList;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

public class CellClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both are fixed at construction, but cell.pageUrls is read at click time, so changes to that
     * map after binding still affect the click.
     */
    final RecordCell cell;
    final RedPacketReceiverList.Receiver receiver;

    CellClickListener(RecordCell cell, RedPacketReceiverList.Receiver receiver) {
        this.cell = cell;
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10778, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // All three checks must pass; a coupon code with no entry in pageUrls, or an empty URL,
        // makes the click do nothing.
        if (!cell.pageUrls.isEmpty() && !TextUtils.isEmpty(receiver.getCouponCode()) && !TextUtils.isEmpty(cell.pageUrls.get(receiver.getCouponCode()))) {
            StatisticsTools.setClickEvent("123001002");
            PageRouterUtils.homeBtnForward(cell.pageUrls.get(receiver.getCouponCode()));
        }
    }
}
