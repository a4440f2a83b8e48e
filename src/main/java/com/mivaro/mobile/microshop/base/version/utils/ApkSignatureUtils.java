/*
 * Gets the SHA1-Digest-Manifest value from an APK's signature file. getSha1Fingerprint sets a
 * shared static extraction directory under the download APK directory and checks that
 * PackageManager can parse the archive. It then extracts the META-INF signature files into that
 * directory, first by name through ZipFile and, if that fails, by a streaming ZipInputStream pass.
 * The .SF file is then located, scanned for its first line with the digest key, and returned with
 * the key stripped. The public lookup helpers read the shared static directory as it stands, so
 * they depend on getSha1Fingerprint having set it.
 */
package com.mivaro.mobile.microshop.base.version.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mivaro.mobile.download.util.DownloadFileUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.utils.FileOperationUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * [APK签名 - 读取CERT.SF中的SHA1-Digest-Manifest]
 */
public class ApkSignatureUtils {

	
	
	/**
	 * Extraction root shared by all methods. It is set once, on the first getSha1Fingerprint call,
	 * and then reused, so each fingerprint request overwrites the same directory.
	 */
	private static String metaInfDir;
	
	/**
	 * Returns null for an empty path or an archive PackageManager cannot parse. Otherwise it
	 * passes on readManifestSha1's result, which is null when extraction or lookup fails and empty
	 * when the .SF file has no digest line.
	 */
	public static String getSha1Fingerprint(Context context, String apkPath) 
	{
		
		if(TextUtils.isEmpty(apkPath)){
			return null;
		}
		
		// The trailing slash matters, because later code appends "META-INF/..." directly to this
		// string.
		if(TextUtils.isEmpty(metaInfDir)){
			metaInfDir = DownloadFileUtils.getApkDir(context)+"UNZIP_META_INF/";
		}
		
		boolean isAPKLegal =  isApkLegal(context, apkPath);
		SuningLog.d("Alex", "-- getSHA1Fingerprint ---isAPKLegal-:"+isAPKLegal);
		return isAPKLegal ? readManifestSha1(apkPath) : null;
	}

