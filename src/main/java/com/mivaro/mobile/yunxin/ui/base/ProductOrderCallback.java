/*
 * Turns the result of a CRM order-detail query into a product card for the chat. From the first
 * order it copies the id, total amount, order time and status into a new ProductsInfoEntity, and
 * takes the image of the first item that has one. It then passes the card to the presenter's view.
 * A null or empty list produces no card.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.OrderDetailEntity;
import com.mivaro.mobile.yunxin.common.bean.OrderItemInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.common.processor.CrmOrderDetailProcessor;

import java.util.List;

/**
 * Callback for product order query
 */
public class ProductOrderCallback implements CrmOrderDetailProcessor.OrderListCallback {
    public static ChangeQuickRedirect patchRedirect;
    final ChatPresenter presenter;

    ProductOrderCallback(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<OrderDetailEntity> orders) {
        if (PatchProxy.proxy(new Object[]{orders}, this, patchRedirect, false, 16922,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (orders == null || orders.isEmpty()) {
            return;
        }

        // Only the first order is used; any further orders in the list are ignored.
        OrderDetailEntity detailEntity = orders.get(0);
        ProductsInfoEntity goodsObject = new ProductsInfoEntity();
        goodsObject.setOr(detailEntity.getOrderId());
        goodsObject.setOrPrice(detailEntity.getTotalAmount());
        goodsObject.setOrTime(detailEntity.getOrderTime());
        goodsObject.setOrStatus(detailEntity.getOrderStatus());

        List<OrderItemInfoEntity> infoList = detailEntity.getOrderItemList();
        if (infoList != null && !infoList.isEmpty()) {
            for (OrderItemInfoEntity infoEntity : infoList) {
                // Items without an image URL are skipped. For items [no image, a.jpg, b.jpg] the
                // card gets a.jpg; if no item has one, setValueK is never called.
                if (infoEntity != null && !TextUtils.isEmpty(infoEntity.getImgUrl())) {
                    goodsObject.setValueK(infoEntity.getImgUrl());
                    break;
                }
            }
        }
        if (presenter.view != null) {
            presenter.view.onProductSelected(goodsObject);
        }
    }

}
