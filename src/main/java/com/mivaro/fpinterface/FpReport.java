package com.mivaro.fpinterface;

/**
 * A fingerprint collection result handed to FingerprintClient.handleResult.
 */
public class FpReport {
}
