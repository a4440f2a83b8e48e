// Stand-in for the Weibo SDK 3.x BaseResponse (not served): the result code (0 ok, 1 cancelled,
// 2 failed) and message the Weibo client sends back after a share.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
