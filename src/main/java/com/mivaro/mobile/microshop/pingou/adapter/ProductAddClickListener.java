/*
 * Handles a tap on a whole product row. It records a click statistic for the row's position, then
 * opens a page through the owner cell's IntentRouter using the bean's getPgActionId(). The
 * position and bean are fixed when PgFloorProductCell binds the row.
 */
package com.mivaro.mobile.microshop.pingou.adapter;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ProductAddClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final PgFloorProductCell owner;

    final FloorItemGoodBean item;

    final int position;

    ProductAddClickListener(PgFloorProductCell pgFloorProductCell, int i,
            FloorItemGoodBean floorItemGoodBean) {
        this.owner = pgFloorProductCell;
        this.position = i;
        this.item = floorItemGoodBean;
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 10226,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            // The router is stored on the owner, so later taps reuse it instead of creating
            // another.
            if (this.owner.intentRouter == null) {
                this.owner.intentRouter = new IntentRouter(this.owner.mContext);
            }
            // A statistic is recorded only for positions 0 through 50 and only with a non-empty
            // pageCode. Position 4, for example, passes pageCode + "0" and 5 to appendTwoDigits.
            if (!TextUtils.isEmpty(this.owner.pageCode) && this.position < 51) {
                StatisticsTools.setClickEvent(CommonUtil.appendTwoDigits(this.owner.pageCode + "0", this.position + 1));
            }
            this.owner.intentRouter.openPinGouPage(this.item.getPgActionId(), "");
        }
    }
}
