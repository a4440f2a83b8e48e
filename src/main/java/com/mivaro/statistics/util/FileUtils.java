/*
 * Static file helpers for the statistics code: recursive delete, overwriting and appending text
 * files, recursive listing sorted by age, size totals with or without limits, and choosing a cache
 * directory on external or internal storage. Each method first calls PatchProxy.proxy with
 * changeQuickRedirect and its own number; when that result reports isSupported, the result is
 * returned and the body below is skipped. The helpers share no state beyond that static field, so
 * they can be called in any order. Most failures are logged through StatisticsLog; only the
 * methods declaring throws let exceptions reach the caller.
 */
package com.mivaro.statistics.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.tools.StatisticsLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileUtils {

    /**
     * Static handle passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 删除文件或目录
	 */
	public static boolean deleteFile(File file) {
		// Null or missing input is logged and yields false; a plain file returns the result of its
		// own delete.
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 21008, new Class[]{File.class}, Boolean.TYPE);
		if (patchProxyResult.isSupported) {
			return ((Boolean) patchProxyResult.result).booleanValue();
		}
		if (file == null || !file.exists()) {
			StringBuilder sb = new StringBuilder();
			sb.append("该文件不存在，path:");
			sb.append(file == null ? "null" : file.getAbsolutePath());
			StatisticsLog.logError(sb.toString());
		} else if (file.isFile()) {
			return file.delete();
		} else if (file.isDirectory()) {
			// Children are deleted depth first and their results are ignored; the final delete of
			// the directory itself returns false if any child remained, because File.delete cannot
			// remove a non-empty directory.
			for (File child : file.listFiles()) {
				deleteFile(child);
			}
			return file.delete();
		}
		// Reached for null input, a missing path, or an existing path that is neither a file nor a
		// directory.
		return false;
	}

	/**
	 * 将字符串数据保存到文件中
	 */
	public static String writeStringToFile(String content, String dirPath, String fileName) throws IOException {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content, dirPath, fileName}, null, changeQuickRedirect, true, 21009, new Class[]{String.class, String.class, String.class}, String.class);
		if (patchProxyResult.isSupported) {
			return (String) patchProxyResult.result;
		}
		// Example: dirPath "/data/x" and fileName "a.txt" give "/data/x/a.txt" on Android, where
		// the separator is a slash.
		String filePath = dirPath + File.separator + fileName;
		RandomAccessFile randomAccessFile = null;
		try {
			File file = new File(filePath);
			// A new file gets its parent directories made first; an existing file is deleted so
			// that the content below replaces it rather than being appended.
			if (!file.exists()) {
				StatisticsLog.debug("Create the file:" + filePath);
				file.getParentFile().mkdirs();
			} else {
				file.delete();
			}
			file.createNewFile();
			// Mode rwd makes each write reach the storage device synchronously; because the file
			// was just created, its length is 0 and the seek goes to offset 0.
			randomAccessFile = new RandomAccessFile(file, "rwd");
			randomAccessFile.seek(file.length());
			// The bytes use the platform default charset; any IOException here propagates to the
			// caller, and the finally block still closes the file.
			randomAccessFile.write(content.getBytes());
			return file.getAbsolutePath();
		} finally {
			if (randomAccessFile != null) {
				randomAccessFile.close();
			}
		}
	}

	/**
	 * 按照时间顺序获取文件列表
	 */
	public static List<File> listFilesByTime(String dirPath) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dirPath}, null, changeQuickRedirect, true, 21010, new Class[]{String.class}, List.class);
		if (patchProxyResult.isSupported) {
			return (List) patchProxyResult.result;
		}
		// collectFiles fills this list in place and returns the same instance.
		List<File> arrayList = new ArrayList();
		List<File> collectFiles = collectFiles(dirPath, arrayList);
		// Sorts oldest first; Collections.sort is stable, so files with equal times keep their
		// collection order; a path that is not a directory yields an empty, unsorted list.
		if (collectFiles != null && collectFiles.size() > 0) {
			Collections.sort(collectFiles, new FileModifiedComparator());
		}
		return collectFiles;
	}

	/**
	 * 递归收集目录下的所有文件
	 */
	private static List<File> collectFiles(String dirPath, List<File> list) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dirPath, list}, null, changeQuickRedirect, true, 21011, new Class[]{String.class, List.class}, List.class);
		if (patchProxyResult.isSupported) {
			return (List) patchProxyResult.result;
		}
		File dir = new File(dirPath);
		// A path that is missing or not a directory adds nothing, and the list comes back
		// unchanged.
		if (dir.isDirectory()) {
			for (File file : dir.listFiles()) {
				// Subdirectories are descended into and only non-directory entries are added, so
				// directories never appear in the result; the order follows listFiles.
				if (file.isDirectory()) {
					collectFiles(file.getAbsolutePath(), list);
				} else {
					list.add(file);
				}
			}
		}
		return list;
	}

	/**
	 * 将字符串数据追加到文件中
	 */
	public static String appendStringToFile(String content, String filePath) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content, filePath}, null, changeQuickRedirect, true, 21012, new Class[]{String.class, String.class}, String.class);
		if (patchProxyResult.isSupported) {
			return (String) patchProxyResult.result;
		}
		RandomAccessFile randomAccessFile = null;
		try {
			File file = new File(filePath);
			// Only a missing file gets its parents and an empty file created; an existing file is
			// kept so that the write below lands after its current end.
			if (!file.exists()) {
				StatisticsLog.debug("Create the file:" + filePath);
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			randomAccessFile = new RandomAccessFile(file, "rwd");
			// Seeking to the current length makes this an append, and mode rwd pushes each write
			// to storage.
			randomAccessFile.seek(file.length());
			randomAccessFile.write(content.getBytes());
			return file.getAbsolutePath();
		} catch (Exception e) {
			StatisticsLog.logThrowable(e);
			return null;
		} finally {
			// A failure while closing is ignored so that the return value above stands.
			if (randomAccessFile != null) {
				try {
					randomAccessFile.close();
				} catch (IOException unused) {
				}
			}
		}
	}

	/**
	 * 递归计算目录下所有文件的总大小
	 */
	public static long getDirectorySize(File dir) throws Exception {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true, 21013, new Class[]{File.class}, Long.TYPE);
		if (patchProxyResult.isSupported) {
			return ((Long) patchProxyResult.result).longValue();
		}
		long totalSize = 0;
		// Recurses into subdirectories and adds the length of each file, with no limit on depth or
		// count. Example: a.txt of 10 bytes plus sub/b.txt of 5 bytes totals 15.
		for (File child : dir.listFiles()) {
			if (child.isDirectory()) {
				totalSize += getDirectorySize(child);
			} else {
				totalSize += child.length();
			}
		}
		return totalSize;
	}

	/**
	 * 计算目录大小，超过大小或文件个数限制时返回-1
	 */
	public static long getDirectorySizeLimited(File file, long maxSize, int maxCount) throws Exception {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file, new Long(maxSize), new Integer(maxCount)}, null, changeQuickRedirect, true, 21014, new Class[]{File.class, Long.TYPE, Integer.TYPE}, Long.TYPE);
		if (patchProxyResult.isSupported) {
			return ((Long) patchProxyResult.result).longValue();
		}
		// listFiles returns null for a path that is not a readable directory; that case counts as
		// size 0, not as over the limit.
		File[] listFiles = file.listFiles();
		if (listFiles == null) {
			StringBuilder sb = new StringBuilder();
			sb.append(file.getName());
			sb.append(" fileList is null");
			StatisticsLog.debug(sb.toString());
			return 0;
		}
		long totalSize = 0;
		// fileCount covers only the files directly in this directory; files in subdirectories add
		// to totalSize but not to this count, because each recursive call keeps its own count.
		int fileCount = 0;
		for (File child : listFiles) {
			if (child.isDirectory()) {
				// A -1 from a subdirectory means it already crossed a limit, so it is passed
				// straight up without adding anything.
				long directorySizeLimited = getDirectorySizeLimited(child, maxSize, maxCount);
				if (directorySizeLimited == -1) {
					return -1;
				}
				totalSize += directorySizeLimited;
			} else {
				totalSize += child.length();
				fileCount++;
			}
			// The check runs after every entry, so the scan stops at the first crossing. Example:
			// maxSize 100 with files of 60 and 50 bytes gives 60, then 110, and returns -1; with
			// maxCount 1, a second direct file returns -1 whatever the sizes.
			if (totalSize > maxSize || fileCount > maxCount) {
				StringBuilder sb2 = new StringBuilder();
				sb2.append("文件数量： ");
				sb2.append(fileCount);
				sb2.append(" 文件大小:");
				sb2.append(totalSize);
				sb2.append("超过阀值:大小");
				sb2.append(maxSize);
				sb2.append(" 个数：");
				sb2.append(fileCount);
				StatisticsLog.debug(sb2.toString());
				return -1;
			}
		}
		// Only reached when no entry crossed either limit, so the total is at most maxSize.
		return totalSize;
	}

	/**
	 * 获取缓存目录，优先使用外部存储，不可用时使用内部存储
	 */
	public static File getCacheDirectory(Context context, String dirName) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, dirName}, null, changeQuickRedirect, true, 21015, new Class[]{Context.class, String.class}, File.class);
		if (patchProxyResult.isSupported) {
			return (File) patchProxyResult.result;
		}
		File file = null;
		// "mounted" is the value of Environment.MEDIA_MOUNTED; any other storage state skips
		// straight to internal storage.
		if ("mounted".equals(Environment.getExternalStorageState())) {
			// A null or empty dirName picks the app's external cache directory; otherwise a named
			// directory under the app's external files area is used.
			if (TextUtils.isEmpty(dirName)) {
				file = context.getExternalCacheDir();
			} else {
				file = context.getExternalFilesDir(dirName);
			}
			// If the platform returned null, the path Android/data/<package>/cache/<dirName> under
			// the external storage root is built by hand instead.
			if (file == null) {
				StringBuilder sb = new StringBuilder();
				sb.append("Android/data/");
				sb.append(context.getPackageName());
				sb.append("/cache/");
				sb.append(dirName);
				file = new File(Environment.getExternalStorageDirectory(), sb.toString());
			}
			if (file == null) {
				StatisticsLog.logError("getExternalDirectory fail ,the reason is sdCard unknown exception !");
			} else if (!file.exists() && !file.mkdirs()) {
				StatisticsLog.logError("getExternalDirectory fail ,the reason is make directory fail !");
			}
		} else {
			StatisticsLog.logError("getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
		}
		// Internal storage is used only when no external File object was obtained: the cache dir
		// for an empty dirName, otherwise a subdirectory of the files dir.
		if (file == null) {
			if (TextUtils.isEmpty(dirName)) {
				file = context.getCacheDir();
			} else {
				file = new File(context.getFilesDir(), dirName);
			}
			if (!file.exists() && !file.mkdirs()) {
				StatisticsLog.logError("getInternalDirectory fail ,the reason is make directory fail !");
			}
		}
		// This final check covers both branches; the File is returned even when every mkdirs
		// failed, in which case it may not exist.
		if (file == null) {
			StatisticsLog.logError("getCacheDirectory fail ,the reason is mobile phone unknown exception !");
		} else if (!file.exists() && !file.mkdirs()) {
			StatisticsLog.logError("getCacheDirectory fail ,the reason is make directory fail !");
		}
		return file;
	}

}
