/*
 * Uploads images as one HTTP multipart/form-data POST and reports the outcome to an Android
 * Handler. uploadAsync or startUpload start an UploadWorker thread. That thread shrinks each image
 * with compressBitmap and then calls uploadAndNotify, which sends the parts through postMultipart
 * and turns the JSON reply into a single Handler message. postMultipart writes the plain fields,
 * then the file parts, then the closing boundary. Each method first checks patchRedirect, and when
 * PatchProxy reports support it hands the call over and skips its own body.
 */
package com.mivaro.mobile.microshop.webview.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.model.UFile;
import com.mivaro.statistics.CloudytraceLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class ImageUploader {

    public static ChangeQuickRedirect patchRedirect;

	/**
	 * Created once when the class loads, so every request in the process shares it. The same value
	 * must appear in the Content-Type header and in every part delimiter, or the server cannot
	 * split the body.
	 */
	private static final String boundary = UUID.randomUUID().toString();

	/**
	 * Writes one part per UFile in list order: a boundary line, then form name, file name and
	 * content type headers, a blank line, the raw bytes and a CRLF. An IOException is rethrown
	 * unchecked, so it passes through postMultipart's IOException handler and reaches the caller.
	 */
	private static void writeFiles(List<UFile> files,
								   DataOutputStream writer) {

        if (patchRedirect != null && PatchProxy.isSupport(new Object[] { files, writer },
                null, patchRedirect, true, 11680, new Class[] { List.class, DataOutputStream.class }, void.class))  {
            PatchProxy.accessDispatch(new Object[] { files, writer },
                    null, patchRedirect, true, 11680, new Class[] { List.class, DataOutputStream.class }, void.class);
            return;
        }

		StringBuilder sb;
		InputStream is;
		final String newLine = "\r\n";

		final int size = files.size();
		for (int i = 0; i < size; i++) {
			UFile file = files.get(i);
			sb = new StringBuilder();
			sb.append("--" + boundary + newLine);
			sb.append("Content-Disposition: ");
			sb.append("form-data; name=\"" + file.getFormName() + "\"; ");
			sb.append("filename=\"" + file.getFileName() + "\"" + newLine);
			sb.append("Content-Type: " + file.getContentType() + newLine);
			sb.append(newLine);

			try {
				// writeBytes keeps only the low byte of each char, so the header text is written
				// one byte per character.
				writer.writeBytes(sb.toString());
				is = new ByteArrayInputStream(file.getData());

				// The in-memory data is copied in 1024-byte chunks. count holds the bytes actually
				// read, so the last, shorter chunk carries no stale bytes.
				byte[] bytes = new byte[1024];
				int count = -1;
				while ((count = is.read(bytes)) != -1) {
					writer.write(bytes, 0, count);
				}
				is.close();

				writer.writeBytes(newLine);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Writes each entry as a field part that has only a name header. A null set writes nothing,
	 * which is how uploadAndNotify sends files alone. A null value throws NullPointerException at
	 * toString.
	 */
	private static void writeFields(Set<Entry<Object, Object>> fields,
									DataOutputStream writer) {

        if (patchRedirect != null && PatchProxy.isSupport(new Object[] { fields, writer },
                null, patchRedirect, true, 11681, new Class[] { Set.class, DataOutputStream.class }, void.class))  {
            PatchProxy.accessDispatch(new Object[] { fields, writer },
                    null, patchRedirect, true, 11681, new Class[] { Set.class, DataOutputStream.class }, void.class);
            return;
        }

		if (fields == null) {
			return;
		}

		StringBuilder sb;
		final String newLine = "\r\n";

		for (Entry<Object, Object> entry : fields) {
			sb = new StringBuilder();
			sb.append("--" + boundary + newLine);
			sb.append("Content-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"" + newLine);
			sb.append(newLine);

			try {
				writer.writeBytes(sb.toString());
				writer.write(entry.getValue().toString().getBytes());
				writer.writeBytes(newLine);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Returns the whole response body with each line ending in CRLF. Failures come out as
	 * RuntimeException: either a wrapped IOException, or a plain one when the status is not 200.
	 * Callers must therefore catch RuntimeException.
	 */
	public static String postMultipart(String url, Set<Entry<Object, Object>> fields, List<UFile> files) {

        if (patchRedirect != null && PatchProxy.isSupport(new Object[] { url, fields, files },
                null, patchRedirect, true, 11682, new Class[] { String.class, Set.class, List.class }, String.class))  {
            String result = (String) PatchProxy.accessDispatch(new Object[] { url, fields, files },
                    null, patchRedirect, true, 11682, new Class[] { String.class, Set.class, List.class }, String.class);
            return result;
        }

		HttpURLConnection conn = null;
		DataOutputStream writer = null;
		BufferedReader reader = null;

		try {
			conn = HttpUrlConnectionUtils.openConnection(new URL(url));
			conn.setReadTimeout(20000);
			conn.setConnectTimeout(20000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type",
				"multipart/form-data; charset=utf-8; boundary=" + boundary);

			writer = new DataOutputStream(conn.getOutputStream());

			// 写入字段数据
			writeFields(fields, writer);

			// 写入文件数据
			writeFiles(files, writer);

			// The final delimiter is the boundary with two trailing dashes. It has to follow all
			// field and file parts, because it marks the end of the body.
			writer.writeBytes("--" + boundary + "--" + "\r\n");
			writer.flush();

			// 判断响应吗
			int responseCode = conn.getResponseCode();
			SuningLog.d(" =    ~~~~~~~~~~~~~      = ", responseCode + "");
			// Only exactly 200 counts as success. Any other status, including other 2xx codes, is
			// thrown as an error naming the URL.
			if (responseCode != 200) {
				throw new RuntimeException("request '" + url + "' error!");
			}

			// 读取响应数据
			reader = new BufferedReader(new InputStreamReader(conn
				.getInputStream()));

			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\r\n");
			}

			return sb.toString();
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

    /**
     * Caps each image at a fixed 1024 KB.
     */
    public void uploadAsync(String url, Set<String> images, Handler handler) {

        if (patchRedirect != null && PatchProxy.isSupport(new Object[] { url, images, handler },
                this, patchRedirect, false, 11683, new Class[] { String.class, Set.class, Handler.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { url, images, handler },
                    this, patchRedirect, false, 11683, new Class[] { String.class, Set.class, Handler.class }, void.class);
            return;
        }

        startUpload(url, images, 1024, handler);
    }

    /**
     * Returns at once; the result arrives later as a message on handler. An exception while
     * creating or starting the thread is only logged, so in that case the handler gets no message.
     */
    public void startUpload(String url, Set<String> images, int maxKb, Handler handler){

        if (patchRedirect != null && PatchProxy.isSupport(new Object[] { url, images, maxKb, handler },
                this, patchRedirect, false, 11684, new Class[] { String.class, Set.class, int.class, Handler.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { url, images, maxKb, handler },
                    this, patchRedirect, false, 11684, new Class[] { String.class, Set.class, int.class, Handler.class }, void.class);
            return;
        }

        try {
            UploadWorker uploader = new UploadWorker(this, images, handler, maxKb, url);
            uploader.start();
        } catch (Exception e) {
            CloudytraceLog.e("UploadUtils","ucwv upload ConcurrentModificationException");
        }
    }

    /**
     * Aims for JPEG bytes of at most maxKb * 1024. For maxKb = 1024 the limit is 1,048,576 bytes.
     * If quality 100 gives 1.5 MB, the loop tries 100, 90, 80 and so on until the output fits.
     * After quality 0 has been tried, quality is -10 and the loop stops, so that last output is
     * returned even if it is still over the limit.
     */
    byte[] compressBitmap(Bitmap bitmap, int maxKb) {

        if (patchRedirect != null && PatchProxy.isSupport(new Object[] { bitmap, maxKb }, this, patchRedirect, false, 11685,
                new Class[] { Bitmap.class, int.class }, byte[].class)) {
            byte[] result = (byte[]) PatchProxy.accessDispatch(new Object[] { bitmap, maxKb }, this, patchRedirect, false,
                    11685, new Class[] { Bitmap.class, int.class }, byte[].class);
            return result;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(CompressFormat.JPEG, 100, bos);
        while (bos.toByteArray().length > maxKb*1024 && quality >= 0) {
            bos.reset();
            bitmap.compress(CompressFormat.JPEG, quality, bos);
            quality -= 10;
        }
        byte[] data = bos.toByteArray();
        SuningLog.e("------------", "upload image data.length = " + data.length);
        return data;
    }

    void uploadAndNotify(String url, List<UFile> uFileList, Handler handler) {

        if (patchRedirect != null && PatchProxy.isSupport(new Object[] { url, uFileList, handler }, this, patchRedirect, false, 11686,
                new Class[] { String.class, List.class, Handler.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { url, uFileList, handler }, this, patchRedirect, false, 11686,
                    new Class[] { String.class, List.class, Handler.class }, void.class);
            return;
        }

        // what starts at 1102 and is set to 1101 on every failure path, so 1102 reaches the
        // handler only when an image URL was found.
        Message msg = new Message();
        msg.what = 1102;
        String result = null;
        try {
            // Sends file parts only. A RuntimeException leaves result null, and the else branch
            // below then supplies the failure text.
            result = postMultipart(url, null, uFileList);
            SuningLog.d(" = UploadPicActivity upload = ", result);
        } catch (RuntimeException re) {
            msg.what = 1101;
        }
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result);
                boolean bSucess = false;
                // Two reply shapes count as success: a non-empty top-level url, or head.successFlg
                // equal to "1" together with a data object. In the second shape data.url is used
                // even when it is empty. For example,
                // {"head":{"successFlg":"1"},"data":{"url":"x"}} gives obj "x".
                String imgUrl = json.optString("url");
                if (!TextUtils.isEmpty(imgUrl)) {
                    bSucess = true;
                } else {
                    JSONObject head = json.optJSONObject("head");
                    if (head != null) {
                        if ("1".equals(head.optString("successFlg"))) {
                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                bSucess = true;
                                imgUrl = data.optString("url");
                            }
                        }
                    }
                }

                if (bSucess) {
                    msg.obj = imgUrl;
                } else {
                    // A reply of neither shape reports its errorMessage, or a fixed failure text
                    // when that is missing or empty.
                    msg.what = 1101;
                    String message = json.optString("errorMessage");
                    msg.obj = TextUtils.isEmpty(message) ? "上传失败" : message;
                }
            } catch (Exception e) {
                // A body that is not valid JSON ends with 1101 and no obj.
                msg.what = 1101;
            }
        } else {
            msg.what = 1101;
            msg.obj = "上传失败";
        }
        handler.sendMessage(msg);
    }
}
