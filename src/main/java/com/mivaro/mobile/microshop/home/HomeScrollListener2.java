package com.mivaro.mobile.microshop.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.utils.CommonUtil;

public class HomeScrollListener2 extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect patchRedirect;
    final MicroShopFragment owner;

    HomeScrollListener2(MicroShopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, 9058, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, 9059, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        int scrollDistance = CommonUtil.getScrolledDistance((LinearLayoutManager) owner.recyclerView.getLayoutManager());
        if (scrollDistance < 0 || scrollDistance > 255) {
            owner.titleBgView.getBackground().setAlpha(255);
        } else {
            owner.titleBgView.getBackground().setAlpha(scrollDistance);
        }
        if (scrollDistance > 1000 && owner.backTopView.getVisibility() == View.GONE) {
            ViewUtils.setVisibility(owner.backTopView, View.VISIBLE);
        } else if (scrollDistance < 1000 && owner.backTopView.getVisibility() == View.VISIBLE) {
            ViewUtils.setVisibility(owner.backTopView, View.GONE);
        }
    }
}
