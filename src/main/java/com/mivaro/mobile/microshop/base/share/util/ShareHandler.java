/*
 * Receives the cached image path posted by ImageCacheThread and shares that single picture to the
 * target chosen by shareType, reporting the outcome through an optional ShareCallback. Messages
 * run on the Looper passed in, and the what code is not checked, so any message whose obj is a
 * String is treated as a path.
 */
package com.mivaro.mobile.microshop.base.share.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public final class ShareHandler extends Handler {

    public static ChangeQuickRedirect patchRedirect;
    final String shareType;
    final Activity activity;
    final ShareUtils.ShareCallback callback;

    ShareHandler(Looper looper, String shareType, Activity activity, ShareUtils.ShareCallback shareCallback) {
        super(looper);
        this.shareType = shareType;
        this.activity = activity;
        this.callback = shareCallback;
    }

    @Override
    public void handleMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 7375, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleMessage(message);
        String imagePath = (String) message.obj;
        if (!TextUtils.isEmpty(imagePath)) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(imagePath);
            boolean shared = true;
            // shareType is matched by substring in this fixed order, so the first listed digit
            // found wins: "21" takes the "1" branch (shareMutiPicsToWXFriend), while "5" or "7"
            // match no branch and the callback gets false.
            if (this.shareType.contains("1")) {
                ShareUtils.shareMutiPicsToWXFriend(this.activity, arrayList);
            } else if (this.shareType.contains("2")) {
                ShareUtils.shareMutiPicsToWXCircle(this.activity, "", arrayList);
            } else if (this.shareType.contains("3")) {
                ShareUtils.shareMutiPicsToQQ(this.activity, arrayList);
            } else if (this.shareType.contains("4")) {
                ShareUtils.shareMultiPicsToQQZone(this.activity, "", arrayList);
            } else if (this.shareType.contains("6")) {
                ShareUtils.shareMutiPicsToWeiBo(this.activity, "", arrayList);
            } else {
                shared = false;
            }
            if (this.callback != null) {
                this.callback.result(shared);
            }
        } else if (this.callback != null) {
            this.callback.result(false);
        }
    }
}
