package com.mivaro.crypto.lib.codec.impl;

import android.util.Base64;

/**
 * Text form of RSA blocks: Base64 without line breaks.
 */
public class RsaHelper {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
