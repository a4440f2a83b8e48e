package com.mivaro.service.ebuy.service.transaction;

import android.app.Activity;
import android.os.Bundle;

import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponParams;
import com.mivaro.service.ebuy.service.transaction.modle.MergeCallback;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;
import com.mivaro.service.ebuy.service.transaction.modle.QueryECStatusCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QueryECStatusPage;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QuickBuyCallback;

import java.util.List;

/**
 * Cart, checkout, delivery, payment and coupon calls. TransactionServiceImpl forwards each call to
 * the module registered for it.
 */
public interface TransactionService extends SuningService {
    /** Registers the module that serves the calls of the given type. */
    void register(int type, TransactionService transactionService);

    TransactionService get(int type);

    String getVersion();

    void toCartActivity(Activity activity);

    void buy(Activity activity, String itemId, QuickBuyCallback callback);

    void add(Activity activity, String productCode, String cartToken, AddCartCallback callback);

    int getCartNum();

    void buyV2(Activity activity, ProductParam product, QuickBuyCallback callback);

    void addCartV2(Activity activity, ProductParam product, AddCartCallback callback);

    void buyV2(Activity activity, List<ProductParam> list, QuickBuyCallback callback);

    void addCartV2(Activity activity, List<ProductParam> list, AddCartCallback callback);

    void updateTempCartId(String tempCartId);

    void updateProductTotalNum(String productTotalNum);

    void merge(MergeCallback mergeCallback);

    void setNeedRefreshCart(boolean needRefresh);

    void queryDeliveryList(Activity activity, QueryDeliveryListCallback callback);

    void selectDelivery(Activity activity, int selected, Bundle bundle);

    void toEppSDKPay(Activity activity, String orderPrice, String eSuningOrderId, PayCallback payCallback);

    void pay(Activity activity, PayInfo payInfo, PayCallback payCallback);

    void queryPay(Activity activity, String orderId, QueryPayCallback queryPayCallback);

    void changeCod(Activity activity, PayInfo payInfo);

    String getDeviceIdWithSNPay();

    void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback getEbuyCouponCallback);

    void queryEbuyCouponStatus(QueryECStatusPage queryECStatusPage, String activityCode, QueryECStatusCallback callback);

    /** Receives the delivery addresses of the user. */
    interface QueryDeliveryListCallback {
    }

    /** Receives the outcome of a payment. */
    interface PayCallback {
    }
}
