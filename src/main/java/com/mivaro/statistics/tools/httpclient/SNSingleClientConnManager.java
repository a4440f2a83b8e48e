/*
 * Single-connection manager whose only change is the connection operator: it supplies an
 * SNSingleClientConnOperator built with this manager and the scheme registry. It also exposes the
 * current thread's HttpInformationEntry.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.agent.annotation.TraceConstructor;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.netlog.HttpEntryHolder;

import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.HttpParams;

/**
 *使用{@link SingleClientConnManager}，返回包装的链接操作类.
 */
public class SNSingleClientConnManager extends SingleClientConnManager {
	/**    * 构造函数  .  */
	public SNSingleClientConnManager(HttpParams params, SchemeRegistry schreg) {
		super(params, schreg);
	}
	/**实例化，并包装本类进去.*/
    @TraceConstructor
    public static SingleClientConnManager init(HttpParams params,
            SchemeRegistry schreg) {
        // Returns the subclass typed as the base class, so callers holding a
        // SingleClientConnManager get the wrapped operator.
        return new SNSingleClientConnManager(params,schreg);
    }
	/** 当前处理entry. */
	 public HttpInformationEntry getEntry() {
	    // Creates and registers a holder for the calling thread if none exists yet.
	    return HttpEntryHolder.getCurrent().getEntry();
	  }	

	/** 返回包装的链接操作类.*/
	@Override
	public ClientConnectionOperator createConnectionOperator(SchemeRegistry sr) {
		// The parent obtains its operator through this method while it is being constructed, so
		// this override decides which operator every connection uses.
		return new SNSingleClientConnOperator(this, sr);
	}
}
