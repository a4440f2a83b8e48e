package com.mivaro.maa;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Switches and parameters of the acceleration ("MAA"): the front proxy that plain HTTP requests may
 * be routed through, and the fastest-address routing of HTTPS requests. The proxy address comes
 * from setProxyParameter ("host:port"); nothing is routed while it is unset.
 */
public class MAAGlobal {

    public enum maa_status {
        OPEN, CLOSE
    }

    public static final String WHITE_FAST = "1";
    public static final String WHITE_NFAST = "0";

    public static volatile boolean isWebViewFaster = false;
    public static volatile boolean isMAA_START_PROXY = false;
    public static volatile boolean isMAA_START_HTTPS = false;
    /** With a filter on, only whitelisted URLs or hosts are accelerated. */
    public static volatile boolean isMAAFilter = false;
    public static volatile boolean isMAAFilterHttps = false;
    public static volatile maa_status MAA_STATUS = maa_status.CLOSE;
    public static volatile maa_status MAA_STATUS_HTTPS = maa_status.CLOSE;
    public static final Set<String> whiteList = new HashSet<String>();
    public static final Set<String> whiteListHttps = new HashSet<String>();
    public static volatile int PROXY_PORT = 80;

    private static volatile String proxyHost = "";
    private static volatile int proxyOrEncrypt;

    public static String getProxy() {
        return proxyHost;
    }

    /** "host" or "host:port"; an empty value turns the proxy route off. */
    public static void setProxyParameter(String parameter) {
        if (TextUtils.isEmpty(parameter)) {
            proxyHost = "";
            MAA_STATUS = maa_status.CLOSE;
            return;
        }
        int colon = parameter.lastIndexOf(':');
        if (colon > 0) {
            try {
                PROXY_PORT = Integer.parseInt(parameter.substring(colon + 1).trim());
                proxyHost = parameter.substring(0, colon).trim();
            } catch (NumberFormatException e) {
                PROXY_PORT = 80;
                proxyHost = parameter.trim();
            }
        } else {
            PROXY_PORT = 80;
            proxyHost = parameter.trim();
        }
        MAA_STATUS = maa_status.OPEN;
    }

    /** 0: requests go to the proxy as they are; any other value asks the proxy to encrypt. */
    public static void setProxyOrEncrypt(int encrypt) {
        proxyOrEncrypt = encrypt;
    }

    public static int getProxyOrEncrypt() {
        return proxyOrEncrypt;
    }
}
