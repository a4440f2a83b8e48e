/*
 * Handles a tap on a product's add button and makes sure a user is ready before adding. Logged-out
 * users are sent to login. A logged-in user whose user info is missing triggers a user info query.
 * Only when both login and user info are present does the tap go on to
 * PgFloorProductCell.addToCart.
 */
package com.mivaro.mobile.microshop.pingou.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;

public class ProductSelectClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final PgFloorProductCell owner;

    final FloorItemGoodBean item;

    final int position;

    ProductSelectClickListener(PgFloorProductCell pgFloorProductCell, int i,
            FloorItemGoodBean floorItemGoodBean) {
        this.owner = pgFloorProductCell;
        this.position = i;
        this.item = floorItemGoodBean;
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 10227,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            // This tap adds nothing; it only opens the login page.
            if (!SuningApplication.getInstance().getUserService().isLogin()) {
                new IntentRouter(this.owner.mContext).openLogin();
            } else if (SuningApplication.getInstance().getUserService().getUserInfo() == null) {
                // The callback holds this listener and the pressed view. This branch itself does
                // not call addToCart.
                SuningApplication.getInstance().getUserService()
                        .queryUserInfo(true, new UserInfoCallback(this, view));
            } else {
                // Goes through the static dispatcher, passing the position and bean captured at
                // bind time.
                PgFloorProductCell.dispatchAddToCart(this.owner, this.position, this.item, view);
            }
        }
    }
}
