package com.mivaro.mobile.login;

import com.mivaro.crypto.lib.codec.impl.RsaHelper;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The private half (PKCS#8, Base64) of the RSA key pair whose public half the Jni stand-in hands
 * out (login.register.util.Jni): the backend stand-in and the tests use it to read the passwords
 * the login and registration requests encrypt.
 */
public final class LoginTestKeys {

    public static final String RSA_PRIVATE_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgEAAoGBAM0qtmKJXX3t/AhpS+cl7CRJABdN7GtDeAtGfhze86Fz+l4oN+miF7RW7x9g9Pb7ulW5gJG8W1js2x2Q7wqS1plZtJcH72SmGYc2Q7QdkAFb0OOqzJ+7qlA/YYVRs9S8LTe4vLsQ0KCvdG3nvPDJt41IC5VjRxiDIBOwAIoh5nuZAgMBAAECgYBI6EnBwGC51G1Aq/JuJLrCtjJTFbzS7Tnmf9lm9w+Kq0UoWpBr9M8Jpe75rqG+dvvjZLU8lLu9YQYIfq2Di2S4nMcDh8BIksL7AC3l1T2sbuvejZmg332tgKaBZIMN3NTMnnc1FWOeKla5Hyo/JbhxH9WnINkNXek3bQVmTbB5FQJBAPPWzsSJmHkgMBV+io7KfLHuH7lYxlIO/byrNQQy/5Mo3vPP5aiSx4SDLPukMFFTNVjruCTiNWDAoC2iZRPkAncCQQDXZikY3tSSxIkvbI2btDV6vIdnQVLJ0P9y9chnknXQbDJ656DTC9PCj4QQhWsdheTMK95FgQ7lI6Y5pP9k4mZvAkBNqDPh1BCDQwUNU2e9Yi+kWzovRV6j87JLzBruY2+R5opbC/MQZO61/TDuU7QvslhjIW9cD88AKVjaL8YRN6SxAkBMn1HFQBccMn+eeB4TolJX29LK30jk88y7B0WH2mjAgIygfd8O1Ck7D7Rp8Bv/f465Nm22CcfTqQ/Ld69GIudPAkB9tvP5NJ8l9U7T8L0inDGOINbadetyQ/PGbeHQM/xVZGvzegJjT3reDfp8/Fd9Tl/00UYh57e5TrKmpRCe6ku/";

    private LoginTestKeys() {
    }

    /** Reads a password the app encrypted (SNEncryptionUtil.encryptRSA) with the Jni stand-in's key. */
    public static String decrypt(String encrypted) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(RsaHelper.decode(RSA_PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        byte[] data = RsaHelper.decode(encrypted);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += 128) {
            cipher.init(Cipher.DECRYPT_MODE, key);
            out.write(cipher.doFinal(data, offset, Math.min(128, data.length - offset)));
        }
        return out.toString("UTF-8");
    }
}
