/*
 * Click handler for a product in ProductTabAdapter's list: it first records a click statistic,
 * then opens either the commodity page with a bundle of identifiers or the PinGou page, depending
 * on good.isPgGood(). It uses owner's IntentRouter and creates it on first use.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 点击
 */

public class GoodClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured by the package-private constructor, so instances can only be created from this
     * package, for example by ProductTabAdapter.
     */
    final ProductTabAdapter owner;
    final int position;
    final FloorItemGoodBean good ;

    GoodClickListener(ProductTabAdapter owner, int position, FloorItemGoodBean good) {
        this.owner = owner;
        this.position = position;
        this.good = good;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9375, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Built once and cached on owner, so later clicks from any listener sharing that owner
        // reuse it.
        if (owner.widget == null) {
            owner.widget = new IntentRouter(owner.mContext);
        }
        //埋点
        if (!TextUtils.isEmpty(owner.label) && position < 51) {
            StatisticsTools.setClickEvent(CommonUtil.appendTwoDigits(owner.label + "0", position +
                    1));
        }
        // 区分拼购商品
        if (!good.isPgGood()) { // 非拼购
            //入参
            Bundle args = new Bundle();
            args.putString("commodityCode", good.getCommodityCode());
            args.putString("supplierCode", good.getSupplierCode());
            args.putLong("isIndepent", good.getIsIndepent());
            // fromFlag carries owner.count as read at click time, not as it was at construction.
            args.putInt("fromFlag", owner.count);
            args.putInt("position", position);
            args.putString("activityId", good.getActivityId());
            owner.widget.openCommodity(args);
        } else {
            owner.widget.openPinGouPage(good.getPgActionId(), good.getActivityId());
        }
    }
}
