/*
 * Times the phases of opening an HttpClient connection and writes the timestamps into the entry
 * returned by the owning manager's getEntry(). createConnection hands out SNSingleClientConnection
 * objects that keep a reference back to this operator, so while sending they reach the same
 * manager and entry. openConnection stamps the DNS lookup, the TCP connect and, for layered
 * schemes, the TLS handshake as separate steps. It tries each resolved address in turn. When
 * HttpEntryHolder.isAbsent() is true, openConnection defers wholly to the superclass and records
 * nothing.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.netlog.HttpEntryHolder;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import org.apache.http.HttpHost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * 重写连接相关的方法
 */
public final class SNSingleClientConnOperator extends DefaultClientConnectionOperator {

    /*
     * 所属的连接管理器
     */
    final SNSingleClientConnManager manager;

    /**
     * The scheme registry goes to the superclass, which exposes it as schemeRegistry for the
     * scheme lookup in openConnection.
     */
    SNSingleClientConnOperator(SNSingleClientConnManager manager, SchemeRegistry schreg) {
        super(schreg);
        this.manager = manager;
    }

    /**
     * 构建一个HttpConnection的实例
     */
    @Override
    public OperatedClientConnection createConnection() {
        // No HttpEntryHolder check is made here, so every connection built by this operator is the
        // timing subclass, even when openConnection takes the superclass path.
        return new SNSingleClientConnection(this);
    }

