/*
 * Confirm-button listener that gathers the goods currently selected in the owning
 * MicroShopFragment and logs a click event for each one. It then passes their ids to the
 * fragment's batch request.
 */
package com.mivaro.mobile.microshop.home;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 确定按钮点击事件
 */
public class FloorSubmitClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeRedirect;
	final MicroShopFragment owner;
	
	FloorSubmitClickListener(MicroShopFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 9073, new Class[]{View.class}, Void.TYPE).isSupported)
		{
			return;
		}
		// Shows the loading view before the request starts. Each item's event code is built by
		// appendThreeDigits from 105005 and the item's position. The map's values are copied into
		// a list, which buildSelectIds turns into ids.
		owner.showLoadingView(false);
		List<FloorItemGoodBean> alllist = new ArrayList<FloorItemGoodBean>();
		for (FloorItemGoodBean itemInfo : owner.getDataManager().getSelectedGoodsMap().values()) {
			StatisticsTools.setClickEvent(CommonUtil.appendThreeDigits("105005", itemInfo.getPosition()));
			alllist.add(itemInfo);
		}
		owner.requestBatchUndercarriage(owner.buildSelectIds(alllist));// 重载首页楼层信息
	}
}
