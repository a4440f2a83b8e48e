/*
 * Presents one TransactionService that forwards each call to a delegate TransactionService
 * registered under an integer type. Cart, quick-buy and cart-state calls go to type 1; getVersion
 * and the delivery calls go to type 2; payment calls go to type 3; coupon calls go to type 4.
 * Delegates are stored by register and looked up again on every call. A call made before its type
 * is registered does nothing, or returns an empty string or zero. Every method with a body first
 * offers the call to the PatchProxy hook, whose result wins when it reports support.
 */
package com.mivaro.service.ebuy.service.transaction;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.SNApplication;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides implMap and the static patch slot it holds no state, and its application lifecycle hooks
 * are empty, so delegates arrive only through register.
 */
public class TransactionServiceImpl implements TransactionService {
    /**
     * Static slot that PatchProxy.proxy reads at the top of each method; when the returned result
     * reports isSupported, the method returns that result, or returns at once if void, and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a type key to its delegate, one delegate per key; the forwarding methods read only keys
     * 1 to 4, and a second register with the same key replaces the first. A plain HashMap with no
     * locking.
     */
    private final Map<Integer, TransactionService> implMap = new HashMap();

    /**
     * Stores or replaces the delegate for type without checking the key, so a delegate under any
     * key other than 1 to 4 is reachable only through get.
     */
    @Override
    public final void register(int type, TransactionService transactionService) {
        // The argument array and the Class array list the parameters in the same order; if the
        // hook handles the call, the map is left unchanged.
        if (PatchProxy.proxy(new Object[]{new Integer(type), transactionService}, this, changeQuickRedirect, false, 19955, new Class[]{Integer.TYPE, TransactionService.class}, Void.TYPE).isSupported) {
            return;
        }
        this.implMap.put(Integer.valueOf(type), transactionService);
    }

