/*
 * Holds one candidate URL in which the request's host is replaced by a resolved IP, together with
 * the original host.
 */
package com.mivaro.dnscache;

import com.mivaro.dnscache.report.DnsUtils;

/**
 * 描述：HttpDns解析出来的ip和域名对应关系
 */
public class DomainInfo {
    public String id = null;
    /**
     * 生成的解析后的URL
     */
    public String url = null;
    /**
     * 域名
     */
	public String host = "";

    /**
     * ips must be non-null. For example, two IPs give two entries, each with an empty id and the
     * URL rewritten by DnsUtils.replaceHost for that IP.
     */
    public static DomainInfo[] createFromIps(String[] ips, String url, String host) {

        DomainInfo[] domainList = new DomainInfo[ips.length];
		for (int i = 0; i < ips.length; i++) {
            String ip = ips[i];
            String host_url = DnsUtils.replaceHost(url, host, ip);
            domainList[i] = new DomainInfo("", host_url, host);
        }

        return domainList;
    }


    private DomainInfo(String id, String url, String host) {
        this.id = id;
        this.url = url;
        this.host = host;
    }
}
