/*
 * Contract for a fingerprint client that FpLoader starts and that later receives each FpReport.
 */
package com.mivaro.fpinterface;

import android.content.Context;

public interface FingerprintClient {
    void start(Context context, BottomButtonClickListener bottomButtonClickListener, String appCode, FpLoader.Environment2 environment, String url);

    void handleResult(FpReport fpReport);
}
