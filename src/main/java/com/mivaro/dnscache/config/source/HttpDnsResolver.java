/*
 * Resolves a host through an HTTP DNS service and compares the answer with the system resolver.
 * resolve first asks InetAddress for local addresses, then builds the request URL from
 * ApiUrls.urls. With local IPs it uses entry 0 plus the host, "/ips/" and the comma-joined IPs;
 * without them it uses entry 1 plus the host. Either way a signed suffix is added when
 * useEncryptApi is set. The first A record in the response becomes a DnsResult2, the difference
 * between both IP lists is stored in FlagCache and reported, and reportResult turns the HTTP
 * outcome into return codes and statistics events.
 */
package com.mivaro.dnscache.config.source;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.DnsCacheManager;
import com.mivaro.dnscache.DnsConfigLoader;
import com.mivaro.dnscache.config.ApiUrls;
import com.mivaro.dnscache.config.DnsSource;
import com.mivaro.dnscache.config.FlagCache;
import com.mivaro.dnscache.model.DnsResult2;
import com.mivaro.dnscache.net.HttpRequester;
import com.mivaro.dnscache.net.HttpResponse2;
import com.mivaro.dnscache.net.networktype.NetworkTypeManager;
import com.mivaro.dnscache.report.DnsUtils;
import com.mivaro.dnscache.report.StatisticsReporter;
import com.mivaro.dnscache.stat.DnsRequestStat;
import com.mivaro.dnscache.stat.DnsReturnCodeTracker;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HttpDnsResolver implements DnsSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HttpRequester httpClient = new HttpRequester();

    /**
     * A positive non-200 status records code 1005 and sends a request event. A 200 that took
     * longer than dnsServerThresholdTime only logs and bumps the local counter. A non-positive
     * status with an exception name records 1004 on timeout, otherwise 1006, and sends an error
     * event.
     */
    private static void reportResult(String host, String strurl, HttpResponse2 ret) {
        if (PatchProxy.proxy(new Object[]{host, strurl, ret}, null, changeQuickRedirect, true, 368, new Class[]{String.class, String.class, HttpResponse2.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response, like a non-positive status without an exception name, produces no
        // report.
        if(null == ret) {
            return;
        }
        if(ret.getStatusCode() > 0){
            if (ret.getStatusCode() != 200) {
                DnsReturnCodeTracker.getInstance().updateReturnCode(host, 1005);
                Map<String, Object> reportData = DnsUtils.buildMap("statusCode", ret.getStatusCode(),
                        "url", strurl, "spendtime", ret.getSpendTime());
                StatisticsReporter.sendCustomData("info", "snmaahttpdns_request", reportData);
            } else if (DnsConfigLoader.dnsServerThresholdTime < ret.getSpendTime()) {
                DnsUtils.logError("Network request spendTime: " + ret.getSpendTime());
                DnsRequestStat.getInstance().incrementLocal();
            }
        } else if (ret.getExceptionName() != null){
            boolean timeout = ret.isTimeout();
            DnsReturnCodeTracker.getInstance().updateReturnCode(host, timeout ? 1004 : 1006);
            Map<String, Object> reportData = DnsUtils.buildMap("ex_name", ret.getExceptionName(), "ex_info", ret.getExceptionInfo(),
                    "ex_url", strurl, "spendtime", ret.getSpendTime());
            StatisticsReporter.sendCustomData("info", "snmaahttpdns_zdnsreqerr", reportData);
        }
    }


    // 从 zdns http 域名解析接口获取结果
    @Override
    public final DnsResult2 resolve(String host, boolean allowNetCheck) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host, Byte.valueOf(allowNetCheck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 367, new Class[]{String.class, Boolean.TYPE}, DnsResult2.class);
        if (proxyResult.isSupported) {
            return (DnsResult2) proxyResult.result;
        }
        // With no configured URLs the lookup returns null before any network work.
        if(ApiUrls.urls.size() == 0) return null;
        String url = (String) ApiUrls.urls.get(0);
        String urlNoIPS = (String) ApiUrls.urls.get(1);

        // Declared outside the try so the catch can report whatever URL was built, or an empty
        // string if the failure came earlier.
        String requestUrl = "";

        String hostParam = "";
        try {
            // 请求地址: <url><host>/ips/<ip1>,<ip2>,...
            StringBuffer sBuffer = new StringBuffer();
            ArrayList<String> IPs = new ArrayList<String>();
            ArrayList<String> zdnsIPs = new ArrayList<String>();
            InetAddress[] inetAddressList = new InetAddress[0];
            // 先从本地 DNS 获取域名的 IP 列表
            try {
                // A failure here is only logged and leaves the empty array, so the request falls
                // back to the no-IP endpoint.
                inetAddressList = InetAddress.getAllByName(host);
            } catch (UnknownHostException e) {
                DnsUtils.logError("SnHttpDns localdns reslove domain failure. " + e);
            }
            if(inetAddressList != null && inetAddressList.length > 0){
                sBuffer.append(url);
                sBuffer.append(host);
                sBuffer.append("/ips/");
                for (int i = 0; i < inetAddressList.length; i++) {
                    IPs.add(inetAddressList[i].getHostAddress());
                }
                for (int i = 0; i < IPs.size(); i++) {
                    // 将本地 DNS 的 IP 列表也拼接上
                    if (i == (IPs.size() - 1)) {       //  拼接 IP 时处理末尾标点
                        sBuffer.append(IPs.get(i) );
                    } else {
                        sBuffer.append(IPs.get(i) );
                        sBuffer.append(",");
                    }
                }
                // 当开启签名服务器时将签名串拼接上
                if (DnsConfigLoader.useEncryptApi) {
                    sBuffer.append(DnsUtils.buildSignedPath(host));
                }
                requestUrl = sBuffer.toString();
            } else {
                sBuffer.append(urlNoIPS);
                sBuffer.append(host);
                // 当开启签名服务器时将签名串拼接上
                if (DnsConfigLoader.useEncryptApi) {
                    sBuffer.append(DnsUtils.buildSignedPath(host));
                }
                requestUrl = sBuffer.toString();
            }
            DnsUtils.logDebug("SnHttpDns", "zdns_httpdns_api_url: " + requestUrl);
            // Counted before the request, so failed attempts also add to the total, while
            // incrementSuccess runs only once an A record is found.
            DnsRequestStat.getInstance().incrementTotal();
            Map<String, Object> data = null;
            // host 值为空时不附带 host 参数
            if (!"".equals(hostParam)) {
                data = new HashMap<String, Object>();
                data.put("host", hostParam);
            }
            HttpResponse2 response = HttpRequester.request(requestUrl, data);
            String ret = response.getBody();
            // Reported before parsing, so a failed or non-200 request is recorded even when an
            // empty body then leads to the final null.
            reportResult(host, requestUrl, response);
            DnsUtils.logDebug("SnHttpDns", "zdns response: " + ret);
            if (!TextUtils.isEmpty(ret)) {
                // 本地没有 IP 列表时返回记录数组，否则返回带 "status" 和 "rrs" 的对象
                JSONArray result = null;
                int status = -1;
                // The bare array is given status 1 so the comparison report below still runs for
                // the no-IP endpoint.
                if(IPs.size() == 0){
                    result = new JSONArray(ret);
                    status = 1;
                } else {
                    JSONObject response_data = new JSONObject(ret);
                    // A missing or non-integer status, or a missing rrs, throws here and ends in
                    // the outer catch; rrs is read as a string and parsed a second time as an
                    // array.
                    status = (Integer)response_data.get("status");
                    String rrs = response_data.getString("rrs");
                    result = new JSONArray(rrs);
                }

                // 取第一条 A 记录
                DnsResult2 dnsResult = null;
                for (int i = 0; i < result.length(); ++i) {
                    JSONObject obj = result.getJSONObject(i);
                    // Only the first A record is used, and a response without one leaves dnsResult
                    // null and zdnsIPs empty.
                    if (obj.get("type").equals("A")) {
                        dnsResult = new DnsResult2();
                        dnsResult.host = host;
                        dnsResult.detectedNetworkType = NetworkTypeManager.NetworkTypeDetector.detect();
                        dnsResult.networkType = NetworkTypeManager.getInstance().getNetworkType();
                        // The TTL is stored as text, for example 300 becomes "300".
                        dnsResult.ttl = ((Integer) obj.get("ttl")) + "";
                        JSONArray ipsArray = obj.getJSONArray("rrs");
                        dnsResult.records = new DnsResult2.DnsRecord[ipsArray.length()];
                        for (int j = 0; j < dnsResult.records.length; ++j) {
                            dnsResult.records[j] = new DnsResult2.DnsRecord();
                            dnsResult.records[j].ip = (String)ipsArray.opt(j);
                            zdnsIPs.add((String)ipsArray.opt(j));
                        }
                        break;
                    }
                }

                // 对比 ips 是否有变更
                boolean diff = !DnsUtils.sameIpList(zdnsIPs,IPs);
                if(dnsResult != null){
                    DnsReturnCodeTracker.getInstance().updateReturnCode(host, 1000);
                    DnsRequestStat.getInstance().incrementSuccess();

                    // The listener hears only about changes: a stored false (also the default)
                    // followed by a diff of true notifies it, while a repeated true does not.
                    if (diff != FlagCache.getInstance().getFlag(dnsResult.host)) {
                        if (DnsCacheManager.httpDnsListener != null)
                            DnsCacheManager.httpDnsListener.
                                    notifyDiffStatus(dnsResult.host, diff);
                    }
                    // Stored after the comparison so the next lookup for this host compares
                    // against this outcome.
                    FlagCache.getInstance().setFlag(dnsResult.host, diff);
                }

                // Any status other than 1 skips both the diff report and the netcheck report.
                if (status == 1) {
                    // 上报对比结果
                    StatisticsReporter.reportDiff(host, zdnsIPs, IPs, diff);

                    if (diff) {
                        if (allowNetCheck) {
                            StatisticsReporter.reportNetcheck(host);
                        }
                    }
                }

                // May be null when no A record was present, after the status-based reports above
                // have still run.
                return dnsResult;
            }
        }catch (Exception e) {
            // JSON, cast and request exceptions all end here; the exception is wrapped in an
            // HttpResponse2 so reportResult records its return code.
            Map<String, Object>  data = DnsUtils.buildMap(
                    "ex_name", e.getClass().getCanonicalName(),
                    "ex_info", e.getMessage(),
                    "ex_url", requestUrl);
            HttpResponse2 response = new HttpResponse2().fromException(e);
            reportResult(host, requestUrl, response);
            StatisticsReporter.sendCustomData("info", "snmaahttpdns_zdnsreqerr", data);
            DnsUtils.logDebug("DNSCache", "requestDns--exception:" + e);
        }
        // Reached after an empty body or any exception.
        return null;
    }
}
