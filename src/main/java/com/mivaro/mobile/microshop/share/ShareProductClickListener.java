/*
 * Right-button listener for the product dialog. It opens the chosen commodity through IntentRouter
 * and then records a click event. Products with a pgActionId open the pin gou page for that id;
 * the rest open the commodity page from their commodity and supplier codes.
 */
package com.mivaro.mobile.microshop.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.model.CommodityInfo;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ShareProductClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommodityInfo product;
    final ClipShareHelper owner;

    ShareProductClickListener(ClipShareHelper owner, CommodityInfo searchResultProduct) {
        this.product = searchResultProduct;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8291, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Without an activity nothing is opened and no click event is recorded.
        if (owner.activity == null) {
            return;
        }
        IntentRouter intentRouter = new IntentRouter(owner.activity);
        // A null or empty pgActionId selects the commodity page. The pin gou branch always passes
        // an empty string as the second argument.
        if (TextUtils.isEmpty(product.getPgActionId())) {
            Bundle params = new Bundle();
            params.putString("commodityCode", product.getCommodityCode());
            params.putString("supplierCode", product.getSupplierCode());
            intentRouter.openCommodity(params);
        } else {
            intentRouter.openPinGouPage(product.getPgActionId(), "");
        }
        StatisticsTools.setClickEvent("100014002");
    }
}
