/*
 * Resolves redirect targets as the default handler does, then stamps redirect timing on the
 * current thread's HttpInformationEntry. It reaches that entry through the owning
 * SNDefaultHttpClient.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * 包装一下默认的redirect处理.
 */
public final class SNRedirectHandler extends DefaultRedirectHandler {
	/** A client.*/
	final SNDefaultHttpClient client;
	/**构造函数.*/
	SNRedirectHandler(final SNDefaultHttpClient client) {
		super();
		this.client = client;
	}

	/**
     * 记录重定向结束时间，未设置重定向开始时间时以请求开始时间补上.
     *
     * @param response the response providing the location.
     * @param context the context for the request execution
     */
    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context)
        throws ProtocolException {
       StatisticsLog.debugLog("----打印进入重定向时刻----");
       StatisticsLog.debugLog(("mark getLocationURI"));
       // If the parent throws ProtocolException, the exception propagates before any timing is
       // written.
       URI rv= super.getLocationURI(response,context);
       StatisticsLog.debugLog("mark uri: "+rv);
       // Each redirect overwrites redirectEnd, so after a chain of redirects it holds the time of
       // the last one.
       client.getEntry().redirectEnd = StatisticsUtils.getCurrentTimeMillis();
       // Zero is the unset marker; e.g. start time 1000 and a redirect resolved at 1300 with no
       // start recorded gives a redirect span of 1000 to 1300.
       if (client.getEntry().getRedirectStart() == 0) {
           client.getEntry().setRedirectStart(client.getEntry().getStartTime());
       }
       return rv;
    }

}
