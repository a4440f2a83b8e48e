/*
 * Handles a tap on a similar-commodity cell's add icon. A signed-out user is sent to the login
 * screen. A signed-in user makes the adapter's cart service query the commodity, and the reply
 * goes through AddToCartResultListener back to the adapter.
 */
package com.mivaro.mobile.microshop.popularize.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.popularize.bean.SimilarCommodityBean;

public class AddToCartClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final SimilarCommodityAdapter adapter;
    final int position;
    final SimilarCommodityBean commodity;

    AddToCartClickListener(SimilarCommodityAdapter adapter, int position, SimilarCommodityBean commodity) {
        this.adapter = adapter;
        this.position = position;
        this.commodity = commodity;
    }

    @Override
    public void onClick(View v) {

        // When PatchProxy reports the call as supported, this body is skipped entirely.
        if (PatchProxy
                .proxy(new Object[]{v}, this, redirect, false, 10571, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Login state is read at tap time. Only signed-in taps reach the cart service, carrying
        // the position and item captured when the cell was bound.
        if (!SuningApplication.getInstance().getUserService().isLogin()) {
            new IntentRouter(adapter.mContext).openLogin();
        } else {
            adapter.cartService.queryCommodityDetail(new AddToCartResultListener(this), position, commodity);
        }
    }
}
