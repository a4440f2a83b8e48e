/*
 * Reads a whole text file, either from a filesystem path or from the app's assets, into a String.
 * It returns null when the source is missing or a read fails. Both methods collect all bytes in
 * memory and decode them only at the end, so a multi-byte character split across two 1024-byte
 * reads stays intact.
 */
package com.mivaro.service.ebuy.utils.chanelUtil;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 本地文件及assets文件夹下的txt文件读取
 * 
 * 
 */
public class TxtUtils {
	private final static String TAG = "TxtUtils";

	/**
	 * 获取文件内容
	 */
	public static String getTxtFileContent(Context context, String path) {
		File file = new File(path);
		// Checked up front so that a missing file returns null without anything being logged.
		if (!file.exists()) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		// buffer为读取文件时的缓存

		InputStream fis = null;
		try {
			fis = new FileInputStream(file);
			int nRead = 0;
			while ((nRead = fis.read(buffer)) != -1) {
				// 每次读取文件内容
				baos.write(buffer, 0, nRead);
			}
			// Decodes the collected bytes with the platform default charset.
			String txt = baos.toString();
			return txt;
		} catch (IOException e) {
			SuningLog.d(TAG, e.getMessage());
		} finally {
			try {
				baos.close();
				if (fis != null) {
					fis.close();
				}
			} catch (IOException ex) {
				SuningLog.d(TAG, ex.getMessage());
			}
		}
		return null;
	}

	/**
	 * 获取assets文件内容
	 */
	public static String getAssetsFileContent(Context context, String assetTxtFileName) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		// buffer为读取文件时的缓存

		InputStream fis = null;
		try {
			// A missing asset makes open throw an IOException, which is logged, and the method
			// then returns null.
			fis = context.getAssets().open(assetTxtFileName);
			int nRead = 0;
			while ((nRead = fis.read(buffer)) != -1) {
				// 每次读取文件内容
				baos.write(buffer, 0, nRead);
			}
			String txt = baos.toString();
			return txt;
		} catch (IOException e) {
			SuningLog.e(TAG, e);
		} finally {
			try {
				baos.close();
				if (fis != null) {
					fis.close();
				}
			} catch (IOException ex) {
				SuningLog.e(TAG, ex);
			}
		}
		return null;
	}
}
