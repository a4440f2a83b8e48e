package com.mivaro.fpinterface;

/**
 * Result of FpLoader.init: the started fingerprint client, or why none could be started.
 */
public interface BottomButtonClickListener {
    void onSuccess(FingerprintClient client);

    void onFail(String reason);
}
