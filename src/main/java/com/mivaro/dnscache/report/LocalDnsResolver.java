/*
 * Resolves a domain through the system resolver into a sorted, comma-joined address list plus an
 * MD5 fingerprint of that list, and separately reads a single TXT record through dnsjava's Lookup.
 * Both work methods are static and keep no state between calls.
 */
package com.mivaro.dnscache.report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

import org.xbill.DNS.Cache;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.TXTRecord;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;

public final class LocalDnsResolver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static LocalDnsResolver instance;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static LocalDnsResolver getInstance() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 410, new Class[0], LocalDnsResolver.class);
        if (patch.isSupported) {
            return (LocalDnsResolver) patch.result;
        }
        if (instance == null) {
            instance = new LocalDnsResolver();
        }
        return instance;
    }

    public static String[] resolveLocalDns(String domain) {
        int i = 0;
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{domain}, null, changeQuickRedirect, true, 411, new Class[]{String.class}, String[].class);
        if (patch.isSupported) {
            return (String[]) patch.result;
        }
        InetAddress[] allByName = new InetAddress[0];
        try {
            // On UnknownHostException the error is logged and the empty array stays, so the result
            // is {null, null}.
            allByName = InetAddress.getAllByName(domain);
        } catch (UnknownHostException e) {
            DnsUtils.logError("SnHttpDns localdns reslove domain failure. " + e);
        }
        // Slot 0 receives the MD5 fingerprint and slot 1 the comma-joined addresses.
        String[] strArr = new String[2];
        if (allByName != null) {
            if (allByName.length > 0) {
                String[] strArr2 = new String[allByName.length];
                for (int j = 0; j < allByName.length; j++) {
                    strArr2[j] = allByName[j].getHostAddress();
                }
                // Pad every standalone number to three digits so the addresses sort numerically.
                int k = 0;
                while (k < strArr2.length) {
                    strArr2[k] = strArr2[k].replaceAll("(?<![0-9A-Za-z])(\\d+)(?![0-9A-Za-z])", "00$1");
                    strArr2[k] = strArr2[k].replaceAll("0*(\\d{3})", "$1");
                    k++;
                }
                Arrays.sort(strArr2);
                StringBuilder stringBuilder = new StringBuilder("");
                StringBuffer stringBuffer = new StringBuffer("");
                stringBuilder.append("@httpdns");
                while (i < strArr2.length) {
                    // Strips the padding but keeps at least one digit, so "000" returns to "0" and
                    // "010" to "10".
                    strArr2[i] = strArr2[i].replaceAll("(?<![0-9A-Za-z])0*(\\d+)", "$1");
                    stringBuffer.append(strArr2[i]);
                    stringBuffer.append(",");
                    stringBuilder.append(strArr2[i]);
                    i++;
                }
                stringBuilder.append("signature#");
                String md5 = Md5Util.md5(stringBuilder.toString());
                if (stringBuffer.length() > 0) {
                    stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
                }
                strArr[0] = md5;
                strArr[1] = stringBuffer.toString();
            }
        }
        return strArr;
    }

    /**
     * Returns the single TXT text without its surrounding quotes. Returns "error" when lookup.getResult()
     * is non-zero, more than one record comes back, no record is a TXTRecord, or anything throws.
     */
    public static String parseFirstString(String txtRecord) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{txtRecord}, null, changeQuickRedirect, true, 412, new Class[]{String.class}, String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        String str = "error";
        try {
            // Lookup of record type 16 (TXT)
            Lookup lookup = new Lookup(txtRecord, 16);
            lookup.run();
            if (lookup.getResult() == 0) {
                Record[] records = lookup.getAnswers();
                if (records.length > 1) {
                    return "error";
                }
                for (int i = 0; i < records.length; i++) {
                    Record record = records[i];
                    if (record instanceof TXTRecord) {
                        str = ((TXTRecord) record).rdataToString();
                        // rdataToString wraps the text in double quotes; cutting the first and
                        // last characters turns "v=1" with quotes into v=1.
                        if (str.startsWith("\"")) {
                            str = str.substring(1, str.length() - 1);
                        }
                    }
                }
            }
            lookup.setCache((Cache) null);
            return str;
        } catch (TextParseException e) {
            DnsUtils.logDebug(txtRecord + " " + Type.string(16) + "  error: " + e.getMessage());
            return str;
        } catch (Throwable th) {
            DnsUtils.logDebug(txtRecord + " " + Type.string(16) + "  error: " + th.getMessage());
            return str;
        }
    }
}
