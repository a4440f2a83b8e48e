// Stand-in for the Weibo SDK 3.x WeiboShareSDK (not served). No Weibo client is reachable here:
// a share request fails at once through its listener.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean handleWeiboResponse(android.content.Intent intent, IWeiboHandler.Response response) {
                // The Weibo client puts its result in these extras; without it nothing arrives.
                if (intent == null || response == null || !intent.hasExtra("_weibo_resp_errcode")) {
                    return false;
                }
                BaseResponse result = new BaseResponse();
                result.errCode = intent.getIntExtra("_weibo_resp_errcode", 2);
                result.errMsg = intent.getStringExtra("_weibo_resp_errstr");
                response.onResponse(result);
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request,
                                       AuthInfo authInfo, String token, WeiboAuthListener listener) {
                if (listener != null) {
                    listener.onWeiboException(new WeiboException("Weibo is not installed"));
                }
                return false;
            }
        };
    }
}
