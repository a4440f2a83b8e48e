/*
 * Connection created by SNSingleClientConnOperator that reaches the operator's manager entry to
 * stamp when the request is written. The moment writing ends is also taken as the start of waiting
 * for the first response packet.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.io.IOException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.impl.conn.DefaultClientConnection;

/**
 * 重写连接相关的方法
 */
public final class SNSingleClientConnection extends DefaultClientConnection {

    /*
     * 创建该连接的连接操作器
     */
    final SNSingleClientConnOperator connectionOperator;

    /**
     * The operator is kept only to reach manager.getEntry(), which is looked up afresh on every
     * access rather than cached.
     */
    SNSingleClientConnection(SNSingleClientConnOperator connOperator) {
        super();
        this.connectionOperator = connOperator;
    }

    /*
     * 重写发送请求头部的方法,添加发送开始和结束的时间戳,同时获取发送完请求头部的时间就是开始接收第一个数据包的时间
     */
    @Override
    public void sendRequestHeader(final HttpRequest request) throws HttpException, IOException {
        // sendStart is taken before the header goes out, so the span covers the header write.
        this.connectionOperator.manager.getEntry().sendStart = StatisticsUtils.getCurrentTimeMillis();
        StatisticsLog.debugLog("--SCC--发送请求头----" + request.getRequestLine());
        super.sendRequestHeader(request);
        // For a request without a body these stamps are final, with firstPkgStart equal to
        // sendEnd.
        this.connectionOperator.manager.getEntry().sendEnd = StatisticsUtils.getCurrentTimeMillis();
        // 添加接收第一个数据包的时间就是发送头部结束的时间
        this.connectionOperator.manager.getEntry().firstPkgStart =
                connectionOperator.manager.getEntry().sendEnd;
    }

    /*
     * 重写发送请求实体的方法,添加发送结束的时间戳
     */
    @Override
    public void sendRequestEntity(HttpEntityEnclosingRequest request) throws HttpException, IOException {
        StatisticsLog.debugLog("--SCC--发送请求实体----开始");
        super.sendRequestEntity(request);
        StatisticsLog.debugLog("--SCC--发送请求实体----结束，向流写完数据 ");
        // For a request with a body this runs after sendRequestHeader and overwrites sendEnd and
        // firstPkgStart, while sendStart keeps the header value. Example: header starts at 100 and
        // ends at 105, body ends at 180, giving sendStart 100, sendEnd 180 and firstPkgStart 180.
        this.connectionOperator.manager.getEntry().sendEnd = StatisticsUtils.getCurrentTimeMillis();
        // 添加接收第一个数据包的时间就是发送实体结束的时间
        this.connectionOperator.manager.getEntry().firstPkgStart =
                this.connectionOperator.manager.getEntry().sendEnd;
    }
}
