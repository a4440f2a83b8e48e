/*
 * Handles the server reply to a group image change on GroupInfoChangeActivity, and hides the
 * loading view first for every reply. The change counts as successful only when the result is
 * non-null, reports success and carries a BaseQRCodeInfo whose isValid() is true; that case shows
 * a success toast. Any other reply clears groupImageUrl and shows a toast.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean.BaseQRCodeInfo;

public class ImageUpdateResultListener implements SuningNetTask.OnResultListener{
    public static ChangeQuickRedirect patchRedirect;
    final GroupInfoChangeActivity infoActivity;

    ImageUpdateResultListener(GroupInfoChangeActivity activity){
        infoActivity = activity;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 16169, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        infoActivity.hideInnerLoadView();
        if (result != null && result.isSuccess()) {
            Object data = result.getData();
            // instanceof already fails for null data, so the null test does not change the
            // outcome.
            if (data != null && (data instanceof BaseQRCodeInfo) && ((BaseQRCodeInfo) data).isValid()) {
                infoActivity.showToast("修改图片成功！");
                return;
            }
        }
        // Clears the path stored by GroupImageUploadListener, so the activity no longer holds an
        // image the server did not accept.
        infoActivity.groupImageUrl = "";
        infoActivity.showToast("");
    }
}
