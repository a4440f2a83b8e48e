/*
 * Pooled, thread-safe counterpart of SNSingleClientConnManager: it swaps in an
 * SNThreadSafeClientConnOperator and exposes the calling thread's HttpInformationEntry. Because
 * the entry lookup is per thread, connections used from different threads record into different
 * entries.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.agent.annotation.TraceConstructor;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.netlog.HttpEntryHolder;

import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * 包装{@link ThreadSafeClientConnManager}，返回包装的链接操作类.
 */
public class SNThreadSafeClientConnManager extends ThreadSafeClientConnManager {

	/**    * 构造函数  */
    public SNThreadSafeClientConnManager(HttpParams params,
            SchemeRegistry schreg) {
        super(params,schreg);
    }
    /**实例化，并包装本类进去.*/
    @TraceConstructor
    public static ThreadSafeClientConnManager init(HttpParams params,SchemeRegistry schreg) {
      // Static factory returning the subclass typed as ThreadSafeClientConnManager.
      return new SNThreadSafeClientConnManager(params,schreg);
    }
    /**返回当前处理entry.*/
	 public HttpInformationEntry getEntry() {
		    // Creates and registers a holder for the calling thread if it has none.
		    return HttpEntryHolder.getCurrent().getEntry();
		  }	

    /**
     * Called by the parent during construction, and passes this manager to the operator it
     * returns.
     */
    @Override
    public ClientConnectionOperator createConnectionOperator(final SchemeRegistry sr) {
        return new SNThreadSafeClientConnOperator(this, sr);
    }

}
