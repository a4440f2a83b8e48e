/*
 * Runnable that calls enterGroupChat on the held join activity, with no loading view to hide
 * first.
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode;

public class JoinActivityRunnable implements Runnable {
    final GroupQRCodeJoinActivity activity;

    JoinActivityRunnable(GroupQRCodeJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.enterGroupChat();
    }
}
