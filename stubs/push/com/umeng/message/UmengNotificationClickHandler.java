// Stand-in for the Umeng push SDK (com.umeng.message.UmengNotificationClickHandler): the handler a
// notification click is handed to; "go_custom" clicks go to dealWithCustomAction.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage msg) {
        if ("go_custom".equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
