/*
 * Handles a tap on a product's add button. A logged-out user is sent to the login page; otherwise
 * the cell's data manager queries the commodity with a result listener that carries the tapped
 * view.
 */
package com.mivaro.mobile.microshop.grade.adapter;

import android.view.View;

import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;

class AddToCartClickListener implements View.OnClickListener {
    final GradeProductCell cell;
    final int position;
    final FloorItemGoodBean item;

    AddToCartClickListener(GradeProductCell cell, int position, FloorItemGoodBean item) {
        this.cell = cell;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!SuningApplication.getInstance().getUserService().isLogin()) {
            IntentRouter intentRouter = new IntentRouter(cell.mContext);
            intentRouter.openLogin();
            return;
        }
        // Without a data manager the tap does nothing.
        if (cell.cartState != null) {
            cell.cartState.queryCommodityDetail(new AddToCartResultListener(this, v), position, item);
        }
    }
}
