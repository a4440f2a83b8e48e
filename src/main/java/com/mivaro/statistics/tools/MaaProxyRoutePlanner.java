/*
 * Picks the HttpRoute for an Apache HttpClient request and adds a rule that can send plain http
 * traffic through the proxy host and port from MAAGlobal. determineRoute first honours a forced
 * route, then the default-proxy parameter as possibly replaced by resolveMaaProxy. When no proxy
 * is named, it falls back to the superclass's ProxySelector lookup. resolveMaaProxy also marks the
 * optional HttpInformationEntry with whether the MAA proxy was picked.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.http.HttpOptimizer;
import com.mivaro.statistics.beans.HttpInformationEntry;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.protocol.HttpContext;

/**
 * 确定代理规则
 */
public final class MaaProxyRoutePlanner extends ProxySelectorRoutePlanner {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HttpInformationEntry httpInformation;
    private HttpRequest request;
    private String tag = "SNProxySelectorRoutePlanner";


    public MaaProxyRoutePlanner(SchemeRegistry paramSchemeRegistry, HttpInformationEntry httpInformation1, HttpRequest httpRequest) {
        // With a null selector, the superclass's determineProxy uses ProxySelector.getDefault()
        // when it is reached.
        super(paramSchemeRegistry, null);
        this.httpInformation = httpInformation1;
        this.request = httpRequest;
    }

    @Override public final HttpRoute determineRoute(HttpHost host, HttpRequest request, HttpContext context) throws HttpException {
        // A supported redirect in changeQuickRedirect replaces the whole route decision.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{host, request, context}, this, changeQuickRedirect, false, 21716, new Class[]{HttpHost.class, HttpRequest.class, HttpContext.class}, HttpRoute.class);
        if (patchProxyResult.isSupported) {
            return (HttpRoute) patchProxyResult.result;
        }

        if (request == null) {
            throw new IllegalStateException("Request must not be null.");
        }

        //通过以下方法实现自定义
        HttpRoute route = ConnRouteParams.getForcedRoute(request.getParams());
        // A forced route bypasses the MAA decision, so httpInformation is not marked for such
        // requests.
        if (route != null) {
            return route;
        }

        if (host == null) {
            throw new IllegalStateException("Target host must not be null.");
        }

        InetAddress local = ConnRouteParams.getLocalAddress(request.getParams());

        HttpHost proxyHost = (HttpHost) request.getParams().getParameter("http.route.default-proxy");

        proxyHost = resolveMaaProxy(host, request, proxyHost);

        // Null means no proxy was named, so the superclass decides; NO_HOST means a proxy was
        // explicitly refused, and it becomes a direct route.
        if (proxyHost == null) {
            proxyHost = determineProxy(host, request, context);
        } else {
            /*
             * The proxy was set explicitly. If the proxy is set to NO_HOST
             * then the effect is not to use one! So set it to null here
			 * to avoid any attempts to use it.
			 */
            if (ConnRouteParams.NO_HOST.equals(proxyHost))
                proxyHost = null;
        }
        // The scheme's isLayered flag, true for TLS schemes such as https, marks the route secure;
        // a scheme name missing from the registry makes getScheme throw.
        Scheme scheme = schemeRegistry.getScheme(host.getSchemeName());
        boolean secure = scheme.isLayered();
        HttpRoute httpRoute = proxyHost == null ?
                new HttpRoute(host, local, secure) :
                new HttpRoute(host, local, proxyHost, secure);
        return httpRoute;
    }

    /**
     * Returns proxyHost unchanged unless it is null or NO_HOST, the scheme is http and every MAA
     * check below passes; in that case it returns a new host for MAAGlobal.getProxy() and
     * PROXY_PORT. An https target or an explicitly set proxy always comes back as given.
     */
    private HttpHost resolveMaaProxy(HttpHost httpHost, HttpRequest httpRequest, HttpHost proxyHost) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{httpHost, httpRequest, proxyHost}, this, changeQuickRedirect, false, 21717, new Class[]{HttpHost.class, HttpRequest.class, HttpHost.class}, HttpHost.class);
        if (patchProxyResult.isSupported) {
            return (HttpHost) patchProxyResult.result;
        }

        if ((proxyHost == null || ConnRouteParams.NO_HOST.equals(proxyHost)) && ("http".equals(httpHost.getSchemeName()))) {
            //如果没有自定义前置代理路由，则需要根据规则决定goHttpProxy
            boolean goHttpProxy = false;

            if (!MAAGlobal.isMAA_START_PROXY) {
                return proxyHost;
            }

            //根据白名单规则和其他条件来决定是否走前置代理
            URL httpHostUrl = null;
            if (null != httpHost && null != httpRequest) {
                try {
                    String httpTarget = httpHost.toURI();
                    String httpPath = httpRequest.getRequestLine().getUri();
                    URL targettest = new URL(httpTarget);
                    URI url = new URI(httpPath);
                    //用目标主机的协议和authority拼接请求的path
                    httpHostUrl = new URL(targettest.getProtocol() + "://" + targettest.getAuthority() + url.getPath());

                } catch (MalformedURLException e) {

                } catch (URISyntaxException e) {

                }
            }

            // A malformed target or request URI leaves httpHostUrl null, so parse failures fall
            // back to proxyHost with nothing recorded.
            if (null == httpHostUrl) {
                return proxyHost;
            }

            String hostName = httpHost.getHostName();
            if (MAAGlobal.MAA_STATUS == MAAGlobal.maa_status.CLOSE) {
                return proxyHost;
            }

            //url不符合白名单过滤规则时不走前置代理
            if (!MAAGlobal.whiteList.contains(httpHostUrl.toString()) && MAAGlobal.isMAAFilter
                    && !MAAGlobal.whiteList.contains(hostName)) {
                // This return is reached only when filtering is on and neither the rebuilt URL
                // string nor the bare host name is in the white list; with isMAAFilter false,
                // every URL passes.
                return proxyHost;
            }

            // The proxy is chosen only when isFastestDNSOpen accepts the rebuilt URL; WHITE_FAST
            // or WHITE_NFAST is recorded either way, but only for requests that got this far.
            goHttpProxy = HttpOptimizer.isFastestDNSOpen(httpHostUrl);
            if (goHttpProxy) {
                proxyHost = new HttpHost(MAAGlobal.getProxy(), MAAGlobal.PROXY_PORT);
            }

            if (httpInformation != null) {
                if (goHttpProxy) {
                    httpInformation.setMaaFast(MAAGlobal.WHITE_FAST);
                } else {
                    httpInformation.setMaaFast(MAAGlobal.WHITE_NFAST);
                }
            }
        }
        return proxyHost;
    }
}
