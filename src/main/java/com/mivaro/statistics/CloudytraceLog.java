package com.mivaro.statistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.tools.BoundedCache;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * Static logging facade. Every level records a formatted line in the shared userLogs cache. It
 * writes to logcat only when StatisticsLog.enabled is set.
 */
public final class CloudytraceLog {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**用户日志Bounded Cache，最大大小为1000行日志*/
	private static BoundedCache<String> userLogs=new BoundedCache<String>(1000);
	
	/**
	 * Send a [DEBUG]/[Level-3] log message for code instrument and debug
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The debug message to send
	 */
	public static void d(String tag, String msg) {
		// A supporting Robust patch replaces the whole body, so neither the cache nor logcat is
		// written here.
		if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 20765,
				new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		
		//1.记录用户打印日志
		getUserLog().add(getLogMsg("D",tag, msg));
		
		//2.用户输出打印日志
		if(StatisticsLog.enabled)
			android.util.Log.d(tag, msg);
	}

	/**
	 * Send an [ERROR]/[Level-6] log message. You can known the current error
	 * location for debug.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The error message to send
	 */
	public static void e(String tag, String msg) {
		if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 20766,
				new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		//1.记录用户打印日志
		getUserLog().add(getLogMsg("E",tag, msg));
		
		//2.用户输出打印日志
		if(StatisticsLog.enabled)
			android.util.Log.e(tag, msg);
	}
	
	/**
	 * Send an [INFO]/[Level-4] log message. You can show some important info or
	 * status of the current environment
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The info message to send
	 */
	public static void i(String tag, String msg) {
		if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 20767,
				new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// 1.记录用户打印日志
		getUserLog().add(getLogMsg("I",tag, msg));

		// 2.用户输出打印日志
		if (StatisticsLog.enabled)
			android.util.Log.i(tag, msg);
	}    
	
	/**
	 * Send a [VERBOSE]/[Level-2] log message. You can log almost anything here
	 * , because it's the lowest log level.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The verbose message to send
	 */
	public static void v(String tag, String msg) {
		if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 20768,
				new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		//1.记录用户打印日志
		getUserLog().add(getLogMsg("V",tag, msg));

		//2.用户输出打印日志
		if(StatisticsLog.enabled)
			android.util.Log.v(tag, msg);
	}

	/**
	 * Send a [WARN]/[Level-5] log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The warn message to send
	 */
	public static void w(String tag, String msg) {
		if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 20769,
				new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		
		//1.记录用户打印日志
		getUserLog().add(getLogMsg("W",tag, msg));
		
		//2.用户输出打印日志
		if(StatisticsLog.enabled)
			android.util.Log.w(tag, msg);
	}
	
	/**
	 * Send a [ASSERT]/[Level-7] log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The wtf message to send
	 */
	public static void wtf(String tag, String msg) {
		// The cached line uses the level "WTF", not a single letter like the other levels.
		if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 20770,
				new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		
		//1.记录用户打印日志
		getUserLog().add(getLogMsg("WTF",tag, msg));
		
		//2.用户输出打印日志
		if(StatisticsLog.enabled)
			android.util.Log.wtf(tag, msg);
	}
	
	/**
	 * 日志格式化输出
	 */
	public static String getLogMsg(String level,String tag,String msg){
		// Every level method formats through this, so a patch here changes all cached lines.
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{level, tag, msg}, null, changeQuickRedirect, true, 20771,
				new Class[]{String.class, String.class, String.class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		// Example: level "D", tag "Net" and msg "ok" in process 4321 give "<current
		// date-time>(4321) D/Net ok".
		StringBuffer sb=new StringBuffer();
		
		// StringBuffer appends a null tag or msg as the text "null", so null input does not throw
		// here.
		sb.append(StatisticsUtils.getCurrentDateTime())
		.append("(").append(android.os.Process.myPid()).append(") ")
		.append(level).append('/').append(tag).append(" ")
		.append(msg);
		
		return sb.toString();
	}
	
	/**
	 * 返回日志文件打印所有记录
	 */
	public static BoundedCache<String>  getUserLog(){
	    // Returns the live shared cache, not a copy, so changes made through it affect every later
	    // caller.
	    return CloudytraceLog.userLogs;
	}
	
}
