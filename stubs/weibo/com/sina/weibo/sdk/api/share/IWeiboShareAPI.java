// Stand-in for the Weibo SDK 3.x IWeiboShareAPI (not served).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public interface IWeiboShareAPI {
    boolean registerApp();

    /** Hands the share result the Weibo client sent with intent to response; false if none. */
    boolean handleWeiboResponse(android.content.Intent intent, IWeiboHandler.Response response);

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                        String token, WeiboAuthListener listener);
}
