/*
 * Encrypts and decrypts byte arrays with AES, one key per instance. The no-argument constructor
 * draws a random 128-bit key and keeps its raw bytes for getKey, while the byte-array constructor
 * wraps a caller's key and keeps no raw copy. Data encrypted by one instance decrypts only through
 * an instance built from the same key bytes. Each method first lets Robust's PatchProxy return a
 * patched result instead of running its own body.
 */
package com.mivaro.mobile.ucwv.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * ClassName: AESEnc <br/>
 * Description: AES加解密 <br/>
 */
public class AESEnc {

    private static final String KEY_ALGORITHM = "colaTicket@12345";//算法
    /**
     * ECB with PKCS5 padding pads output up to the next multiple of 16 bytes, so 20 input bytes
     * give 32, and exactly 16 also give 32.
     */
    private String mode = "AES/ECB/PKCS5Padding";//默认的加密算法

    private byte[] key;

    private SecretKey aesKey;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sample run that encrypts a fixed query string under a freshly generated key and discards the
     * ciphertext; only a failure is logged.
     */
    public static void main(String[] args) {
        if (PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 13106, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        AESEnc aes = new AESEnc();
        try {
            aes.encrypt("mobileLicense=12121222222222222222222222222222222222&channel=0&timstamp=20141222101822".toString().getBytes());
        } catch (Exception e) {
            SuningLog.e("com.mivaro.mobile.ucwv.utils.AESEnc", e);
        }
    }

    public AESEnc() {
        key = generateAesKey();
        aesKey = new SecretKeySpec(key, KEY_ALGORITHM);
    }

    /**
     * Leaves key null, so getKey on an instance built this way returns null.
     */
    public AESEnc(byte[] enKey) {
        aesKey = new SecretKeySpec(enKey, KEY_ALGORITHM);
    }

    private byte[] generateAesKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13107, new Class[0], byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        byte[] key = null;
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            keyGen.init(128);
            SecretKey secret = keyGen.generateKey();
            key = secret.getEncoded();
        } catch (NoSuchAlgorithmException e) {
            SuningLog.e("AESEnc", e);
        }

        // Null when the AES generator is unavailable; the constructor then passes null to
        // SecretKeySpec, which throws IllegalArgumentException.
        return key;
    }

    public byte[] encrypt(byte[] data) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13108, new Class[]{byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        try {
            Cipher cipher = Cipher.getInstance(mode);
            cipher.init(Cipher.ENCRYPT_MODE, aesKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw e;
        }
    }

    public byte[] decrypt(byte[] data) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13109, new Class[]{byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        try {
            Cipher cipher = Cipher.getInstance(mode);
            cipher.init(Cipher.DECRYPT_MODE, aesKey);
            // A wrong key or truncated input makes doFinal throw, typically BadPaddingException or
            // IllegalBlockSizeException, and the catch rethrows it unchanged.
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw e;
        }
    }

    public byte[] getKey() {
        return key;
    }
}
