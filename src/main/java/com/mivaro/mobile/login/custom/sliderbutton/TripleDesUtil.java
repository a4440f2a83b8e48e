/*
 * Encrypts a string with DESede and returns the result as an uppercase hex string. encrypt turns
 * the password and content into bytes with the platform default charset, desCipher runs the
 * cipher, and bytesToHex formats the output.
 */
package com.mivaro.mobile.login.custom.sliderbutton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TripleDesUtil {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 3DES算法，加密
     *
     * @param key    加密密码
     * @param ins    待加密内容
     * @param opmode 为1时使用DESede/ECB/NoPadding
     */
    private static byte[] desCipher(byte[] key, byte[] ins, int opmode) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, ins, new Integer(opmode)}, null, patchRedirect, true, 6472, new Class[]{byte[].class, byte[].class, int.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }

        // 构造密钥
        SecretKeySpec securekey = new SecretKeySpec(key, "DESede");
        // opmode only picks the transformation: Cipher.ENCRYPT_MODE (1) selects ECB with no
        // padding, and any other value keeps plain DESede; the cipher is initialized for
        // encryption in both cases.
        Cipher chiper = Cipher.getInstance("DESede");
        if(Cipher.ENCRYPT_MODE == opmode){
            // Without padding, doFinal throws unless the input length is a multiple of the 8-byte
            // block size.
            chiper = Cipher.getInstance("DESede/ECB/NoPadding");
        }
        // Cipher对象实际完成加密操作
        // 用密匙初始化Cipher对象,ENCRYPT_MODE用于将 Cipher 初始化为加密模式的常量
        chiper.init(Cipher.ENCRYPT_MODE, securekey);

        // 现在，获取数据并加密,正式执行加密操作
        return chiper.doFinal(ins);
    }


    /**
     * 字节数组转16进制字符串
     */
    private static String bytesToHex(byte[] b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{b}, null, patchRedirect, true, 6477, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF reads the signed byte as 0 to 255, so -1 becomes FF rather than a
            // negative hex value.
            String temp = Integer.toHexString(b[i] & 0xFF);
            // Single-digit values get a leading zero, so 10 gives 0A and every byte takes exactly
            // two characters.
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            buf.append(temp.toUpperCase());
        }
        return buf.toString();
    }

    public static String encrypt(String pwd, String content, int opmode) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pwd, content, new Integer(opmode)}, null, patchRedirect, true, 6480, new Class[]{String.class, String.class, int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        byte[] cipherByte = desCipher(pwd.getBytes(), content.getBytes(),opmode);

        return bytesToHex(cipherByte);
    }

}
