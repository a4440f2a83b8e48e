// Stand-in for Huawei HMS (com.huawei.hms.support.api.push.TokenResult): the answer to a token
// request; the token itself comes later by broadcast to the PushReceiver.
package com.huawei.hms.support.api.push;

public class TokenResult {
    private final TokenResp tokenRes;

    public TokenResult(int retCode) {
        tokenRes = new TokenResp(retCode);
    }

    public TokenResp getTokenRes() {
        return tokenRes;
    }

    public static class TokenResp {
        private final int retCode;

        TokenResp(int retCode) {
            this.retCode = retCode;
        }

        public int getRetCode() {
            return retCode;
        }
    }
}
