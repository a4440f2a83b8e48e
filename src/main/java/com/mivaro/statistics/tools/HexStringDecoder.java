/*
 * Decodes a hex string in two stages. Each two-digit slice becomes a byte and then a one-character
 * string, and each two such characters are combined arithmetically into one output character. Both
 * methods first let Robust's PatchProxy take the call, and return its result when it reports the
 * call as supported.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @className: HexStringDecoder
 * @description: 解码十六进制字符串：每两个字节（小写字母、大写字母）合成一个字符
 */

public final class HexStringDecoder {

  public static ChangeQuickRedirect changeQuickRedirect;

  public HexStringDecoder() {}

  /**
   * Returns null for null or empty input. A trailing odd hex digit and a trailing unpaired
   * character are both dropped, so "6141" yields one character while "614" yields "".
   */
  public static String decode(String hexString) throws Exception {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{hexString}, null,
        changeQuickRedirect, true, 21556, new Class[]{String.class}, String.class);
    if (localPatchProxyResult.isSupported) {
      return (String) localPatchProxyResult.result;
    }
    if ((hexString == null) || (hexString.length() == 0)) {
      return null;
    } else {
      // 十六进制字符串解析后的结果
      StringBuffer output = new StringBuffer();
      // 字符串长度
      int iBuffCount = hexString.length();
      // new一个集合
      List alist = new ArrayList();
      // 临时存放2个字符
      String tmp = null;
      // 默认一个字节由两个字符构成，从0位开始截取
      int k = 0;
      // 循环读取缓冲区的字符，剩最后一个字符丢弃不用
      while (k < iBuffCount - 1) {
        // 每次读取两个字符
        tmp = hexString.substring(k, (k + 2));
        // 转换成字节再转换成字符串添加到集合
        alist.add(new String(hexToBytes(tmp)));
        k += 2;
      }
      int iIndex;
      // 开始两两合成字符
      iIndex = 0;
      // 定义解析中的高位和底位
      char High;
      char Low;
      // Each output char is (High - 'a' + 10) + (Low - 'A' + 5) * 13, taken from the first chars
      // of two consecutive units. For example, units "a" and "A" give 10 + 5 * 13 = 75, which is
      // 'K'.
      while (iIndex < alist.size() / 2) {
        High = ((String) alist.get(iIndex * 2)).toCharArray()[0];
        Low = ((String) alist.get(iIndex * 2 + 1)).toCharArray()[0];
        // 字符转ushort
        output.append((char) ((char) (High - 'a' + 10) + (char) (Low - 'A' + 5) * 13));
        iIndex++;
      }
      // 读取结束
      return output.toString();
    }
  }

  /**
   * Parses each slice with radix 16 and narrows it to a byte, so "ff" is stored as -1. A non-hex
   * digit throws NumberFormatException, which passes out through decode.
   */
  private static byte[] hexToBytes(String hex) {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{hex}, null,
        changeQuickRedirect, true, 21557, new Class[]{String.class}, byte[].class);
    if (localPatchProxyResult.isSupported) {
      return (byte[]) localPatchProxyResult.result;
    }
    int byteLen = hex.length() / 2;// 每2个字符构成一个字节。
    byte[] ret = new byte[byteLen];
    for (int i = 0; i < byteLen; i++) {
      int m = i * 2;
      int n = m + 2;
      int intVal = Integer.valueOf(hex.substring(m, n), 16).intValue();
      ret[i] = Byte.valueOf((byte) intVal).byteValue();
    }
    return ret;

  }
}
