/*
 * Click handler for a whole grade coupon card, set by bindShareClick. It keeps the cell, the good
 * and the two prices chosen at bind time. On click it asks the cell whether the good's grade is
 * above the user's: if so, the cell shows its warning share dialog with both prices; otherwise it
 * opens the share screen directly with the coupon special price.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;

public class GradeCouponShareListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final GradeCouponCell cell;
    final FloorItemGoodBean bean;
    final String couponSpecialPrice;
    final String commissionPrice;

    GradeCouponShareListener(GradeCouponCell cell, FloorItemGoodBean goodBean, String couponSpecialPrice, String commissionPrice) {
        this.cell = cell;
        this.bean = goodBean;
        this.couponSpecialPrice = couponSpecialPrice;
        this.commissionPrice = commissionPrice;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9358, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cell.isGradeUpgradable(bean)) {
            cell.showShareDialog(bean, couponSpecialPrice, commissionPrice);
        } else {
            cell.openCouponShare(bean, couponSpecialPrice);
        }
    }
}
