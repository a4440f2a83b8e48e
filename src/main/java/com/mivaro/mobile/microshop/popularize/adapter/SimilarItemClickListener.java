/*
 * Opens the detail page for a tapped similar-commodity cell, first recording the adapter's click
 * event. Ordinary goods open the commodity page with a bundle holding the commodity code, supplier
 * code, a fromFlag of 212 and the cell position. Pg goods open the Pg page by their action id,
 * with an empty second argument. The router is created on the first tap and kept on the adapter
 * for later taps.
 */
package com.mivaro.mobile.microshop.popularize.adapter;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.popularize.bean.SimilarCommodityBean;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class SimilarItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final SimilarCommodityAdapter adapter;
    final SimilarCommodityBean commodity;
    final int position;

    SimilarItemClickListener(SimilarCommodityAdapter adapter, SimilarCommodityBean commodity, int position) {
        this.adapter = adapter;
        this.commodity = commodity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (PatchProxy
                .proxy(new Object[]{v}, this, redirect, false, 10570, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Lazy creation relies on mContext, which the adapter receives in its constructor.
        if (adapter.intentRouter == null) {
            adapter.intentRouter = new IntentRouter(adapter.mContext);
        }
        StatisticsTools.setClickEvent(adapter.clickEventId);
        if (!commodity.isPgGood()) {
            Bundle bundle = new Bundle();
            bundle.putString("commodityCode", commodity.getCommodityCode());
            bundle.putString("supplierCode", commodity.getSupplierCode());
            bundle.putInt("fromFlag", 212);
            bundle.putInt("position", position);

            adapter.intentRouter.openCommodity(bundle);
        } else {
            adapter.intentRouter.openPinGouPage(commodity.getPgActionId(), "");
        }
    }
}