	/**
	 * Any exception from parsing counts the same as a null PackageInfo, and both mean the archive
	 * is rejected.
	 */
	private static boolean isApkLegal(Context context,String filePath)
	{
		PackageInfo packageInfo=null;
		try {
			packageInfo = context.getPackageManager().getPackageArchiveInfo(filePath,PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			packageInfo = null;
		}
		return packageInfo != null ? true : false;
	}

	private static String readManifestSha1(String apkPath) {
		// Extraction must succeed before the .SF lookup, because the lookup only reads files
		// already written to metaInfDir.
		return hasSha1Fingerprints(apkPath) ? extractManifestSha1(apkPath) : null;
	}

	private static String extractManifestSha1(String filePath) {
		
        // 将生成的certSFPath文件中的SHA1-Digest-Manifest内容取出来
    	String certSFPath = findCertSfPath(filePath);
    	// The result is null when no .SF path was found, and an empty string when the file has no
    	// matching line.
    	String content = readLineWithPrefix(certSFPath,"SHA1-Digest-Manifest");
    	
    	if(content!=null){
    		SuningLog.d("Alex"+"-- content.replace-before-:"+content);
    		// Only the key and colon are removed, so the line "SHA1-Digest-Manifest: abc=" becomes
    		// " abc=" with its leading space kept.
    		content = content.replace("SHA1-Digest-Manifest:", "");
    		SuningLog.d("Alex"+"-- content.replace--after-:"+content);
    	}
    	
    	return content;
	}
	
	/**
	 * 读取文件中第一个以prefix为前缀的行的内容，找不到时返回空字符串
	 * 
	 * @param certSfPath
	 * @param prefix
	 * @return
	 */
	private static String readLineWithPrefix(String certSfPath,String prefix) {
		// A missing path gives null, unlike an unreadable file or a missing line, which both give
		// the empty string set below.
		if (TextUtils.isEmpty(certSfPath)) {
			return null;
		}
		
		String certSFLine = "";
		File ff = new File(certSfPath);
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		
		try {
			fis = new FileInputStream(ff);
			isr = new InputStreamReader(fis);
			br = new BufferedReader(isr);

			String line = null;
			// Stops at the first matching line, so later lines with the same prefix are ignored.
			// The reader uses the platform default charset.
			while (null != (line = br.readLine())) {
				if (line.startsWith(prefix)) {
					certSFLine = line;
					break;
				}
			}

			SuningLog.d(certSFLine);

		} catch (FileNotFoundException e1) {
			SuningLog.d("找不到指定文件");
		} catch (IOException e) {
			SuningLog.d("读取文件失败");
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (isr != null) {
					isr.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				SuningLog.e("SignUtility", e);
			}
		}
		return certSFLine;
	}
	
	/**
	 * 查找确认的CERTSF文件位置
	 * 
	 * @param filePath
	 * @return
	 */
	public static String findCertSfPath(String filePath) 
	{

		// 从已经解压的源文件中读取CERTSF信息
		String CERTSFPath = metaInfDir+"META-INF/CERT.SF";;
		
		// The exact CERT.SF name is preferred. Any other .SF file is used only when it is absent.
		if (new File(CERTSFPath).exists()) 
		{
			return CERTSFPath;
		}

		// 在解压目录中按后缀查找.SF文件
		CERTSFPath = findSignatureFile(filePath, 1000);
		
		return CERTSFPath;
	}
	
	/**
	 * 查找确认的使用了指定类型文件
	 * 
	 * @param filePath
	 * @param SignatureFileType 1000: .SF, 1001: .MF, 1002: .RSA
	 * @return
	 */
	public static String findSignatureFile(String filePath, int SignatureFileType) {
		
		// Returns null when the APK itself is gone, even if files extracted earlier still exist.
		if(!(new File(filePath)).exists())
		{
			return null;
		}
		
		
		// 从已经解压的源文件中读取CERTRSA或者CERTSF信息
		String suffix;
		// Codes 1000, 1001 and 1002 select .SF, .MF and .RSA. Any other code leaves the suffix
		// null, so every file is skipped and null is returned.
		if (SignatureFileType == 1000) { // CERT.SF
			suffix = ".SF";
		} else if (SignatureFileType == 1001) { // MANIFEST.MF
			suffix = ".MF";
		} else if (SignatureFileType == 1002) { // CERT.RSA
			suffix = ".RSA";
		} else {
			suffix = null;
		}
		String metaInfDict = metaInfDir+"META-INF";
		File ff = new File(metaInfDict);
		if (ff.isDirectory()) {
			// The first file whose path ends with the suffix wins. File.listFiles gives no
			// ordering guarantee, so with several matches the choice is not fixed.
			for (File f : ff.listFiles()) {
				if (f == null || suffix == null) {
					continue;
				}
				if (f.getAbsolutePath().endsWith(suffix)) {
					return f.getAbsolutePath();
				}
			}
		}
		return null;
	}
	
	private static boolean hasSha1Fingerprints(String filePath) 
	{
		if(!(new File(filePath)).exists())
		{
			return false;
		}
		
		// Extraction by name is tried first. unzipMetaInf runs only when it returns false, and it
		// clears the directory again before writing.
		boolean isExtractMETAINFFiles = extractMetaInfFiles(filePath, metaInfDir);
		SuningLog.d("---readSha1Fingerprints--"+isExtractMETAINFFiles);
		if(!isExtractMETAINFFiles)
		{
			SuningLog.d("---readSha1Fingerprints-unzipMetaInf-");
			return unzipMetaInf(filePath, metaInfDir);
		}
		
		return true;
	}
	
	/**
	 * 解压APK开头连续的META-INF文件，遇到目录或其他文件即停止，最多解压3个
	 * 
	 * @param filePath
	 * @param unZipDir
	 * @return
	 */
	public static boolean unzipMetaInf(String filePath, String unZipDir) {
		
		// Collects the distinct extracted entry names so the loop can stop after three.
		HashSet<String> setName = new HashSet<String>();

		File ff = new File(filePath);
		if (!ff.exists()) {
			return false;
		}

		ZipInputStream inZip = null;
		OutputStream out = null;
		SuningLog.d("--unZipDir--:"+unZipDir);
		File unZipFile = new File(unZipDir);
		if (unZipFile.exists()) {
			// Wipes earlier output so that files from a previous APK cannot be found by the .SF
			// lookup.
			FileOperationUtils.deleteFolder(unZipDir);
		}
		unZipFile.mkdirs();
		try {
			inZip = new ZipInputStream(new FileInputStream(ff));
			ZipEntry zipEntry;
			String szName = "";
			// Entries are read in stream order. The first directory entry or non-META-INF entry
			// ends the scan, so only the META-INF files at the front of the archive are extracted.
			while ((zipEntry = inZip.getNextEntry()) != null) {
				szName = zipEntry.getName();

				if (zipEntry.isDirectory()) {
					break;
				} else {
					if (szName.startsWith("META-INF")) {
						File target = new File(unZipDir, szName);
						// Canonical paths reject names such as "META-INF/../../x" that resolve
						// outside unZipDir. The IOException thrown here is caught below and makes
						// the method return false.
						if (!isInsideDir(unZipFile, target)) {
							throw new IOException("Zip entry outside target dir: " + szName);
						}
						SuningLog.d("--target.getParentFile--:"+target.getParentFile().getAbsolutePath());
						if (!target.getParentFile().exists()) {
							target.getParentFile().mkdirs();
						}

						out = new BufferedOutputStream(
								new FileOutputStream(target));
						byte[] buffer = new byte[10240];
						int readLen = 0;
						while ((readLen = inZip.read(buffer, 0, buffer.length)) != -1) {
							out.write(buffer, 0, readLen);
						}

						out.flush();
						out.close();
						setName.add(szName);
						// CERT.SF, CERT.RSA, MANIFEST.MF
						if (setName.size() == 3) {
							break;
						}
						inZip.closeEntry();
					} else {
						break;
					}
				}
			}
			inZip.close();
			// Reports success even if no entry was extracted, for example when the first entry is
			// a directory.
			return true;

		} catch (IOException e) {
			SuningLog.e("SignUtility", e);
		} finally {
			FileOperationUtils.closeQuietly(out);
			FileOperationUtils.closeQuietly(inZip);
		}

		return false;
	}
	
	/**
	 * The separator is appended so that "/data/dirX/f" does not pass as being inside "/data/dir"
	 * through a plain prefix match.
	 */
	private static boolean isInsideDir(File dir, File target) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return target.getCanonicalPath().startsWith(base);
	}
	
