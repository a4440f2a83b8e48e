/*
 * Wraps Apache DefaultHttpClient so that requests made on a thread with an active HttpEntryHolder
 * use this package's connection manager and redirect handler, which are tied to that thread's
 * HttpInformationEntry. The choice is made inside the two factory overrides, which the parent
 * calls when it first needs a manager or redirect handler. The check therefore runs once, at that
 * moment, and the result stays with the client. If no holder exists then, the parent's stock
 * objects are used, and later requests on that client are not traced through them.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.agent.annotation.TraceConstructor;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.netlog.HttpEntryHolder;

import org.apache.http.client.RedirectHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ClientConnectionManagerFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 *包装DefaultHttpClient，已初始化时使用包装的连接管理和重定向处理.
 */  
public class SNDefaultHttpClient extends DefaultHttpClient {
  /**赋值父构造函数.*/
  public SNDefaultHttpClient(HttpParams params) {
    super(params);
  }

  /**赋值父构造函数.*/
  public SNDefaultHttpClient(ClientConnectionManager conman, HttpParams params) {
    super(conman, params);
  }
  /**实例化，并包装本类进去.*/
  @TraceConstructor
  public static DefaultHttpClient init() {
  	return new SNDefaultHttpClient();
  }

  /**实例化，并包装本类进去.*/
  @TraceConstructor
  public static DefaultHttpClient init(HttpParams params) {
	return new SNDefaultHttpClient(params);
  }

  /**实例化，并包装本类进去.*/
  @TraceConstructor
  public static DefaultHttpClient init(ClientConnectionManager conman, HttpParams params) {
	return new SNDefaultHttpClient(conman, params);
  }
  
  /**空的构造函数，包装调用一下.*/
  public SNDefaultHttpClient(){
	// Passes null manager and params so the parent builds both on demand, with the manager coming
	// from createClientConnectionManager below.
	super(null,null);
  }

  /** 当前处理entry. */
  public HttpInformationEntry getEntry() {
      // Goes through getCurrent, so calling this on a thread with no holder registers a new, empty
      // holder for that thread.
      return HttpEntryHolder.getCurrent().getEntry();
  }

  /**如果没有被初始化，直接调用父类方法.*/
  @Override
  public ClientConnectionManager createClientConnectionManager() {
      // An absent holder means tracing has not been started on this thread, so the stock manager
      // is returned and none of the wrapping below happens.
      if (HttpEntryHolder.isAbsent()) {
          StatisticsLog.info("not init ...createClientConnectionManager");
          return super.createClientConnectionManager();
      }
      // Fresh registry with only plain http on 80 and https on 443 using the default SSL socket
      // factory; any schemes registered elsewhere are not carried over.
      SchemeRegistry registry = new SchemeRegistry();
      registry.register(
              new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
      registry.register(
              new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

      // 未指定ClientConnectionManagerFactory时使用SNSingleClientConnManager
      ClientConnectionManagerFactory factory = null;
      HttpParams params = getParams();

      // Lookup order is a factory object in the params first, then a factory class name, and only
      // when both are absent the SNSingleClientConnManager fallback.
      factory = (ClientConnectionManagerFactory)
          params.getParameter("http.connection-manager.factory-object");
      if (factory == null) {
          String className = (String)
              params.getParameter("http.connection-manager.factory-class-name");
          if (className != null) {
              try {
                  // The named class must have an accessible no-argument constructor; a missing
                  // class becomes IllegalStateException, and access or instantiation failures are
                  // rethrown as the matching Error types.
                  Class clazz = Class.forName(className);
                  factory = (ClientConnectionManagerFactory)clazz.newInstance();
              } catch (ClassNotFoundException ex) {
                  throw new IllegalStateException("Invalid class name: " + className);
              } catch (IllegalAccessException ex) {
                  throw new IllegalAccessError(ex.getMessage());
              } catch (InstantiationException ex) {
                  throw new InstantiationError(ex.getMessage());
              }
          }
      }
      // A configured factory gets the same params and the new registry, so its manager is not
      // wrapped by this package.
      return (factory != null) ?
          factory.newInstance(params, registry) :
          new SNSingleClientConnManager(getParams(), registry);
  }

  /**如果没有被初始化，直接调用父类方法.*/
  @Override
  public RedirectHandler createRedirectHandler() {
      if (HttpEntryHolder.isAbsent()) {
          StatisticsLog.info("not init ...createRedirectHandler");
          return super.createRedirectHandler();
      }
      // Hands itself to the handler so that redirect timing can be written to the current thread's
      // entry.
      return new SNRedirectHandler(this);
  }
}