    /*
     * 重写执行socket连接操作的核心方法，添加获取DNS、connect、tsl握手完成的时间戳
     */
    @Override
    public void openConnection(final OperatedClientConnection conn, final HttpHost target,
                               final InetAddress local, final HttpContext context, final HttpParams params) throws IOException {
        // Without statistics set up, the superclass performs the whole connect, including its own
        // argument checks.
        if (HttpEntryHolder.isAbsent()) {
            StatisticsLog.info("not init ...SNSingleClientConnManager...createConnection");
            super.openConnection(conn, target, local, context, params);
            return;
        }
        if (conn == null) {
            throw new IllegalArgumentException("Connection must not be null.");
        }
        if (target == null) {
            throw new IllegalArgumentException("Target host must not be null.");
        }
        // local address may be null
        if (params == null) {
            throw new IllegalArgumentException("Parameters must not be null.");
        }
        if (conn.isOpen()) {
            throw new IllegalArgumentException("Connection must not be open.");
        }

        // The scheme's own factory picks the path. A LayeredSocketFactory (https, for example)
        // means a plain TCP connect first and a separate layering step afterwards, so connect and
        // handshake can be timed apart.
        final Scheme schm = schemeRegistry.getScheme(target.getSchemeName());
        final SocketFactory sf = schm.getSocketFactory();
        SocketFactory plain_sf;
        final LayeredSocketFactory layered_sf;

        if (sf instanceof LayeredSocketFactory) {
            // 反射取得 org.apache.http.impl.conn.DefaultClientConnectionOperator 的 staticPlainSocketFactory
            try {
                // The superclass keeps its plain factory in a private static field, so it is read
                // by reflection with a null instance. Any failure, such as a missing field, denied
                // access or a failed cast, falls back to a new PlainSocketFactory.
                Field plain_socket_factory_field = DefaultClientConnectionOperator.class
                        .getDeclaredField("staticPlainSocketFactory");
                plain_socket_factory_field.setAccessible(true);
                plain_sf = (org.apache.http.conn.scheme.PlainSocketFactory) plain_socket_factory_field.get(null);
            } catch (Exception e) {
                StatisticsLog.logFailure("--SCC--reflect staticPlainSocketFactory field failure, " + e.getMessage());
                // 获取反射字段失败则新建一个 PlainSocketFactory
                plain_sf = new org.apache.http.conn.scheme.PlainSocketFactory();
            }
            layered_sf = (LayeredSocketFactory) sf;
        } else {
            plain_sf = sf;
            layered_sf = null;
        }
        //获取dns起始时间
        StatisticsLog.debugLog("--SCC--DNS解析--开始--, " + target.getHostName());
        // Resolving here, instead of inside connectSocket, makes dnsStart and dnsEnd bracket only
        // the lookup. An unknown host throws UnknownHostException from getAllByName before any
        // connect is tried.
        manager.getEntry().dnsStart = StatisticsUtils.getCurrentTimeMillis();
        // 取得dns解析的结果,应该是数组的形式
        InetAddress[] iAddresses = InetAddress.getAllByName(target.getHostName());
        //获取dns结束时间
        manager.getEntry().dnsEnd = StatisticsUtils.getCurrentTimeMillis();
        StatisticsLog.debugLog("--SCC--DNS解析--结束--");
        // 遍历域名解析产生的ip,进行连网,连接上就结束循环
        for (int i = 0; i < iAddresses.length; i++) {
            // A fresh unconnected socket is made for each address, and opening() attaches it to
            // the connection before the connect starts.
            Socket sock = plain_sf.createSocket();
            conn.opening(sock, target);
            try {
                // 获取连网开始时间
                StatisticsLog.debugLog("--SCC--建链--开始--, " + iAddresses[i].getHostAddress());
                // connectStart is rewritten on every attempt, but connectEnd only on a successful
                // connect, so after fallbacks both describe the address that connected.
                manager.getEntry().connectStart = StatisticsUtils.getCurrentTimeMillis();
                // The literal IP string is passed, so the connect does not look the name up again.
                // resolvePort turns a missing port (-1) into the scheme default, and local port 0
                // lets the system choose.
                Socket connsock = plain_sf.connectSocket(sock, iAddresses[i].getHostAddress(),
                        schm.resolvePort(target.getPort()), local, 0, params);
                manager.getEntry().connectEnd = StatisticsUtils.getCurrentTimeMillis();
                StatisticsLog.debugLog("--SCC--建链--结束--");
                // A factory may return a socket other than the one passed in; the connection is
                // re-pointed at the live one.
                if (sock != connsock) {
                    sock = connsock;
                    conn.opening(sock, target);
                }
                prepareSocket(sock, context, params);
                //如果是ssl，就需要进行握手操作，这里就需要添加握手的时间
                if (layered_sf != null) {
                    StatisticsLog.debugLog("--SCC--TLS握手--开始--");
                    manager.getEntry().secureConnStart = StatisticsUtils.getCurrentTimeMillis();
                    // Layering over the connected socket runs the TLS handshake here. true makes
                    // closing the secure socket also close the plain socket beneath it.
                    Socket secure_sock = layered_sf.createSocket(sock, target.getHostName(),
                            schm.resolvePort(target.getPort()), true);
                    manager.getEntry().secureConnEnd = StatisticsUtils.getCurrentTimeMillis();
                    StatisticsLog.debugLog("--SCC--TLS握手--结束--");
                    if (secure_sock != sock) {
                        sock = secure_sock;
                        conn.opening(sock, target);
                    }
                    conn.openCompleted(sf.isSecure(sock), params);
                    return;
                } else {
                    conn.openCompleted(sf.isSecure(sock), params);
                    return;
                }
            } catch (SocketException ex) {
                // Only the failure of the last address ends the loop; earlier SocketExceptions
                // move on to the next address. Example: with three addresses where the first two
                // refuse, the third is tried. If it also fails, its exception is thrown as an
                // HttpHostConnectException, and a non-ConnectException cause is first rebuilt as a
                // ConnectException carrying the same message.
                if (i == iAddresses.length - 1) {
                    ConnectException e = null;
                    if (ex instanceof ConnectException) {
                        e = (ConnectException) ex;
                    } else {
                        e = new ConnectException(ex.getMessage());
                    }
                    throw new HttpHostConnectException(target, e);
                }
            } catch (org.apache.http.conn.ConnectTimeoutException ex) {
                // ConnectTimeoutException is not a SocketException, so it has its own catch with
                // the same try-next rule. Any other IOException, such as a failed TLS handshake,
                // leaves the loop at once.
                if (i == iAddresses.length - 1) {
                    throw ex;
                }
            }
        }
    }

}