	private static boolean extractMetaInfFiles(String filePath, String unZipDir) 
	{
		if(!(new File(filePath)).exists())
		{
			return false;
		}
		
		File unZipFile = new File(unZipDir);
		// An existing directory is deleted and not recreated here. The parent mkdirs call in the
		// loop recreates the path for each written file.
		if (unZipFile.exists()) {
			FileOperationUtils.deleteFolder(unZipDir);
		}else{
			unZipFile.mkdirs();
		}
		
		// All three names are required. The first missing or failing entry returns false, and
		// files already written stay on disk.
		ArrayList<String> certList = new ArrayList<String>();
		certList.add("CERT.RSA");
		certList.add("CERT.SF");
		certList.add("MANIFEST.MF");

		for(String certFile : certList)
		{
			InputStream in = null;
			FileOutputStream outputStream = null;
			try {
				in = openZipEntry(filePath,"META-INF/"+certFile);
				if (in==null) {
					return false;
				}
				// Deleting an existing output file first means a shorter entry never leaves old
				// trailing bytes behind.
				String certOutputDir = unZipDir+"META-INF/"+certFile;
				File certOutputFile = new File(certOutputDir);
				if (certOutputFile.exists()) {
					certOutputFile.delete();
				}
				
				if(!certOutputFile.getParentFile().exists())
				{
					certOutputFile.getParentFile().mkdirs();
				}
				
				outputStream = new FileOutputStream(certOutputDir);
				byte[] bs = new byte[1024];
				int size = -1;
				while ((size = in.read(bs)) != -1) {
					outputStream.write(bs, 0, size);
				}
				outputStream.flush();
				
				in.close();
				outputStream.close();
			} catch (Exception e) {
				SuningLog.e("SignUtility", e);
				return false;
			} finally {
				FileOperationUtils.closeQuietly(in);
				FileOperationUtils.closeQuietly(outputStream);
			}
			
		}
		
		return true;
	}
	
	/**
	 * 使用ZipFile提取其中的一个ZipEntry，然后返回一个InputStream
	 * 
	 * @param apk
	 * @param zipName
	 * @return
	 * @throws Exception
	 */
	private static InputStream openZipEntry(String apk, String zipName)
			throws Exception {
		// On a hit, the ZipFile stays open as long as the returned stream does. The wrapper closes
		// it together with the stream, so the caller must close the stream. On a miss, it is
		// closed here at once.
		final ZipFile zipFile = new ZipFile(apk);
		ZipEntry zipEntry = zipFile.getEntry(zipName);
		if (zipEntry != null) {
			return new FilterInputStream(zipFile.getInputStream(zipEntry)) {
				@Override
				public void close() throws IOException {
					try {
						super.close();
					} finally {
						zipFile.close();
					}
				}
			};
		} else {
			// not found
			zipFile.close();
			return null;
		}
	}

}
