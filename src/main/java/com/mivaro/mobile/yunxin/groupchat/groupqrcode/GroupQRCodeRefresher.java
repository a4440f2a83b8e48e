/*
 * Runnable that hides the join activity's inner loading view before entering the group chat,
 * reaching the activity through the owning callback.
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode;

public class GroupQRCodeRefresher implements Runnable {
    final JoinResultCallback owner;

    GroupQRCodeRefresher(JoinResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.hideInnerLoadView();
        owner.activity.enterGroupChat();
    }
}
