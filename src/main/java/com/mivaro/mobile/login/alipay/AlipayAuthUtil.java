/*
 * Builds the parameter map for an auth code request and turns a parameter map into the string to
 * be signed. buildAuthParams combines fixed values with the caller's pid, appId and targetId, and
 * picks the sign type from the rsa2 flag. buildSignString sorts the keys and joins key=value pairs
 * with '&'. It builds each pair with buildParam, without URL encoding.
 */
package com.mivaro.mobile.login.alipay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取支付宝一键登录code
 */
public class AlipayAuthUtil {
    public static ChangeQuickRedirect patchRedirect;
    public static Map<String,String> buildAuthParams(
            String pid,String appId,String targetId,boolean rsa2) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch hook's argument array.
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{pid,appId,targetId,new Byte(rsa2?(byte)1:(byte)0)},null,patchRedirect,true,6926,
                new Class[]{String.class,String.class,String.class,boolean.class},Map.class);
        if(proxyResult.isSupported){
            return (Map<String,String>)proxyResult.result;
        }
        // HashMap order does not matter because buildSignString sorts the keys itself.
        Map<String,String> params = new HashMap<>();

        params.put("method", "alipay.open.auth.sdk.code.get");

        //商户应用ID
        params.put("app_id", appId);
        //合作者身份ID
        params.put("pid", pid);
        // 接入产品码
        params.put("apiname", "com.alipay.account.auth");
        // 授权方信息类型
        params.put("app_name", "mc");
        //接口参数
        params.put("biz_type", "openservice");
        //产品码
        params.put("product_id", "APP_FAST_LOGIN");
        //授权范围，快捷登录时scope为kuaijie
        params.put("scope", "kuaijie");

        //支付宝用户ID
        params.put("target_id", targetId);

        //授权类型
        params.put("auth_type", "AUTHACCOUNT");
        // true gives "RSA2" and false gives "RSA".
        params.put("sign_type",rsa2?"RSA2":"RSA");

        return params;
    }

    /**
     * 构造授权参数列表
     */
    public static String buildSignString(Map<String, String> authInfoMap) {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{authInfoMap},null,patchRedirect,true,6927,
                new Class[]{Map.class},String.class);
        if(proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        // Sorting makes the output independent of map order; for example, {b=2, a=1} yields
        // "a=1&b=2".
        List<String> keys = new ArrayList<String>(authInfoMap.keySet());
        Collections.sort(keys);
        StringBuilder authInfo = new StringBuilder();
        // Every key but the last gets a trailing '&', so the result has no dangling separator.
        for (int i = 0; i < keys.size()-1 ; i++) {
            String key = keys.get(i);
            String value = authInfoMap.get(key);
            authInfo.append(buildParam(key, value, false))
                    .append("&");
        }
        // An empty map makes this get(-1), which throws IndexOutOfBoundsException, so callers must
        // pass at least one entry.
        String lastKey = keys.get(keys.size()-1);
        String lastValue = authInfoMap.get(lastKey);
        authInfo.append(buildParam(lastKey, lastValue, false));
        return authInfo.toString();
    }

    /**
     * 拼接键值对
     */
    private static String buildParam(String key, String value, boolean isEncode) {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{key,value,new Byte(isEncode?(byte)1:(byte)0)},null,patchRedirect,true,6928,
                new Class[]{String.class,String.class,boolean.class},String.class);
        if(proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        if(!isEncode){
            // A null value is appended as the text "null".
            sb.append(value);
        } else {
            try {
                // UTF-8 is a standard charset, so the catch branch is not expected to run; if it
                // did, only the key and '=' would be returned.
                sb.append(URLEncoder.encode(value, "UTF-8"));
            }catch (UnsupportedEncodingException e){
                SuningLog.e("build zfb auth e "+e );
            }
        }
        return sb.toString();
    }
}
