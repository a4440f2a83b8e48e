package com.mivaro.mobile.microshop.webview.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) encryption of the client-info text the H5 pages ask for, with the
 * 128-bit key that ucwv's AESEnc names for the same "mobileLicense=...&channel=0&timstamp=..." text.
 */
public class Encryptor {
    private static final String KEY = "colaTicket@12345";
    private static final String MODE = "AES/ECB/PKCS5Padding";
    private static Encryptor instance;

    private final SecretKeySpec key;

    private Encryptor() {
        key = new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");
    }

    public static synchronized Encryptor getInstance() {
        if (instance == null) {
            instance = new Encryptor();
        }
        return instance;
    }

    public byte[] encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance(MODE);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
    }
}
