/*
 * Loads images over the network, from files and from streams, and stores them on local storage.
 * returnBitmap downloads a URL through the task URL filter and decodes it, using readStream to
 * gather all the bytes. cacheImage combines this with FilesUtils to download an image once into
 * IMG_CACHE_PATH and return its local path. The GIF helpers move raw bytes between the network,
 * memory and files without decoding them. Each method first goes through PatchProxy and returns
 * the proxied result when it reports isSupported.
 */
package com.mivaro.mobile.microshop.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.BitmapUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.cache.net.BaseNetConnector;
import com.mivaro.mobile.ebuy.snsdk.cache.net.CacheEntry;
import com.mivaro.mobile.microshop.popularize.utils.ShareImageUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class SuningImageUtil extends BitmapUtils {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static Bitmap returnBitmap(String url,boolean canRgb) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Byte(canRgb ? (byte)1 : 0)}, null, changeQuickRedirect, true, 11232, new Class[]{String.class, Boolean.TYPE}, Bitmap.class);
		if (result.isSupported) {
			return (Bitmap) result.result;
		} else {
			// These options apply only when canRgb is true. RGB_565 uses 2 bytes per pixel instead
			// of the 4 of the default ARGB_8888, which halves the decoded memory.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inTempStorage = new byte[12 * 1024];
			if (canRgb) {
				options.inPreferredConfig = Bitmap.Config.RGB_565;
			}
			URL myFileUrl = null;
			Bitmap bitmap = null;
			HttpURLConnection conn = null;
			InputStream is = null;
			try {
				myFileUrl = new URL(url);
				// When the caller provides a URL filter, it can swap in a different URL before the
				// connection is opened.
				SuningHurlStack.UrlFilter filter = SuningCaller.getInstance().getTaskUrlFilter();
				if(null != filter){
					myFileUrl = filter.performFiltering(myFileUrl);
				}
			} catch (MalformedURLException e) {
				SuningLog.e("SuningImageUtil MalformedURLException",e);
			}
			// A malformed URL leaves myFileUrl null, so the method returns a null bitmap without
			// connecting.
			if (myFileUrl != null) {
				try {
					conn = HttpUrlConnectionUtils.openConnection(myFileUrl);
					conn.setDoInput(true);
					conn.connect();
					is = conn.getInputStream();
					// The whole response body is buffered in memory before decoding. readStream
					// also closes the stream, and the finally block closes it again.
					byte[] bt = readStream(is);
					if (canRgb) {
						bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length, options);
					} else {
						bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length);
					}
					return bitmap;
				} catch (IOException e) {
					SuningLog.e("IOException",e.getMessage());
				} catch (Exception e) {
					SuningLog.e("returnBitmapFail",e);
				} catch (OutOfMemoryError e) {
					// On running out of memory the method asks for garbage collection and returns
					// null instead of rethrowing.
					System.gc();
				} catch (NoClassDefFoundError e) {
					SuningLog.e("returnBitmapFail",e);
				} finally {
					try {
						if (is != null) {
							is.close();
						}
						// Disconnecting frees the connection whether decoding succeeded or failed.
						if (conn != null) {
							conn.disconnect();
						}
					} catch (IOException e) {
						SuningLog.e("IOException", e.getMessage());
					}
				}
			}
			return bitmap;
		}
	}

	public static byte[] returnGifByte(String url) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 11233, new Class[]{String.class}, byte[].class);
		if (result.isSupported) {
			return (byte[]) result.result;
		} else {
			BaseNetConnector connector = new BaseNetConnector();
			// Returns the fetched bytes only when an entry came back and reports itself valid,
			// otherwise null.
			CacheEntry cacheEntry = connector.fetch(url);
			return null != cacheEntry && cacheEntry.isValid() ? cacheEntry.data : null;
		}
	}

	public static void saveGif(String filePath, byte[] input) {
		if (PatchProxy.proxy(new Object[]{filePath, input}, null, changeQuickRedirect, true, 11234, new Class[]{String.class, byte[].class}, Void.TYPE).isSupported) {
			return;
		}
		FileOutputStream fos = null;
		try {
			File file = new File(filePath);
			// An existing file is overwritten. Failures are only printed, so callers cannot tell
			// whether the write happened.
			fos = new FileOutputStream(file);
			fos.write(input);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static byte[] readStream(InputStream inStream) throws Exception {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inStream}, null, changeQuickRedirect, true, 11235, new Class[]{InputStream.class}, byte[].class);
		if (result.isSupported) {
			return (byte[]) result.result;
		} else {
			ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			// Copies in 1024-byte chunks until end of stream. The stream passed in is closed here,
			// so callers must not reuse it.
			while ((len = inStream.read(buffer)) != -1) {
				outSteam.write(buffer, 0, len);
			}
			outSteam.close();
			inStream.close();
			return outSteam.toByteArray();
		}
	}

	public static byte[] toGifArray(String path) throws IOException {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 11236, new Class[]{String.class}, byte[].class);
		if (result.isSupported) {
			return (byte[]) result.result;
		} else {
			File file = new File(path);
			if (!file.exists()) {
				throw new FileNotFoundException(path);
			} else {
				// The buffer is sized up front to the file length so it does not need to grow
				// while reading.
				ByteArrayOutputStream bos = new ByteArrayOutputStream((int)file.length());
				BufferedInputStream in = null;

				try {
					in = new BufferedInputStream(new FileInputStream(file));
					byte[] temp = new byte[1024];

					int readCount;
					while (-1 != (readCount = in.read(temp, 0, 1024))) {
						bos.write(temp, 0, readCount);
					}

					byte[] bytes = bos.toByteArray();
					return bytes;
				} catch (Exception e) {
					e.printStackTrace();
					SuningLog.e("SuningImageUtil",e);
				} finally {
					try {
						in.close();
					} catch (Exception e) {
						SuningLog.e("SuningImageUtil",e);
					}

					bos.close();
				}

				return null;
			}
		}
	}

	/**
	 * 新图片命名规则,用于解决不同版本不同图片名字相同的问题，例如：750/0000000000011051735_0_0_3.jpg与
	 * 400/0000000000011051735_0_0_3.jpg提供http地址名字却是一样的
	 * 如果是有param情况，即URL带？xxx,?后面的以“_”拼接在前面组成新的图片文件名字。
	 *
	 */
	private static String getImageName(String url,boolean saveSuffix) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Byte(saveSuffix ? (byte)1 : 0)}, null, changeQuickRedirect, true, 11237, new Class[]{String.class, Boolean.TYPE}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else {
			String newName = url;
			String[] list = newName.trim().split("/");
			int length = list.length;
			StringBuffer stringBuffer;
			String tempList;
			// More than four parts joins the last three segments; exactly four joins the last two;
			// fewer keeps the whole URL and logs it as illegal.
			if (length > 4) {
				tempList = list[length - 3];
				stringBuffer = new StringBuffer(tempList);
				stringBuffer.append("_");
				tempList = list[length - 2];
				stringBuffer.append(tempList).append("_");
				tempList = list[length - 1];
				stringBuffer.append(tempList);
				newName = stringBuffer.toString();
			} else if (length > 3) {
				tempList = list[length - 2];
				stringBuffer = new StringBuffer(tempList);
				stringBuffer.append("_");
				tempList = list[length - 1];
				stringBuffer.append(tempList);
				newName = stringBuffer.toString();
			} else {
				SuningLog.e("SuningImageUtil", "illegal url:" + newName);
			}

			newName = newName.toLowerCase(Locale.ENGLISH);
			length = newName.indexOf("?");
			if (length > 0) {
				String p = newName.substring(length + 1);
				stringBuffer = (new StringBuffer(p)).append("_");
				p = newName.substring(0, length);
				stringBuffer.append(p);
				newName = stringBuffer.toString();
			}

			length = -1;
			// The extension is cut only when it comes after the first character. Names with
			// neither .jpg nor .png keep their full text.
			if (!saveSuffix) {
				if (newName.contains(".jpg")) {
					length = newName.indexOf(".jpg");
				} else if (newName.contains(".png")) {
					length = newName.indexOf(".png");
				} else {
					SuningLog.w("SuningImageUtil", "illegal image name:" + newName);
				}

				if (length > 0) {
					newName = newName.substring(0, length);
				}
			}

			// Spaces, line feeds and carriage returns are removed so the name can be used as a
			// file name.
			if (newName.contains(" ")) {
				newName = newName.replaceAll(" ", "");
			}

			if (newName.contains("\n")) {
				newName = newName.replaceAll("\n", "");
			}

			if (newName.contains("\r")) {
				newName = newName.replaceAll("\r", "");
			}

			return newName;
		}
	}


	public static String cacheImage(String url){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 11238, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else {
			// An empty string, not null, signals that external storage is not mounted.
			if(!FilesUtils.isExistSdCard()) {
				return "";
			} else {
				FilesUtils.createCacheDir();

				String imageName = ShareImageUtil.buildFileName(url);
				String filePath = FilesUtils.IMG_CACHE_PATH +imageName;

				// Downloads only when no non-empty cached file exists. The image is decoded with
				// default options and saved as JPEG through saveMyBitmap.
				if(!FilesUtils.isExsitPic(filePath)){
					Bitmap dmBitmap = returnBitmap(url,false);
					try{
						FilesUtils.saveMyBitmap(filePath,dmBitmap,true, Bitmap.CompressFormat.JPEG);
						SuningLog.d("---dm---","save Dm bitmap Sucess!");
						// The bitmap is recycled after saving to release its pixel memory, since
						// only the file is used afterwards.
						if(! dmBitmap.isRecycled()){
							dmBitmap.recycle();
						}
					}catch(IOException e){
						SuningLog.d("---dm---","save Dm bitmap error "+ e);
					}catch(Exception e){
						SuningLog.d("---dm---","download Dm bitmap error "+ e);
					}

				}
				// The cache path is returned whether or not the download and save succeeded.
				return filePath;
			}
		}
	}

}
