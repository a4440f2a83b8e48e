/*
 * Handles the network result that customizes RegisterSuccessActivity's two buttons. The first
 * entry under each key may replace a button's label and store a target URL in its tag.
 * HomeClickListener and LinkClickListener later read those tags and fall back to fixed
 * destinations when no URL was stored.
 */
package com.mivaro.mobile.login.common.ui;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.login.common.model.ButtonInfo;

import java.util.HashMap;
import java.util.List;

public class FreshButtonsListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final RegisterSuccessActivity activity;

    FreshButtonsListener(RegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 6387, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or unsuccessful result changes nothing, so both buttons keep their existing text
        // and tags.
        if (result != null && result.isSuccess()) {
            // The payload is cast to HashMap here, so a payload of any other type throws
            // ClassCastException; the generic types are not checked at runtime.
            HashMap<String, List<ButtonInfo>> resultMap = (HashMap<String, List<ButtonInfo>>) result.getData();
            if (resultMap.containsKey("freshLeftButton")) {
                List<ButtonInfo> buttonInfos = resultMap.get("freshLeftButton");
                // Only the first ButtonInfo of a non-empty list is used; further entries are
                // ignored.
                if (buttonInfos != null && buttonInfos.size() > 0) {
                    ButtonInfo buttonInfo = buttonInfos.get(0);
                    // Empty text keeps the current label and an empty URL keeps the current tag,
                    // so the two fields update independently.
                    if (!TextUtils.isEmpty(buttonInfo.text())) {
                        activity.hangoutButton.setText(buttonInfo.text());
                    }
                    if (!TextUtils.isEmpty(buttonInfo.url())) {
                        activity.hangoutButton.setTag(buttonInfo.url());
                    }
                }
            }

            // The right key drives giftButton the same way, and its tag is what LinkClickListener
            // opens.
            if (resultMap.containsKey("freshRightButton")) {
                List<ButtonInfo> buttonInfos = resultMap.get("freshRightButton");
                if (buttonInfos != null && buttonInfos.size() > 0) {
                    ButtonInfo buttonInfo = buttonInfos.get(0);
                    if (!TextUtils.isEmpty(buttonInfo.text())) {
                        activity.giftButton.setText(buttonInfo.text());
                    }
                    if (!TextUtils.isEmpty(buttonInfo.url())) {
                        activity.giftButton.setTag(buttonInfo.url());
                    }
                }

            }
            SuningLog.i("promotions size " + resultMap.size());
        }
    }
}
