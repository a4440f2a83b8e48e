package com.mivaro.statistics.tools;

import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.beans.SocketCollectInformationEntry;
import com.mivaro.statistics.beans.SocketConnectionEntry;
import com.mivaro.statistics.tools.socket.TracingInputStream;
import com.mivaro.statistics.tools.socket.TracingOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Socket monitoring: the app's socket stream calls are replaced by these, which wrap the streams so
 * every read and write is measured, and failures are recorded against the connection. Records go
 * to SNInstrumentation.mSocketList when the socket sampling rate keeps them.
 */
public class SocketInstrumentation {

    @ReplaceCallSite
    public static InputStream getInputStream(Socket socket) throws IOException {
        SocketConnectionEntry info = connectionOf(socket);
        try {
            return new TracingInputStream(socket.getInputStream(), info, info.getAddress());
        } catch (IOException e) {
            collectException(e, info);
            throw e;
        }
    }

    @ReplaceCallSite
    public static OutputStream getOutputStream(Socket socket) throws IOException {
        SocketConnectionEntry info = connectionOf(socket);
        try {
            return new TracingOutputStream(socket.getOutputStream(), info, info.getAddress());
        } catch (IOException e) {
            collectException(e, info);
            throw e;
        }
    }

    private static SocketConnectionEntry connectionOf(Socket socket) {
        String host = socket.getInetAddress() == null ? "" : socket.getInetAddress().getHostAddress();
        SocketConnectionEntry info = new SocketConnectionEntry(host, socket.getPort());
        add(info);
        return info;
    }

    public static void collectException(Exception e, SocketConnectionEntry info) {
        if (info == null) {
            return;
        }
        SocketConnectionEntry failure = new SocketConnectionEntry(info.getHost(), info.getPort());
        failure.setException(StatisticsUtils.getExceptionCode(e), String.valueOf(e));
        add(failure);
    }

    public static void syncList(SocketCollectInformationEntry entry) {
        add(entry);
    }

    private static void add(Object entry) {
        if (!StatisticsUtils.shouldCollectSocketData()) {
            return;
        }
        int size;
        synchronized (SNInstrumentation.mSocketList) {
            SNInstrumentation.mSocketList.add((com.mivaro.statistics.beans.PerfMetricsSource) entry);
            size = SNInstrumentation.mSocketList.size();
        }
        if (size > 100 && StatisticsService.getInstance().getHandler() != null) {
            StatisticsService.getInstance().getHandler().sendEmptyMessage(StatisticsService.MSG_FLUSH_ALL);
        }
    }
}
