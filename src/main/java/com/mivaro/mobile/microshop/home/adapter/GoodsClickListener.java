/*
 * Handles a tap on a product card. It records a click statistic using the owning cell's
 * calcPosition for the captured adapter position, makes sure the cell has an IntentRouter, and
 * opens the commodity page only when the captured bean's isSale is 1.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class GoodsClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;

    final GoodsCell owner;
    final int position;
    /**
     * This is the bean captured at bind time. A later rebind installs a new listener instead of
     * updating this one.
     */
    final FloorItemGoodBean goodsBean;

    GoodsClickListener(GoodsCell owner, int position, FloorItemGoodBean goodsBean) {
        this.owner = owner;
        this.position = position;
        this.goodsBean = goodsBean;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 9313,
                new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }

        StatisticsTools.setClickEvent(CommonUtil.appendThreeDigits("100006", owner.calcPosition(position)));
        // The router is stored on the cell, so later clicks on the same cell reuse it.
        if (owner.intentRouter==null)
            owner.intentRouter=new IntentRouter(owner.mContext);
        if (goodsBean.getIsSale()==1){//只有商品在售卖时点击才会响应跳转
            owner.intentRouter.openSmallShopCommodity(goodsBean.getCommodityCode());
        }
    }
}
