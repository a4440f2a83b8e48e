/*
 * Uploads a customer's head picture off the calling thread and reports the outcome only through
 * the Handler given to the constructor. uploadHeadPic starts an UploadThread, which calls back
 * into doUpload. doUpload sends a multipart request with the file and custNum, then hands the
 * reply text to parseUploadResult. Results come back as empty handler messages: 1701 when the
 * reply head has successFlg "1" and a data object, and 1702 for a non-200 code, an unusable reply
 * or an exception.
 */
package com.mivaro.mobile.microshop.mine.request;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传头像
 */
public class HeadPicUploader {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Receives the 1701 and 1702 messages; they are sent from the upload thread, and the handler's
     * own looper decides which thread handles them.
     */
    private Handler handler;

    public HeadPicUploader(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns at once; the caller learns the result only through the handler.
     */
    public void uploadHeadPic(File file, String custNum) {
        if (PatchProxy.proxy(new Object[]{file, custNum}, this, patchRedirect, false, 10081, new Class[]{File.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        new UploadThread(this, file, custNum).start();
    }

    /**
     * Package-private so UploadThread can call it; it runs on that thread, so it may block on the
     * network.
     */
    final void doUpload(File file, String custNum) {
        if (PatchProxy.proxy(new Object[]{file, custNum}, this, patchRedirect, false, 10082, new Class[]{File.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
           String url = EnvironmentUrls.sumisUrl + "member/modifyMemberHeadPic.json";
            MultipartUploadTask task = new MultipartUploadTask(url);
            task.addFileParam("file", file);
            task.addTextParam("custNum", custNum);
            HashMap<String, Object> resultInfo = task.send();
            // Unboxing throws a NullPointerException if the map has no rspCode, and the catch
            // below turns that into 1702.
            int code = (Integer) resultInfo.get("rspCode");
            if (code != 200) {
                // 1702: upload failed
                handler.sendEmptyMessage(1702);
                return;
            }
            String jsonStr = (String) resultInfo.get("jsonStr");
            // A 200 status alone is not success: the reply body is checked next.
            parseUploadResult(jsonStr);
            task.clearParams();

        } catch (Exception e) {
            // Any failure in building, sending or reading the reply, including a bad cast, ends
            // here with 1702.
            SuningLog.e(this, e);
            handler.sendEmptyMessage(1702);
        }
    }

    private void parseUploadResult(String jsonStr) {
        boolean isSuccess = false;
        if (PatchProxy.proxy(new Object[]{jsonStr}, this, patchRedirect, false, 10083, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jountObject = new JSONObject(jsonStr);
            JSONObject headObj = jountObject.optJSONObject("head");
            // Success needs all three: a head object, successFlg equal to "1" and a data object;
            // e.g. {"head":{"successFlg":"1"}} with no data still yields 1702.
            if (headObj != null) {
                String successFlg = headObj.optString("successFlg");
                if ("1".equals(successFlg)) {// 成功
                    JSONObject dataObject = jountObject.optJSONObject("data");
                    if (dataObject != null) {
                        dataObject.optString("url");
                        isSuccess = true;
                    }
                }
            }
            if (isSuccess) {
                // 1701: upload succeeded
                handler.sendEmptyMessage(1701);
            } else {
                handler.sendEmptyMessage(1702);
            }


        } catch (JSONException e) {
            // Reached when jsonStr cannot be parsed as a JSON object.
            SuningLog.e(this, e);
            handler.sendEmptyMessage(1702);
        }
    }

    /**
     * Static nested thread that carries the file and custNum to the owner's doUpload; each
     * uploadHeadPic call creates and starts a new one.
     */
    static class UploadThread extends Thread {
        public static ChangeQuickRedirect patchRedirect;
        final HeadPicUploader owner;
        final File file;
        final String custNum;

        UploadThread(HeadPicUploader ownerController, File file, String custNum) {
            this.owner = ownerController;
            this.file = file;
            this.custNum = custNum;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10084, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            owner.doUpload(file, custNum);
        }
    }
}
