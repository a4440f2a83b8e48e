/*
 * Sits between the coupon list screen and CouponListModel. loadCoupons checks connectivity, shows
 * the loading state and starts the model. The model's callbacks then hide the loading state and
 * hand the screen either the entity or null. detach cancels the model's request and drops both
 * references, and every callback checks the view for null, so a result arriving after detach is
 * ignored.
 */
package com.mivaro.mobile.yunxin.groupchat.groupvoucher.couponlistmvp.presenter;

import android.content.Context;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.bean.CouponActListEntity;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.couponlistmvp.contract.CouponListContract;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.couponlistmvp.model.CouponListModel;
import com.mivaro.service.ebuy.utils.NetUtils;

public class CouponListPresenter implements CouponListContract.ModelCallback {


    public static ChangeQuickRedirect patchRedirect;
    private CouponListContract.CouponListView view;
    private CouponListModel model = null;

    public CouponListPresenter(CouponListContract.CouponListView view) {
        this.view = view;
        // The model gets this presenter as its callback, so its results come back through the
        // ModelCallback methods below.
        this.model = new CouponListModel(this);
    }

    public void loadCoupons(Context context, String groupId) {
        if (PatchProxy.proxy(new Object[]{context, groupId},
                this, patchRedirect, false, 16506, new Class[]{Context.class, String.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (isNetworkAvailable(context)) {
            view.showLoading();
            this.model.loadCoupons(context, groupId);
        } else {
            // Without a connection no request is started and showLoading is never called, so there
            // is no loading state to hide.
            view.onImageFailed();
        }
    }

    public void detach() {
        if (PatchProxy.proxy(new Object[]{},
                this, patchRedirect, false, 16507, new Class[]{}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Cancelling first also makes the model drop its reference to this presenter when the
        // request is still running.
        this.model.cancelRequest();
        if (model != null) {
            this.model = null;
        }
        if (view != null) {
            this.view = null;
        }
    }

    @Override
    public void onLoadSuccess(CouponActListEntity result) {
        if (PatchProxy.proxy(new Object[]{result},
                this, patchRedirect, false, 16508, new Class[]{CouponActListEntity.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (view != null) {
            view.showCouponList(result);
        }
    }

    @Override
    public void onLoadFailed() {
        if (PatchProxy.proxy(new Object[]{},
                this, patchRedirect, false, 16509, new Class[]{}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (view != null) {
            // Failure is passed as null, so the view handles it on the same path as a result
            // without coupons.
            view.showCouponList(null);
        }
    }

    @Override
    public void onLoadFinished() {
        if (PatchProxy.proxy(new Object[]{},
                this, patchRedirect, false, 16510, new Class[]{}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (view != null) {
            view.hideLoading();
        }
    }

    /**
     * Returns true only for a non-null context whose active network is reported as connected; a
     * null context or a missing network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{context}, null, patchRedirect, true, 16511, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (null != context) {
            NetworkInfo networkInfo = NetUtils.getActiveNetwork(context);
            if (null != networkInfo && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }


}
