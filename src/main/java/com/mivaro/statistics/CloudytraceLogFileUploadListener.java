/*
 * Defines the upload-result callback, a table of result codes with Chinese messages, and a default
 * listener that logs the received code as an error. Codes below 100 mean success or deferral, 1xx
 * codes describe problems with the log files, and 2xx codes mean zip, write or delete failures.
 */
package com.mivaro.statistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.tools.StatisticsLog;

/**
 * 日志文件上传结果 
 */

public interface CloudytraceLogFileUploadListener {

	/** 日志上传回调接口
	 */
	void getUploadLogFileResult(int resultCode);

	public enum UploadLogFileResult {

		SUCCESS(0,"上传成功"),
		ZIP_SUCCESS(1,"压缩成功"),
		UPLOAD_IT_LATER(2,"当前环境不符合上传条件"),
		EMPTY_DIRECTORY(101,"目录为空"),
		FILE_NO_EXIST(102,"文件不存在"),
		LOG_FILE_TOO_LARGE(103,"文件过大"),
		ZIP_FAILED(201,"压缩失败"),
		ZIP_TOO_LARGE(202,"压缩文件过大"),
		PACKAGE_WRITE_FAILED(203,"pageInfo写入失败"),
		DELETE_FAILED(204,"删除失败");
		
		public static ChangeQuickRedirect changeQuickRedirect;
		private int code;
		private String msg;

		private UploadLogFileResult(int code,String msg) {
			this.code = code;
			this.msg = msg;
		}
		public final int getCode() {
			return code;
		}
		public final String getMsg() {
			return msg;
		}

	}

	public static class CloudytraceSimpleLogFileUploadListener implements
			CloudytraceLogFileUploadListener {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void getUploadLogFileResult(int resultCode) {
			if (PatchProxy.proxy(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, 20772,
					new Class[]{int.class}, Void.TYPE).isSupported) {
				return;
			}
			// Every code is logged at error level, SUCCESS included, and only the number appears;
			// getMsg on the matching constant gives the text.
			StatisticsLog.logError("日志上传结果回调："+resultCode);
		}
		
	}

}
