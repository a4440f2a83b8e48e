/*
 * Requests a token from the ChatConfig gather-startup address by posting a JSON string supplied by
 * the caller. The body is that string in Base64, and an "auth" header carries the MD5 hex of the
 * same raw string, so both come from jsonData fixed at construction. A reply with code 0 becomes a
 * DataNetResult holding the token text from the data object. Every other outcome returns null and,
 * except for network errors, is recorded with StatisticsUtils.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;
import android.util.Base64;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 申请token
 *
 */
public class TokenTask extends JsonRequest {
    /**
     * Set only in the constructor and read by both getPostBody and getHeaders, so the header
     * always matches the source of the body.
     */
    private String jsonData;
    private Context context;
    private static final String TAG = "StartUpNewTask";
    public TokenTask(Context context,String jsonData) {
        this.context = context;
        this.jsonData = jsonData;
        SuningLog.i(TAG,"_fun#StartUpNewTask jsonData = "+jsonData);
    }

    @Override
    public String getUrl() {
        return ChatConfig.getInstance(context).getGatherDeviceStartupUrl();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPostBody() {
        // Gives "" when jsonData is null or encoding fails, and the request then goes out with an
        // empty body.
        String encodeBase64 = encodeBase64(jsonData);
        SuningLog.i(TAG,"_fun#getPostBody jsonData encodeBase64 = "+encodeBase64);
        return encodeBase64;
    }

    @Override
    public Map<String, String> getHeaders (){
        Map<String, String> mapHeader = new HashMap<String, String>();
        String encodeMD5 = encodeMd5(jsonData);
        SuningLog.i(TAG,"_fun#getHeaders jsonData encodeMD5 = "+encodeMD5);
        // The digest is taken over the raw jsonData, not over the Base64 body.
        mapHeader.put("auth", encodeMD5);
        return mapHeader;
    }

    @Override
    public SuningNetResult onNetResponse(Object volleyResponse) {
        return parseResponse((JSONObject) volleyResponse);
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        // the response carries the token, so it is not written to the log
        SuningLog.i(TAG,"_fun#onNetResponse");
        if(jsonObject == null){
            StatisticsUtils.getInstance(context).logFailureWithClass(context,"云信消息中心",getUrl(), StatisticsUtils.joinWithDash("apptoken", "2102"),"接口成功数据为空",this.getClass());
            SuningLog.w(TAG, "_fun#onNetResponse:response is null");
            return null;
        }
        //正常业务返回
        try {
            // optInt gives 0 when "code" is absent or not numeric, so such a reply also takes the
            // success branch below.
            int code = jsonObject.optInt("code");
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (code == 0){
                // If "data" is missing, dataObject is null and this call throws, which the catch
                // reports as code 2102 before returning null.
                String suningToken = dataObject.optString("suningToken");
                // A data object without the token key yields "" as the token, which is still
                // wrapped as a success.
                return new DataNetResult<>(true,suningToken);
            }else {
                StatisticsUtils.getInstance(context).logFailureWithClass(context,"云信消息中心",getUrl(), StatisticsUtils.joinWithDash("apptoken", "2101"),"接口成功返回异常,code="+code,this.getClass());
                return null;
            }

        }catch (Exception e){
            SuningLog.e(TAG, "_fun#onNetResponse:json exception = " + e);
            StatisticsUtils.getInstance(context).logFailureWithClass(context,"云信消息中心",getUrl(), StatisticsUtils.joinWithDash("apptoken", "2102"),"接口成功数据为空",this.getClass());
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError volleyError) {
        //网络访问失败
        SuningLog.w(TAG, "_fun#onNetErrorResponse");
        return null;
    }


    /**
     * base64加密
     */
    private String encodeBase64(String json) {
        String result = "";
        try {
            if (json != null) {
                byte[] bytes = json.getBytes("utf-8");
                // NO_WRAP keeps the output on a single line with no line breaks inserted.
                byte[] value = Base64.encode(bytes, Base64.NO_WRAP);
                result = new String(value, "utf-8");
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "[encodeBase64] 报文内容加密发生错误：" + e);
        }
        return result;
    }


    /**
     * md5加密
     */
    private String encodeMd5(String json) {
        String result = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // A null json throws here, and the catch then leaves result as "".
            byte[] index = md5.digest(json.getBytes("UTF-8"));

            StringBuilder hexString = new StringBuilder(index.length * 2);
            for (byte b : index) {
                // Masking turns the signed byte into 0 to 255, and values under 16 get a leading
                // zero so each byte becomes two hex digits. For example, byte 10 becomes "0a" and
                // byte -1 becomes "ff", giving 32 characters for the 16-byte digest.
                int v = b & 0xff;
                if (v < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(v));
            }
            result = hexString.toString();
        } catch (Exception e) {
            SuningLog.e(TAG, "[encodeMD5] 报文内容加密发生错误：" + e);
        }
        return result;
    }
    @Override
    public String toString() {

        // Returns the raw request JSON, which is null if the constructor received null.
        return jsonData;

    }
}
