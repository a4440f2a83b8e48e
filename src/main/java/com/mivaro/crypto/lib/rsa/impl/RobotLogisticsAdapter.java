package com.mivaro.crypto.lib.rsa.impl;

import com.mivaro.crypto.lib.codec.impl.RsaHelper;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 padding over keys given as Base64 text. encrypt and decrypt take the server's
 * public key (X.509 form) and work block by block, so data of any length fits; sign takes a
 * private key (PKCS#8 form) and gives a Base64 SHA1withRSA signature.
 */
public class RobotLogisticsAdapter {
    private static final String CIPHER = "RSA/ECB/PKCS1Padding";
    private static final String SIGNATURE = "SHA1withRSA";

    public byte[] encrypt(byte[] data, String publicKey) throws Exception {
        PublicKey key = toPublicKey(publicKey);
        return doFinal(Cipher.ENCRYPT_MODE, key, data, blockSize(key) - 11);
    }

    public byte[] decrypt(byte[] data, String publicKey) throws Exception {
        PublicKey key = toPublicKey(publicKey);
        return doFinal(Cipher.DECRYPT_MODE, key, data, blockSize(key));
    }

    public String sign(byte[] data, String privateKey) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(RsaHelper.decode(privateKey)));
        Signature signature = Signature.getInstance(SIGNATURE);
        signature.initSign(key);
        signature.update(data);
        return RsaHelper.encode(signature.sign());
    }

    private static PublicKey toPublicKey(String publicKey) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(RsaHelper.decode(publicKey)));
    }

    private static int blockSize(Key key) {
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] doFinal(int mode, Key key, byte[] data, int chunk) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += chunk) {
            out.write(cipher.doFinal(data, offset, Math.min(chunk, data.length - offset)));
        }
        return out.toByteArray();
    }
}
