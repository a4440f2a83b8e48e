/*
 * Handles the confirm button of the single-item delete dialog: it logs a click statistic tagged
 * with the item's position, shows the fragment's loading view, and asks the fragment to delete the
 * one commodity whose goods string was captured when the dialog was built.
 */
package com.mivaro.mobile.microshop.home;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ConfirmDeleteClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ItemDeleteListener parent;
    /**
     * Position and goods string are fixed when the dialog is built, so the click acts on the item
     * that was long-pressed.
     */
    final int position;
    final String goodsCode;

    ConfirmDeleteClickListener(ItemDeleteListener itemDeleteListener, int position, String goodsCode) {
        this.parent = itemDeleteListener;
        this.position = position;
        this.goodsCode = goodsCode;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9067, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event id is the base code combined with the position by appendThreeDigits.
        StatisticsTools.setClickEvent(CommonUtil.appendThreeDigits("105005", this.position));
        this.parent.fragment.showLoadingView(false);
        this.parent.fragment.requestDeleteCommodity(this.parent.fragment.wrapInBrackets(this.goodsCode));
    }
}
