package com.mivaro.fpinterface;

import android.content.Context;

/**
 * Builds the client FpLoader uses when the fingerprint SDK cannot run (code: 1 device not
 * supported, 2 network or HTTP error, 3 bad version answer, 4 native library missing, 5 SDK gave
 * no client, 6 SDK failed, 7 no version, 8 error code in the answer). Starting it reports the
 * code and detail to the callback's onFail.
 */
public final class FlyHostView {

    public static FingerprintClient createFallbackClient(final int code, final String detail) {
        return new FingerprintClient() {
            @Override
            public void start(Context context, BottomButtonClickListener callback, String appCode, FpLoader.Environment2 environment, String url) {
                callback.onFail("fp sdk unavailable, code=" + code + (detail == null ? "" : ", " + detail));
            }

            @Override
            public void handleResult(FpReport fpReport) {
            }
        };
    }
}
