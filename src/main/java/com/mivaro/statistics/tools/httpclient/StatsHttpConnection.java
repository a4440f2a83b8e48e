/*
 * Times the sending of each HTTP request on an Apache HttpClient connection, and writes the
 * timestamps into the entry reached through the operator that created it. The header override
 * stamps sendStart and sendEnd. The entity override runs after the header for requests with a body
 * and stamps sendEnd again. Both overrides set firstPkgStart to sendEnd.
 */
package com.mivaro.statistics.tools.httpclient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.io.IOException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.impl.conn.DefaultClientConnection;

public final class StatsHttpConnection extends DefaultClientConnection {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Link back to the creating operator; each timing write goes through its manager's entry.
     */
    final SNThreadSafeClientConnOperator holder;

    StatsHttpConnection(SNThreadSafeClientConnOperator op) {
        super();
        this.holder = op;
    }

    @Override
    public final void sendRequestHeader(HttpRequest request) throws HttpException, IOException {
        // When PatchProxy reports the call as supported, the override returns without timing or
        // sending anything.
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 21596, new Class[]{HttpRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        this.holder.manager.getEntry().sendStart = StatisticsUtils.getCurrentTimeMillis();
        StatisticsLog.debugLog("--TSCC--发送请求头----" + request.getRequestLine());
        super.sendRequestHeader(request);
        this.holder.manager.getEntry().sendEnd = StatisticsUtils.getCurrentTimeMillis();
        // firstPkgStart begins where sending ends, so the wait for the first response bytes is
        // measured from this point.
        this.holder.manager.getEntry().firstPkgStart = this.holder.manager.getEntry().sendEnd;
    }

    @Override
    public final void sendRequestEntity(HttpEntityEnclosingRequest request) throws HttpException, IOException {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 21597, new Class[]{HttpEntityEnclosingRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsLog.debugLog("--TSCC--发送请求实体----开始");
        super.sendRequestEntity(request);
        StatisticsLog.debugLog("--TSCC--发送请求实体----结束，向流写完数据 ");
        // Overwrites the header's sendEnd: if the header finishes at 1000 and the body at 1250,
        // sendEnd and firstPkgStart are both left at 1250.
        this.holder.manager.getEntry().sendEnd = StatisticsUtils.getCurrentTimeMillis();
        this.holder.manager.getEntry().firstPkgStart = this.holder.manager.getEntry().sendEnd;
    }
}
