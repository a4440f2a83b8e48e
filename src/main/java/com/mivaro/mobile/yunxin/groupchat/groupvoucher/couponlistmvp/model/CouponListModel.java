/*
 * Loads a group's coupon activity list over the network and reports the outcome to a
 * ModelCallback. loadCoupons starts a GroupVoucherRequest with this object as its result listener.
 * onResult first signals that loading finished, then reports either success with the parsed entity
 * or failure. cancelRequest stops a running request and drops the callback so that no later result
 * reaches it.
 */
package com.mivaro.mobile.yunxin.groupchat.groupvoucher.couponlistmvp.model;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.bean.CouponActListEntity;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.couponlistmvp.contract.CouponListContract;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.request.GroupVoucherRequest;

public class CouponListModel implements SuningNetTask.OnResultListener {


    public static ChangeQuickRedirect patchRedirect;
    CouponListContract.ModelCallback callback;
    private GroupVoucherRequest request;

    public CouponListModel(CouponListContract.ModelCallback callback) {
        this.callback = callback;
    }

    public void loadCoupons(Context mContext, String groupId) {
        // Each method starts by asking PatchProxy whether a patch registered in patchRedirect
        // handles the call; if it does, the body below is skipped.
        if (PatchProxy.proxy(new Object[]{mContext, groupId},
                this, patchRedirect, false, 16503, new Class[]{Context.class, String.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Each call replaces the field with a new request, so cancelRequest only reaches the
        // latest one.
        request = new GroupVoucherRequest(mContext, this);
        request.start(groupId);
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result},
                this, patchRedirect, false, 16504,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (callback != null) {
            callback.onLoadFinished();
            // Success needs a non-null, successful result whose data is a CouponActListEntity; any
            // other case, including null data or data of another type, falls through to
            // onLoadFailed.
            if (result != null && result.isSuccess()) {
                Object data = result.getData();
                if (data != null) {
                    if (data instanceof CouponActListEntity) {
                        callback.onLoadSuccess((CouponActListEntity) data);
                        return;
                    }
                }
            }
            callback.onLoadFailed();
        }
    }


    public void cancelRequest() {
        if (PatchProxy.proxy(new Object[]{},
                this, patchRedirect, false, 16505, new Class[]{}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Only a running request is cancelled; if it has already finished, the callback is kept.
        if (request != null && request.isRunning()) {
            request.cancel();
            request = null;
            callback = null;
        }
    }


}
