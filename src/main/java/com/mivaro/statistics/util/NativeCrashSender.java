/*
 * Uploads native crash files saved on the device and deletes each one that is sent successfully.
 * sendNativeCrashData lists the directory named by NativeCrashHandler and reads each file fully as
 * text. It wraps the text in a ReportInfo keyed by the file's formatted modification time and
 * passes it to DataChecker.send after configuring DataChecker from StatisticsService. Files that
 * fail to read or send stay on disk for a later call.
 */
package com.mivaro.statistics.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.beans.ReportInfo;
import com.mivaro.statistics.funtion.NativeCrashHandler;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.upload.DataChecker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/*
Native Crash日志发送处理类
*/
public final class NativeCrashSender {

    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 发送本地保存的Native Crash文件，发送成功的文件会被删除
	 *
	 * @return 始终返回true
	 */
	public static boolean sendNativeCrashData(String url, Context context, String deviceId) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, context, deviceId}, null, changeQuickRedirect, true, 21030, new Class[]{String.class, Context.class, String.class}, Boolean.TYPE);
		if (patchProxyResult.isSupported) {
			return ((Boolean) patchProxyResult.result).booleanValue();
		}
		// A missing directory means there is nothing to send, and the method still returns true.
		File file = new File(NativeCrashHandler.getNativeDirectoryName(context));
		if (file.exists()) {
			File[] listFiles = file.listFiles();
			int length = listFiles.length;
			int i = 0;
			while (i < length) {
				File crashFile = listFiles[i];
				// The crash time comes from the file's modification time, not from its content.
				String formatTimeWithOffset = StatisticsUtils.formatTimeWithOffset(crashFile.lastModified());
				FileReader fileReader = null;
				String content;
				try {
					fileReader = new FileReader(crashFile);
					StringBuffer stringBuffer = new StringBuffer();
					// Reads in 500-char chunks until read returns -1 at the end of the file;
					// FileReader decodes with the platform default charset.
					char[] buffer = new char[500];
					while (true) {
						int read = fileReader.read(buffer);
						if (read <= 0) {
							break;
						}
						stringBuffer.append(buffer, 0, read);
					}
					content = stringBuffer.toString();
					fileReader.close();
				} catch (FileNotFoundException e) {
					StatisticsLog.logError("sendNativeCrashData error : file not found!");
					// An unreadable file is skipped and kept for a later call; the remaining files
					// are still sent.
					i++;
					continue;
				} catch (IOException e) {
					StatisticsLog.logError("sendNativeCrashData error :IOException!");
					i++;
					continue;
				} finally {
					if (fileReader != null) {
						try {
							fileReader.close();
						} catch (IOException unused) {
						}
					}
				}
				StringBuffer crashLine = new StringBuffer();
				crashLine.append(formatTimeWithOffset);
				crashLine.append('|');
				crashLine.append(StatisticsUtils.encodeBase64(content));
				ReportInfo reportInfo = new ReportInfo();
				// The log id holds the formatted time, and the appName field carries the Base64 of
				// the whole crash text.
				reportInfo.setLogId(formatTimeWithOffset);
				reportInfo.setAppName(StatisticsUtils.encodeBase64(content));
				// DataChecker is configured again before each send with the current closeButton
				// value of the StatisticsService singleton.
				DataChecker.configure(StatisticsService.getInstance().closeButton);
				// Every occurrence of the text null is removed from the report string before
				// sending; a file is deleted only when send returns true, otherwise it is tried
				// again on a later call.
				if (DataChecker.send(url, reportInfo.toString().replace("null", ""), deviceId)) {
					crashFile.delete();
				}
				i++;
			}
		}
		// True is returned whatever happened to the individual files, so the result does not show
		// whether any send succeeded.
		return true;
	}
}
