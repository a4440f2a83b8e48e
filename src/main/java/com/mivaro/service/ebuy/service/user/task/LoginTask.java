/*
 * Sends an account-and-password login to the passport ids/login endpoint and records the logged-in
 * account when it succeeds. Each constructor picks a verification mode, either slider code
 * (isSliderCode true) or image code with uuid, and optionally an encrypted name, a version and a
 * location. Setters add the context, the channel and the location before the request is built.
 * getRequestBody turns these fields into form pairs. onNetResponse accepts either a top-level
 * success flag or a status of "1" in the first data element, then stores the account name and the
 * custno and custLevel cookie values in SuningSP.
 */
package com.mivaro.service.ebuy.service.user.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only to reach CustomLogManager; when it is null, neither response path logs a collect
     * event.
     */
    private Context mCtx;
    /**
     * Chooses the verification fields: true sends slideVerifyCode, false sends verifyCode, sceneId
     * and uuid. Only the slider constructors set it to true.
     */
    private boolean isSliderCode = false;
    private String loginName;
    private String loginChannel;
    private String password;
    /**
     * When non-empty it is sent as password2 and the plain password pair is left out.
     */
    private String encrypedPassword;
    private String sliderCode;
    /**
     * Optional; when it is null, no lotAndLat pair is sent.
     */
    private LocationService mLocation;
    private String vertifyCode;
    private String uuid;
    /**
     * Sent as username only when mVersion is set and is not "1.0".
     */
    private String encryptedName;
    /**
     * Decides which username is sent and whether a version pair is added.
     */
    private String mVersion;

    public void setContext(Context context) {
        mCtx = context;
    }

    public void setLoginChannel(String channel) {
        loginChannel = channel;
    }

    /**
     * 普通账号密码登录，滑块登录
     */
    public LoginTask(String loginname, String pwd1, String pwd2, String verCode) {
        // Slider mode; encryptedName and mVersion stay null, so only the plain loginName is sent
        // as username.
        loginName = loginname;
        password = pwd1;
        this.encrypedPassword = pwd2;
        isSliderCode = true;
        sliderCode = verCode;
    }

    /**
     * 普通账号密码登录，滑块登录
     */
    @Deprecated
    public LoginTask(String account, String pwd1, String pwd2, String verCode,
                     LocationService location) {
        this.loginName = account;
        this.password = pwd1;
        this.encrypedPassword = pwd2;
        isSliderCode = true;
        this.sliderCode = verCode;
        this.mLocation = location;
    }

    /**
     * 账号密码登录 图片验证码
     */
    public LoginTask(String loginname, String pwd, String pwd_encrypted,
                     String vcode, String imgVer) {
        // Image-code mode leaves isSliderCode false, so vcode and imgVer go out as verifyCode and
        // uuid.
        loginName = loginname;
        password = pwd;
        this.encrypedPassword = pwd_encrypted;
        vertifyCode = vcode;
        uuid = imgVer;
    }

    /**
     * 账号密码登录 图片验证码
     */
    @Deprecated
    public LoginTask(String loginname, String pwd1, String pwd2, String vcode,
                     String imgVer, LocationService lc) {
        loginName = loginname;
        password = pwd1;
        this.encrypedPassword = pwd2;
        vertifyCode = vcode;
        uuid = imgVer;
        mLocation = lc;

    }

    /**
     * 账号密码登录，滑块登录
     *
     * @param userName          用户名
     * @param encryptedName     加密用户名
     * @param oldPassword       老密码登录
     * @param encrypedPassword  新密码加密方式
     * @param verCode           滑块验证码
     * @param mVersion          为空时只传用户名；为1.0时传原用户名和version；其他版本传加密用户名和version
     */
    public LoginTask(String userName, String encryptedName, String oldPassword, String encrypedPassword,
                     String verCode, String mVersion) {
        // With six String arguments this overload is slider mode, while the seven-String overload
        // is image mode; the argument count alone picks the mode.
        this.loginName = userName;
        this.password = oldPassword;
        this.encrypedPassword = encrypedPassword;
        isSliderCode = true;
        this.sliderCode = verCode;
        this.encryptedName = encryptedName;
        this.mVersion = mVersion;
    }

    /**
     * 账号密码登录，滑块登录
     *
     * @param userName          用户名
     * @param encryptedName     加密用户名
     * @param oldPassword       老密码登录
     * @param encrypedPassword  新密码加密方式
     * @param verCode           滑块验证码
     * @param mVersion          为空时只传用户名；为1.0时传原用户名和version；其他版本传加密用户名和version
     * @param location          位置信息
     */
    @Deprecated
    public LoginTask(String userName, String encryptedName, String oldPassword, String encrypedPassword,
                     String verCode, String mVersion, LocationService location) {
        this.loginName = userName;
        this.password = oldPassword;
        this.encrypedPassword = encrypedPassword;
        isSliderCode = true;
        this.sliderCode = verCode;
        this.mLocation = location;
        this.encryptedName = encryptedName;
        this.mVersion = mVersion;
    }

    /**
     * 账号密码登录，图片验证码
     *
     * @param userName            用户名
     * @param encryptedName       加密用户名
     * @param oldPassword         老密码登录
     * @param encrypedPassword    新密码加密方式
     * @param verCode             图片验证码
     * @param uuid                图片验证码需要用到该参数！
     * @param StringmVersion      为空时只传用户名；为1.0时传原用户名和version；其他版本传加密用户名和version
     */
    public LoginTask(String userName, String encryptedName, String oldPassword, String encrypedPassword,
                     String verCode, String uuid, String StringmVersion) {
        // Image mode with a version: the sixth String is the uuid and the seventh is the version.
        this.loginName = userName;
        this.password = oldPassword;
        this.encrypedPassword = encrypedPassword;
        this.vertifyCode = verCode;
        this.uuid = uuid;
        this.encryptedName = encryptedName;
        this.mVersion = StringmVersion;
    }

    /**
     * 账号密码登录，图片验证码
     *
     * @param userName          用户名
     * @param encryptedName     加密用户名
     * @param oldPassword       老密码登录
     * @param encrypedPassword  新密码加密方式
     * @param verCode           图片验证码
     * @param uuid              图片验证码需要用到该参数！
     * @param mVersion          为空时只传用户名；为1.0时传原用户名和version；其他版本传加密用户名和version
     * @param location          位置信息
     */
    @Deprecated
    public LoginTask(String userName, String encryptedName, String oldPassword, String encrypedPassword,
                     String verCode, String uuid, String mVersion,
                     LocationService location) {
        this.loginName = userName;
        this.password = oldPassword;
        this.encrypedPassword = encrypedPassword;
        this.vertifyCode = verCode;
        this.uuid = uuid;
        this.mLocation = location;
        this.encryptedName = encryptedName;
        this.mVersion = mVersion;
    }

    public void setLocationService(LocationService lc) {
        mLocation = lc;
    }

    public String getLoginName() {
        return loginName;
    }

    @Override
    public String getUrl() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20103, new Class[0], String.class);
        return proxy.isSupported ? (String)proxy.result : SuningUrl.PASSPORT_SUNING_COM + "ids/login";
    }

    @Override
    public List<NameValuePair> getRequestBody() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20104, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List)proxy.result;
        }
        List<NameValuePair> body = new ArrayList<NameValuePair>();
        // jsonViewType is always sent, whatever the login mode.
        body.add(new BasicNameValuePair("jsonViewType", "true"));

        // 默认为空
        if (TextUtils.isEmpty(mVersion)) {
            // 未设置版本时只用username字段
            body.add(new BasicNameValuePair("username", loginName));
        } else {
            // Example: mVersion "2.0" sends username=encryptedName plus version=2.0; "1.0" sends
            // the plain loginName plus version=1.0; null or "" sends only the plain loginName.
            if ("1.0".equals(mVersion)) {
                // 版本1.0 仍用原来的username，不使用加密username
                body.add(new BasicNameValuePair("username", loginName));
                body.add(new BasicNameValuePair("version", mVersion));
            } else {
                // 其他版本 加密username
                body.add(new BasicNameValuePair("username", encryptedName));
                body.add(new BasicNameValuePair("version", mVersion));
            }
        }

        // Exactly one password field is sent: password2 when an encrypted value exists, otherwise
        // the plain password.
        if (TextUtils.isEmpty(encrypedPassword)) {
            body.add(new BasicNameValuePair("password", password));
        } else {
            body.add(new BasicNameValuePair("password2", encrypedPassword));
        }

        if (isSliderCode) {
            // 滑块登录
            body.add(new BasicNameValuePair("slideVerifyCode", sliderCode));
        } else {
            // 图片验证码登录
            if (TextUtils.isEmpty(vertifyCode)) {
                // An absent image code becomes an empty string, so the verifyCode pair never holds
                // null.
                vertifyCode = "";
            }
            body.add(new BasicNameValuePair("verifyCode", vertifyCode));
            body.add(new BasicNameValuePair("sceneId", "logonImg"));
            body.add(new BasicNameValuePair("uuid", uuid));
        }
        body.add(new BasicNameValuePair("loginTheme", "b2c"));
        // A channel set through setLoginChannel replaces the fixed default value; an empty string
        // counts as unset.
        if (TextUtils.isEmpty(loginChannel)) {
            body.add(new BasicNameValuePair("loginChannel", "208000202003"));
        } else {
            body.add(new BasicNameValuePair("loginChannel", loginChannel));
        }
        body.add(new BasicNameValuePair("rememberMe", "true"));
        body.add(new BasicNameValuePair("rememberMeType", "app"));
        body.add(new BasicNameValuePair("client", "app"));
        // Longitude comes first; for example, longitude 118.8 and latitude 32.0 give lotAndLat
        // "118.8,32.0".
        if (mLocation != null) {
            String lotAndLat = mLocation.getLongitude() + ","
                    + mLocation.getLatitude();
            body.add(new BasicNameValuePair("lotAndLat", lotAndLat));
        }

        // The service value is an asc/auth URL on AQ_SUNING_COM whose targetUrl points at the
        // member base-info API on MY_API_SUNING_COM.
        StringBuilder b = new StringBuilder();
        b.append(SuningUrl.AQ_SUNING_COM).append("asc/auth?targetUrl=");
        // Only the sit environment, compared without regard to case, adds the msi-web prefix to
        // the API path.
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {

            b.append(SuningUrl.MY_API_SUNING_COM).append("msi-web/api/member/queryMemberBaseInfo.do");
        } else {

            b.append(SuningUrl.MY_API_SUNING_COM).append("api/member/queryMemberBaseInfo.do");
        }
        body.add(new BasicNameValuePair("service", b.toString()));

        return body;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 20105, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult)proxy.result;
        }
        // The collect event is logged before the reply is parsed, so it is recorded for both
        // successful and failed logins.
        if (mCtx != null) {
            CustomLogManager.get(mCtx).collect(this, "会员", "登录");
        }
        SuningLog.i("LoginTask response " + jsonObject);
        boolean success = jsonObject.optBoolean("success");
        boolean dfpTokenExpired = jsonObject.optBoolean("dfpTokenExpired");
        String code = jsonObject.optString("code");
        // status stays "-1" unless code is "1" and data holds at least one element. A
        // JSONException from getJSONObject(0), for example when the first element is not an
        // object, is only logged and leaves status at "-1".
        String status = "-1";
        if ("1".equals(code)) {
            try {
                JSONArray data = jsonObject.optJSONArray("data");
                if (data != null && data.length() > 0) {
                    JSONObject statusObj = data.getJSONObject(0);
                    status = statusObj.optString("status");
                }
            } catch (JSONException e) {
                SuningLog.d("logintask", e.getMessage());
            }
        }
        // Either signal is enough: success true with any code succeeds, and code "1" with
        // data[0].status "1" succeeds even when success is missing, because optBoolean then gives
        // false.
        if ("1".equals(status) || success) {
            // The stored account is always the plain loginName, never encryptedName.
            SuningSP.getInstance().putPreferencesVal("logonAccount", loginName);
            // The cookies are read from the shared SuningCaller store after the reply. A missing
            // cookie or a null value leaves the previously stored preference unchanged.
            HttpCookie custnoCookie = SuningCaller.getInstance().getCookie("custno");
            HttpCookie custLevelCookie = SuningCaller.getInstance().getCookie("custLevel");
            SuningLog.i("custno cookie " + custnoCookie
                    + " custLevelCookie " + custLevelCookie);
            if (custnoCookie != null && custnoCookie.getValue() != null) {
                SuningSP.getInstance().putPreferencesVal("logonCustnum", custnoCookie.getValue());
            }
            if (custLevelCookie != null && custLevelCookie.getValue() != null) {
                SuningSP.getInstance().putPreferencesVal("logonCustLevel", custLevelCookie.getValue());
            }
            // dfpTokenExpired is false when the key is absent and is passed along with the success
            // flag.
            return new BasicNetResult(true, dfpTokenExpired);
        } else {
            // On failure the whole reply JSON is returned in the result.
            return new BasicNetResult(false,jsonObject);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningError) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suningError}, this, changeQuickRedirect, false, 20106, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult)proxy.result;
        }
        if (mCtx != null) {
            // Mirrors the collect call on the response path, so network failures are counted too.
            CustomLogManager.get(mCtx).collect(this, "会员", "登录");
        }
        // The result combines the fixed code 1010 with suningError's statusCode and message.
        return new BasicNetResult(1010,suningError.statusCode,suningError.getMessage());
    }

    @Override
    public int getMethod() {
        return 1;
    }

}
