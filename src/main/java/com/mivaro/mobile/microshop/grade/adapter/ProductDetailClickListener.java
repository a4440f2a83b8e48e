/*
 * Opens a product's page when its row is tapped, after sending a click statistic whose id is the
 * base number plus the position; position 3 sends "122004004". Regular products open the commodity
 * page with a bundle holding the codes, a fixed fromFlag of 210, the position and the activity id.
 * Group-buy products instead open the group-buy page by action id and activity id.
 */
package com.mivaro.mobile.microshop.grade.adapter;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

class ProductDetailClickListener implements View.OnClickListener {
    final GradeProductCell cell;
    final int position;
    final FloorItemGoodBean item;

    ProductDetailClickListener(GradeProductCell cell, int position, FloorItemGoodBean item) {
        this.cell = cell;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        StatisticsTools.setClickEvent("" + (CommonUtil.parseIntOrZero("122004001") + position));

        // The router is stored on the cell, so later taps on the same cell reuse the same
        // instance.
        if (cell.dialog == null) {
            cell.dialog = new IntentRouter(cell.mContext);
        }

        if (!item.isPgGood()) {
            Bundle bundle = new Bundle();
            bundle.putString("commodityCode", item.getCommodityCode());
            bundle.putString("supplierCode", item.getSupplierCode());
            bundle.putInt("fromFlag", 210);
            bundle.putInt("position", position);
            bundle.putString("activityId", item.getActivityId());
            cell.dialog.openCommodity(bundle);
        } else {
            cell.dialog.openPinGouPage(item.getPgActionId(), item.getActivityId());
        }
    }
}
