/*
 * Handles a tap on a home tab menu entry. If the tapped tab is not the selected one, it moves the
 * selected flag between the two entries, redraws the menu and resets paging and the goods list. It
 * then logs a click statistic and loads goods: the first tab through requestPgList, any other
 * through requestCategoryGoods. Tapping the tab that is already selected does nothing.
 */
package com.mivaro.mobile.microshop.home.animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.adapter.HomeTabMenuCell;
import com.mivaro.mobile.microshop.home.bean.HomeTabMenuBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class TabSelectListener implements HomeTabMenuCell.OnMenuSelectListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PgSubFragment host;

    TabSelectListener(PgSubFragment host) {
        this.host = host;
    }

    @Override
    public void onSelect(HomeTabMenuBean tab) {
        String categoryId;
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 9561, new Class[]{HomeTabMenuBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tab.getPosition() != this.host.selectedTab.getPosition()) {
            // tabMenus is indexed by tab position, so every position must be a valid index into
            // that list.
            this.host.tabMenus.get(this.host.selectedTab.getPosition()).setSelect(false);
            this.host.selectedTab = tab;
            this.host.tabMenus.get(this.host.selectedTab.getPosition()).setSelect(true);
            this.host.tabMenuAdapter.notifyDataSetChanged();

            // A band category id of -1 means there is none, so the string category id is used
            // instead.
            if (-1 != this.host.selectedTab.getBandCateId()) {
                categoryId = this.host.selectedTab.getBandCateId() + "";
            } else {
                categoryId = this.host.selectedTab.getCateId();
            }
            // The page counter goes back to 1 and the old goods are cleared before the new list is
            // requested.
            this.host.pageNum = 1;
            this.host.goodsAdapter.clearData();
            // The click id is built with CommonUtil.appendTwoDigits from categoryIndex plus 5, and
            // then from the one-based tab position.
            String clickId = CommonUtil.appendTwoDigits("1", this.host.categoryIndex + 5) + "0010";
            StatisticsTools.setClickEvent(CommonUtil.appendTwoDigits(clickId, this.host.selectedTab.getPosition() + 1));
            if (this.host.selectedTab.getPosition() == 0) {
                this.host.requestPgList();
            } else {
                this.host.requestCategoryGoods(categoryId);
            }
        }
    }
}
