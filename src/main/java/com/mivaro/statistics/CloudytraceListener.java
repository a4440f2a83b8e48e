/*
 * Declares the callback that reports how sampling rules were obtained, an enum of its result
 * codes, and a default implementation that only writes the result to the debug log. Each call
 * carries a code, a message and two flags, one for urgent logs and one for non-urgent logs.
 */
package com.mivaro.statistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.tools.StatisticsLog;

public interface CloudytraceListener {

	/** 客户端主动触发向服务器采样率对象回调接口

	 * @param resultCode 详见 CloudytraceListenerResult的code
	 * @param nSampleRate 日志级别为非急时的采样率
	 * @param ISampleRate 日志级别为急时的采样率
	 */
	void getCustomSamplineRule(int resultCode,String msg,boolean nSampleRate,boolean ISampleRate);
	
	/**
	 * CloudytraceListener回调错误码表
	 */
	public enum CloudytraceListenerResult {

		SUCCESS(0), // 服务端变更使用新采样率
		
		FAILED(1); //使用本地保存采样率

		public static ChangeQuickRedirect changeQuickRedirect;

		private int code;

		private CloudytraceListenerResult(int code) {
			this.code = code;
		}

		public final int getCode() {
			return code;
		}
		
	}	
	
	public static class CloudytraceSimpleListener implements CloudytraceListener {
		public static ChangeQuickRedirect changeQuickRedirect;

		/*采样率获取回调：服务端变更使用新采样率或使用本地保存采样率*/
		@Override
		public void getCustomSamplineRule(int resultCode, String msg,
				boolean nSampleRate, boolean ISampleRate) {
			// The boolean flags are boxed as Byte 1 or 0 in the patch argument array, while the
			// Class array still lists boolean.class.
			if (PatchProxy.proxy(new Object[]{new Integer(resultCode), msg, new Byte(nSampleRate ? (byte) 1 : (byte) 0),
					new Byte(ISampleRate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20764,
					new Class[]{int.class, String.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
				return;
			}
			// Code 1 prints the locally saved label and every other code prints the server label;
			// msg is not logged.
			StatisticsLog.debugLog("采样率获取回调结果： resultCode "+resultCode+" ---->"
							 +(resultCode==1? "本地之前保存":"服务端请求")
							 +" 日志急时采样率:"+ISampleRate
							 +" 非急时采样率："+nSampleRate					 
					);
		}

	}	
}
