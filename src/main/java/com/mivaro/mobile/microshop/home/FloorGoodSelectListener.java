package com.mivaro.mobile.microshop.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.microshop.adapter.FloorGoodsAdapter;

public class FloorGoodSelectListener implements FloorGoodsAdapter.OnItemCheckedListener {
    public static ChangeQuickRedirect patchRedirect;
    final MicroShopFragment owner;

    FloorGoodSelectListener(MicroShopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemChecked(FloorItemGoodBean goodsBean, int position) {
        if (PatchProxy.proxy(new Object[]{goodsBean, new Integer(position)}, this, patchRedirect, false, 9065, new Class[]{FloorItemGoodBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (goodsBean.isSelected()) {
            goodsBean.setPosition(position);
            if (owner.getDataManager().getSelectedGoodsMap().size() < 6) {
                owner.getDataManager().getSelectedGoodsMap().put(goodsBean.getCommodityCode(), goodsBean);
                owner.selectedMap.put(goodsBean.getCommodityCode(), owner.adapter.getAdapters().get(position));
            }
        } else {
            owner.getDataManager().getSelectedGoodsMap().remove(goodsBean.getCommodityCode());
            owner.selectedMap.remove(goodsBean.getCommodityCode());
        }

        owner.refreshSelectedState();
    }
}
