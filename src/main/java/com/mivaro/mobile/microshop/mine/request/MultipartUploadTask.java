/*
 * Builds and sends a multipart/form-data POST over HttpURLConnection, with text fields and image
 * files collected in two maps beforehand. send opens the connection and writes every text part,
 * then every file part, then the closing boundary. It then reads the whole response body into a
 * map under the keys rspCode and jsonStr. Files are not sent as their raw bytes: each is decoded
 * to a Bitmap and re-encoded as JPEG, with quality lowered until it fits about 1 MB. The
 * connection and output stream are instance fields, so one instance must not run send
 * concurrently.
 */
package com.mivaro.mobile.microshop.mine.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.utils.FileOperationUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MultipartUploadTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one random boundary is shared by all instances for the life of the class. It
     * appears both in the Content-Type header and as the separator written between parts.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString(); // 边界标识   随机生成
    /**
     * Assigned by openConnection and then used by send; it is meaningful only during a send call.
     */
    private HttpURLConnection connection;
    /**
     * A HashMap, so parts are written in no guaranteed order, and adding the same name twice
     * replaces the earlier value.
     */
    private Map<String, String> textParams = new HashMap<>(); // 请求参数
    private Map<String, File> fileParams = new HashMap<>(); // 上传文件参数
    /**
     * Opened in send and used by each write helper, so those helpers work only after send has
     * created it.
     */
    private DataOutputStream outputStream;
    private String url;

    /**
     * Only stores the URL; nothing is parsed or opened until send.
     */
    public MultipartUploadTask(String url) throws Exception {
        this.url = url;
    }

    public void addTextParam(String name, String value) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, false, 10039, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{name, value}, this, changeQuickRedirect, false, 10039, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        textParams.put(name, value);
    }

    public void addFileParam(String name, File value) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, false, 10040, new Class[]{String.class, File.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{name, value}, this, changeQuickRedirect, false, 10040, new Class[]{String.class, File.class}, Void.TYPE);
            return;
        }
        fileParams.put(name, value);
    }

    /**
     * Empties both maps, so the same instance and URL can be used for another upload.
     */
    public void clearParams() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10041, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 10041, new Class[0], Void.TYPE);
            return;
        }
        textParams.clear();
        fileParams.clear();
    }

    /**
     * The steps must stay in this order: text parts, file parts, then the end boundary. The server
     * reads the body as a sequence of parts closed by the final delimiter.
     */
    public HashMap<String, Object> send() throws Exception {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10042, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10042, new Class[0], HashMap.class);
        }
        openConnection();
        InputStream inputStream = null;
        try {
            outputStream = new DataOutputStream(connection.getOutputStream());
            writeTextParams();
            writeFileParams();
            writeEndBoundary();
            HashMap<String, Object> map = new HashMap<>();
            // getResponseCode completes the request. getInputStream throws for error status codes,
            // so a 4xx or 5xx reply comes out of send as an exception rather than as a map.
            int responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
            int in = 0;
            // Reads one byte at a time into memory; the whole body is held before it is turned
            // into a String.
            while ((in = inputStream.read()) != -1) {
                swapStream.write(in);
            }
            map.put("rspCode", responseCode);
            // new String without a charset uses the platform default, which is UTF-8 on Android.
            map.put("jsonStr", new String(swapStream.toByteArray()));
            return map;
        } finally {
            FileOperationUtils.closeQuietly(inputStream);
            FileOperationUtils.closeQuietly(outputStream);
            connection.disconnect();
        }
    }

    private void openConnection() throws Exception {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10043, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 10043, new Class[0], Void.TYPE);
            return;
        }
        HttpURLConnection urlConnection = null;
        URL url = new URL(this.url);
        urlConnection = HttpUrlConnectionUtils.openConnection(url);
        connection = urlConnection;
        // The read and connect timeouts are both 20 seconds (1000 * 20 ms).
        connection.setReadTimeout(1000 * 20);
        connection.setConnectTimeout(1000 * 20);
        connection.setDoInput(true);
        // doOutput must be true, or the getOutputStream call in send throws a ProtocolException.
        connection.setDoOutput(true);// 允许输出流
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Charset", "utf-8");// 设置编码
        connection.setRequestProperty("Connection", "Keep-Alive");
        // The boundary declared here must match the one written in the body, or the server cannot
        // split the parts.
        connection.setRequestProperty("Content-Type", "multipart/form-data; charset=utf-8" + "; boundary=" + BOUNDARY);
    }

    private void writeEndBoundary() throws Exception {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10048, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 10048, new Class[0], Void.TYPE);
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The closing delimiter is the boundary with two trailing dashes, for example
        // "--<boundary>--\r\n"; no part may follow it.
        builder.append("--").append(BOUNDARY).append("--\r\n"); // 数据结束标志
        outputStream.writeBytes(builder.toString());
        // Flushing pushes any buffered bytes out before send asks for the response code.
        outputStream.flush();
    }

    private void writeTextParams() throws Exception {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10044, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 10044, new Class[0], Void.TYPE);
            return;
        }
        for (String key : textParams.keySet()) {
            String value = textParams.get(key);
            StringBuilder builder = new StringBuilder();
            // Each text part is a delimiter line, a Content-Disposition line with the field name,
            // a blank line, then the value and CRLF.
            builder.append("--" + BOUNDARY + "\r\n"); // 边界标识
            builder.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
            builder.append("\r\n");
            try {
                // writeBytes keeps only the low byte of each char, so the header text must be
                // ASCII. The value goes through getBytes instead, which keeps multibyte
                // characters.
                outputStream.writeBytes(builder.toString());
                outputStream.write(value.getBytes());
                outputStream.writeBytes("\r\n");
            } catch (IOException e) {
                // The IOException is rethrown unchecked, and the finally block in send still
                // closes the streams.
                throw new RuntimeException(e);
            }
        }
    }

    private void writeFileParams() throws Exception {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10045, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 10045, new Class[0], Void.TYPE);
            return;
        }
        for (String key : fileParams.keySet()) {
            File file = fileParams.get(key);
            StringBuilder builder = new StringBuilder();
            builder.append("--" + BOUNDARY + "\r\n"); // 边界标识
            builder.append("Content-Disposition: form-data; ");
            builder.append("name=\"").append(key);
            // filename is the file's own name. Content-Type is fixed to application/octet-stream
            // for every file part.
            builder.append("\"; filename=\"").append(file.getName());
            builder.append("\"\r\n");
            builder.append("Content-Type:application/octet-stream; charset=utf-8\r\n");
            builder.append("\r\n");
            try {
                outputStream.writeBytes(builder.toString());
                Bitmap bmp = decodeBitmapFile(file);
                if (bmp == null) {
                    return;
                }
                // The bytes uploaded are the re-encoded JPEG, not the file's original contents,
                // capped near 1024 KB by compressBitmap.
                byte[] data = compressBitmap(bmp, 1024);
                InputStream in = new ByteArrayInputStream(data);
                int bytes = 0;
                byte[] bufferOut = new byte[1024];
                // Copies through a 1 KB buffer; bytes tells how many bytes of the buffer are valid
                // on each pass.
                while ((bytes = in.read(bufferOut)) != -1) {
                    outputStream.write(bufferOut, 0, bytes);
                }
                in.close();
                outputStream.writeBytes("\r\n");

            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        }
    }

    /**
     * length is in kilobytes; the loop compares the output size against length * 1024 bytes.
     */
    private byte[] compressBitmap(Bitmap bmp, int length) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bmp, new Integer(length)}, this, changeQuickRedirect, false, 10047, new Class[]{Bitmap.class, Integer.TYPE}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{bmp, new Integer(length)}, this, changeQuickRedirect, false, 10047, new Class[]{Bitmap.class, Integer.TYPE}, byte[].class);
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The first encode at quality 100 decides whether any reduction is needed at all.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        int options = 100;
        // With length 1024, a 3 MB first encode is retried at quality 100, then 90, 80 and so on,
        // until it is at most 1,048,576 bytes or options falls below zero.
        while (output.toByteArray().length > length * 1024 && options >= 0) {
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -= 10;
        }
        byte[] pic = output.toByteArray();
        SuningLog.e("------------", "upload image data.length = " + pic.length);
        return pic;
    }

    /**
     * Static, so it can be used without an instance. It returns null when the file cannot be
     * opened or read. Otherwise it returns what BitmapFactory decodes, which is itself null for
     * data that cannot be decoded.
     */
    public static Bitmap decodeBitmapFile(File file) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{file}, null, changeQuickRedirect, true, 10046, new Class[]{File.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{file}, null, changeQuickRedirect, true, 10046, new Class[]{File.class}, Bitmap.class);
        }
        Bitmap b = null;
        FileInputStream fileIs = null;
        // Default options mean a full-size decode with no sampling, so large images are loaded at
        // full resolution.
        BitmapFactory.Options o = new BitmapFactory.Options();
        try {
            fileIs = new FileInputStream(file);
            // Decoding reads from the stream's file descriptor, so the stream stays open until the
            // finally block closes it.
            b = BitmapFactory.decodeFileDescriptor(fileIs.getFD(), null, o);
        } catch (FileNotFoundException e) {
            SuningLog.e("getBitmapFromSd", e);
            return null;
        } catch (IOException e) {
            SuningLog.e("getBitmapFromSd", e);
            return null;
        } finally {
            // Errors on close are only logged, so a bitmap that was decoded is still returned.
            if (fileIs != null) {
                try {
                    fileIs.close();
                } catch (IOException e) {
                    SuningLog.e("getBitmapFromSd", e);
                }
            }
        }
        return b;
    }

}