    /**
     * Returns the delegate registered for type, or null when there is none; for example, get(5) is
     * null unless something registered key 5.
     */
    @Override
    public TransactionService get(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 19956, new Class[]{Integer.TYPE}, TransactionService.class);
        if (result.isSupported) {
            return (TransactionService) result.result;
        } else if (this.implMap.containsKey(Integer.valueOf(type))) {
            return this.implMap.get(Integer.valueOf(type));
        } else {
            return null;
        }
    }

    /**
     * Reads the version from the type 2 delegate rather than type 1; with no type 2 delegate it
     * yields the empty string, not null.
     */
    @Override
    public String getVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19957, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (this.implMap.containsKey(2)) {
            return this.implMap.get(2).getVersion();
        } else {
            return "";
        }
    }

    /**
     * Goes to type 1; like every void forward here, it silently does nothing when no type 1
     * delegate is registered.
     */
    @Override
    public void toCartActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19958, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.implMap.containsKey(1)) {
            this.implMap.get(1).toCartActivity(activity);
        }
    }

    /**
     * The callback is handed to the delegate untouched; when no type 1 delegate exists, nothing
     * here invokes it, so a caller waiting on it gets no answer.
     */
    @Override
    public void buy(Activity activity, String itemId, QuickBuyCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, itemId, callback}, this, changeQuickRedirect, false, 19959, new Class[]{Activity.class, String.class, QuickBuyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.implMap.containsKey(1)) {
            this.implMap.get(1).buy(activity, itemId, callback);
        }
    }

    /**
     * productCode and cartToken pass through as given; this layer neither checks nor stores them.
     */
    @Override
    public void add(Activity activity, String productCode, String cartToken, AddCartCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, productCode, cartToken, callback}, this, changeQuickRedirect, false, 19960, new Class[]{Activity.class, String.class, String.class, AddCartCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.implMap.containsKey(1)) {
            this.implMap.get(1).add(activity, productCode, cartToken, callback);
        }
    }

    /**
     * Returns 0 both when the cart delegate reports 0 and when no type 1 delegate exists, so the
     * value alone cannot tell these cases apart.
     */
    @Override
    public int getCartNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19961, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (this.implMap.containsKey(1)) {
            return this.implMap.get(1).getCartNum();
        } else {
            return 0;
        }
    }

    /**
     * Single-product form; Java chooses between this and the List overload at compile time from
     * the static argument type, and both reach the same type 1 delegate.
     */
    @Override
    public void buyV2(Activity activity, ProductParam product, QuickBuyCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, product, callback}, this, changeQuickRedirect, false, 19962, new Class[]{Activity.class, ProductParam.class, QuickBuyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.implMap.containsKey(1)) {
            this.implMap.get(1).buyV2(activity, product, callback);
        }
    }

    @Override
    public void addCartV2(Activity activity, ProductParam product, AddCartCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, product, callback}, this, changeQuickRedirect, false, 19963, new Class[]{Activity.class, ProductParam.class, AddCartCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.implMap.containsKey(1)) {
            this.implMap.get(1).addCartV2(activity, product, callback);
        }
    }

    /**
     * List form of buyV2; the proxy's type array names List.class, which keeps its signature
     * distinct from the single-product form.
     */
    @Override
    public void buyV2(Activity activity, List<ProductParam> list, QuickBuyCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, list, callback}, this, changeQuickRedirect, false, 19964, new Class[]{Activity.class, List.class, QuickBuyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.implMap.containsKey(1)) {
            this.implMap.get(1).buyV2(activity, list, callback);
        }
    }

    @Override
    public void addCartV2(Activity activity, List<ProductParam> list, AddCartCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, list, callback}, this, changeQuickRedirect, false, 19965, new Class[]{Activity.class, List.class, AddCartCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.implMap.containsKey(1)) {
            this.implMap.get(1).addCartV2(activity, list, callback);
        }
    }

    /**
     * The temp cart id is forwarded and not kept here, so repeated calls leave no state in this
     * class.
     */
    @Override
    public void updateTempCartId(String tempCartId) {
        if (PatchProxy.proxy(new Object[]{tempCartId}, this, changeQuickRedirect, false, 19966, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.implMap.containsKey(1)) {
            this.implMap.get(1).updateTempCartId(tempCartId);
        }
    }

    /**
     * The total arrives as a String and is passed on unparsed; any number format is up to the
     * delegate.
     */
    @Override
    public void updateProductTotalNum(String productTotalNum) {
        if (PatchProxy.proxy(new Object[]{productTotalNum}, this, changeQuickRedirect, false, 19967, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.implMap.containsKey(1)) {
            this.implMap.get(1).updateProductTotalNum(productTotalNum);
        }
    }

    @Override
    public void merge(MergeCallback mergeCallback) {
        if (PatchProxy.proxy(new Object[]{mergeCallback}, this, changeQuickRedirect, false, 19968, new Class[]{MergeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.implMap.containsKey(1)) {
            this.implMap.get(1).merge(mergeCallback);
        }
    }

    @Override
    public void setNeedRefreshCart(boolean needRefresh) {
        // The boolean is boxed as a Byte of 1 or 0 in the proxy argument array, while the type
        // array still names Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(needRefresh ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 19969, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.implMap.containsKey(1)) {
            this.implMap.get(1).setNeedRefreshCart(needRefresh);
        }
    }

    /**
     * Delivery calls use the type 2 delegate, the same one getVersion reads.
     */
    @Override
    public void queryDeliveryList(Activity activity, TransactionService.QueryDeliveryListCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 19970, new Class[]{Activity.class, TransactionService.QueryDeliveryListCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.implMap.containsKey(2)) {
            this.implMap.get(2).queryDeliveryList(activity, callback);
        }
    }

    @Override
    public void selectDelivery(Activity activity, int selected, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(selected), bundle}, this, changeQuickRedirect, false, 19971, new Class[]{Activity.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.implMap.containsKey(2)) {
            this.implMap.get(2).selectDelivery(activity, selected, bundle);
        }
    }

    /**
     * The payment calls from here through getDeviceIdWithSNPay go to the type 3 delegate; the
     * price and the order id travel as unparsed strings.
     */
    @Override
    public void toEppSDKPay(Activity activity, String orderPrice, String eSuningOrderId, TransactionService.PayCallback payCallback) {
        if (PatchProxy.proxy(new Object[]{activity, orderPrice, eSuningOrderId, payCallback}, this, changeQuickRedirect, false, 19972, new Class[]{Activity.class, String.class, String.class, TransactionService.PayCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.implMap.containsKey(3)) {
            this.implMap.get(3).toEppSDKPay(activity, orderPrice, eSuningOrderId, payCallback);
        }
    }

    /**
     * payInfo is passed by reference, so changes the delegate makes to it, such as through
     * updatePayType, are visible to the caller afterwards.
     */
    @Override
    public void pay(Activity activity, PayInfo payInfo, TransactionService.PayCallback payCallback) {
        if (PatchProxy.proxy(new Object[]{activity, payInfo, payCallback}, this, changeQuickRedirect, false, 19973, new Class[]{Activity.class, PayInfo.class, TransactionService.PayCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.implMap.containsKey(3)) {
            this.implMap.get(3).pay(activity, payInfo, payCallback);
        }
    }

    @Override
    public void queryPay(Activity activity, String orderId, QueryPayCallback queryPayCallback) {
        if (PatchProxy.proxy(new Object[]{activity, orderId, queryPayCallback}, this, changeQuickRedirect, false, 19974, new Class[]{Activity.class, String.class, QueryPayCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.implMap.containsKey(3)) {
            this.implMap.get(3).queryPay(activity, orderId, queryPayCallback);
        }
    }

    @Override
    public void changeCod(final Activity activity, final PayInfo payInfo) {
        if (PatchProxy.proxy(new Object[]{activity, payInfo}, this, changeQuickRedirect, false, 19975, new Class[]{Activity.class, PayInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.implMap.containsKey(3)) {
            this.implMap.get(3).changeCod(activity, payInfo);
        }
    }

    /**
     * Returns the empty string when no type 3 delegate is registered.
     */
    @Override
    public String getDeviceIdWithSNPay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19976, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (this.implMap.containsKey(3)) {
            return this.implMap.get(3).getDeviceIdWithSNPay();
        } else {
            return "";
        }
    }

    /**
     * The three lifecycle hooks do nothing, so no delegate is created or released at application
     * create, exit or destroy.
     */
    @Override
    public void onApplicationCreate(SNApplication snApplication) {
    }

    @Override
    public void onApplicationExit(SNApplication snApplication) {
    }

    @Override
    public void onApplicationDestroy(SNApplication snApplication) {
    }

    /**
     * Coupon calls go to the type 4 delegate; params is forwarded without reading any of its
     * fields.
     */
    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback getEbuyCouponCallback) {
        if (PatchProxy.proxy(new Object[]{activity, params, getEbuyCouponCallback}, this, changeQuickRedirect, false, 19977, new Class[]{Activity.class, GetEbuyCouponParams.class, GetEbuyCouponCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.implMap.containsKey(4)) {
            this.implMap.get(4).getEbuyCoupon(activity, params, getEbuyCouponCallback);
        }
    }

    /**
     * This forward alone takes no Activity; the page object and activityCode go to the type 4
     * delegate unchanged.
     */
    @Override
    public void queryEbuyCouponStatus(QueryECStatusPage queryECStatusPage, String activityCode, QueryECStatusCallback callback) {
        if (PatchProxy.proxy(new Object[]{queryECStatusPage, activityCode, callback}, this, changeQuickRedirect, false, 19978, new Class[]{QueryECStatusPage.class, String.class, QueryECStatusCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.implMap.containsKey(4)) {
            this.implMap.get(4).queryEbuyCouponStatus(queryECStatusPage, activityCode, callback);
        }
    }
}
