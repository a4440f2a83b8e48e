/*
 * Handles the confirm button of the delete-all dialog: with no commodities it shows a toast,
 * otherwise it starts the fragment's commodity-detail request for the current user's customer
 * number.
 */
package com.mivaro.mobile.microshop.home;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

public class ConfirmDeleteAllClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DeleteAllListener parent;

    ConfirmDeleteAllClickListener(DeleteAllListener deleteAllListener) {
        this.parent = deleteAllListener;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9070, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A count of zero or less means there is nothing to delete, so no request is sent; neither
        // branch dismisses the dialog here.
        if (this.parent.fragment.getDataManager().commodityCount <= 0) {
            this.parent.fragment.displayToast(R.string.commodity_not_add);
        } else {
            // The customer number from the user service is the request's only argument.
            this.parent.fragment.requestCommodityDetail(this.parent.fragment.getUserService().getCustNum());
        }
    }
}
