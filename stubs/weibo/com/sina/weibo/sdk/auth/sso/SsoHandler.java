// Stand-in for the Weibo SDK 3.x SsoHandler (not served). No Weibo client is reachable here, so
// authorisation fails at once through its listener.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        if (listener != null) {
            listener.onWeiboException(new WeiboException("Weibo is not installed"));
        }
    }

    // The Weibo client's answer to authorize() comes back through the activity's result; no
    // client is reachable here, so there is nothing to read.
    public void authorizeCallBack(int requestCode, int resultCode, android.content.Intent data) {
    }
}
