/*
 * Receives the result of a group image file upload. On success with a non-empty path it saves that
 * path on GroupInfoChangeActivity and encrypts it through ChatConfigHelper. It then starts a
 * GroupImageUploadTask that sends the encrypted value for the group and reports to the activity's
 * netResultListener. Failures and empty paths are only logged, and progress is ignored.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.processor.UploadFileProcessor;
import com.mivaro.mobile.yunxin.common.util2.ChatConfigHelper;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.task2.GroupImageUploadTask;

public class GroupImageUploadListener implements UploadFileProcessor.UploadFileCallback{
    public static ChangeQuickRedirect patchRedirect;
    final GroupInfoChangeActivity infoActivity;

    GroupImageUploadListener(GroupInfoChangeActivity activity){
        infoActivity = activity;
    }

    @Override
    public void onUploadSuccess(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, patchRedirect, false, 16167, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(path)) {
            // The raw path is kept on the activity; ImageUpdateResultListener resets it to an
            // empty string when the server rejects the change.
            infoActivity.groupImageUrl = path;
            String encryptUrl = "";
            try {
                encryptUrl = ChatConfigHelper.encrypt(path, "", "");
                SuningLog.d("encryptUrl:" + encryptUrl);
            } catch (Exception e) {
                SuningLog.d("encryptUrl:" + e.getMessage());
            }
            GroupImageUploadTask task = new GroupImageUploadTask(infoActivity.activity, infoActivity.netResultListener);
            task.upload(infoActivity.groupId, encryptUrl);
        } else {
            SuningLog.d("GroupInfoChangeActivity: ", "uploadGroupImage  onlineUrl is null");
        }
    }

    @Override
    public void onUploadFailed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.w("uploadGroupImage  is Failed");
    }

    @Override
    public void onProgress(int i) {
    }
}
