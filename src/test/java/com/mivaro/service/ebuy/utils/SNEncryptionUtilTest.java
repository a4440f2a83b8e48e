package com.mivaro.service.ebuy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import javax.crypto.Cipher;

/** The crypto utils: RSA with the server's key, signatures, MD5 and the PBE coder for kept accounts. */
@RunWith(RobolectricTestRunner.class)
public class SNEncryptionUtilTest {
    private static String b64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Test
    public void rsaEncryptDecryptAndSign() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = b64(pair.getPublic().getEncoded());
        String text = "密码-" + new String(new char[150]).replace('\0', 'x');

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        String secret = SNEncryptionUtil.encryptRSA(text, publicKey);
        byte[] blocks = Base64.decode(secret, Base64.DEFAULT);
        assertEquals(256, blocks.length);
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        String first = new String(cipher.doFinal(blocks, 0, 128), "UTF-8");
        assertTrue(text.startsWith(first));

        cipher.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
        assertEquals("reply", SNEncryptionUtil.decryptRSA(b64(cipher.doFinal("reply".getBytes("UTF-8"))), publicKey));

        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update("order=1".getBytes("UTF-8"));
        assertTrue(verifier.verify(Base64.decode(
                SNEncryptionUtil.signatureRSA("order=1", b64(pair.getPrivate().getEncoded())), Base64.DEFAULT)));
    }

    @Test
    public void badKeyThrows() {
        try {
            SNEncryptionUtil.encryptRSA("x", "bm90IGEga2V5");
            fail();
        } catch (Exception expected) {
        }
    }

    @Test
    public void md5AndPbeRoundTrip() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SNEncryptionUtil.getMD5Str("abc"));
        String coded = PBECoder.encode("group", "group13800000000");
        assertEquals("group13800000000", PBECoder.decrypty("group", coded));
    }
}
