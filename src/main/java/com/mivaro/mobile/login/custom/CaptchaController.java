/*
 * Drives an image captcha on a login screen: it builds the image URL from a per-instance UUID,
 * loads the image into the given ImageView and checks what the user typed into the given EditText.
 * Tapping the image reloads it through a click listener set up in the constructor.
 * CaptchaLoadListener receives the load result and calls back into hideLoading, showToast and the
 * package-visible view fields. Callers read getUuid and getInputCode after validateInput returns
 * true, so the code they send matches the UUID the image was requested with.
 */
package com.mivaro.mobile.login.custom;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.login.LoginBaseActivity;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.common.ui.LoginActivity;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.system.NetConnectService;

import java.util.Date;
import java.util.UUID;

public class CaptchaController {

    public static ChangeQuickRedirect changeQuickRedirect;

    LoginBaseActivity activity;

    ImageView imageView;

    EditText codeInput;

    /**
     * Identifies this captcha in the image URL. It is random per controller and can be replaced
     * through setUuid.
     */
    private String uuid;

    /**
     * Trimmed text captured by the last validateInput call; null until then.
     */
    private String inputCode;

    /**
     * Optional scene id, added to the URL only when it is non-empty and the switch reads "0".
     */
    private String sceneId;

    //登錄圖形驗證碼開關（为0时请求带上sceneId）
    private String loginCodeSwitch;


    public CaptchaController(final LoginBaseActivity activity, final ImageView imageView, final EditText codeInput) {
        this.activity = activity;
        this.imageView = imageView;
        this.codeInput = codeInput;
        uuid = UUID.randomUUID().toString();

        // Without a label the plain refresh listener is used, so taps record no label event of
        // their own.
        this.imageView.setOnClickListener(new CaptchaRefreshListener(this));
        // "0" is passed as the default value; when the switch reads "0", refreshImage appends
        // sceneId.
        loginCodeSwitch = SwitchManager.getInstance(activity).getSwitchValue("LoginCode","0");
    }

    public CaptchaController(final LoginBaseActivity activity, final ImageView imageView, final EditText codeInput, final String label) {
        this.activity = activity;
        this.imageView = imageView;
        this.codeInput = codeInput;
        uuid = UUID.randomUUID().toString();

        // With a label, each tap records a click event under that label before refreshing.
        this.imageView.setOnClickListener(new CaptchaClickListener(this, label));
        loginCodeSwitch = SwitchManager.getInstance(activity).getSwitchValue("LoginCode","0");
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * 刷新验证码
     */
    public void refreshImage() {
        // If a patch redirect handles this method, the body is skipped; the same check opens each
        // method below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a network the image is not requested and only an error toast is shown.
        if (((NetConnectService) activity.getService("net_connect")).isNetworkAvailable()) {
            if (activity instanceof LoginActivity) {
                StatisticsTools.setClickEvent("1140104");
            }
            // The yys parameter is the current time in milliseconds, so each refresh requests a
            // distinct URL even with the same uuid.
            String url = SuningUrl.VCS_SUNING_COM + "vcs/imageCode.htm?uuid=" + uuid + "&yys=" + new Date().getTime();
            if (!TextUtils.isEmpty(sceneId) && loginCodeSwitch.equals("0")) {
                url = url + "&sceneId=" + sceneId;
            }
            // CaptchaLoadListener hides this indicator once the load finishes, on success or
            // failure.
            showLoading();
            SuningLog.d(this, "pic_url = " + url);
            Meteor.with(activity).loadImage(url, new CaptchaLoadListener(this));
        } else {
            showToast(R.string.act_logon_net_error);
        }
    }

    public boolean validateInput() {
        // A patch redirect's result is returned here as the validation answer.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6421, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Stored before any check, so getInputCode returns this text even when validation fails.
        inputCode = codeInput.getText().toString().trim();
        // Empty or whitespace-only input only shows a toast and keeps the current image.
        if (TextUtils.isEmpty(inputCode)) {
            showToast(R.string.pic_code_no_null);
            return false;
        }
        int length = inputCode.length();
        // Accepts 4 to 8 characters after trimming. For example, "abc" (3) fails, shows a toast
        // and loads a fresh image, while "abcd" passes.
        if (length < 4 || length > 8) {
            showToast(R.string.verificationcode_is_illegal);
            refreshImage();
            return false;
        }
        return true;
    }

    /**
     * Replacing the UUID does not reload the image; refreshImage must be called for a new image to
     * match it.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getInputCode() {
        return inputCode;
    }

    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.showLoading();
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.dismissLoading();
    }

    public void showToast(CharSequence message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6425, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.showToast(message);
    }

    public void showToast(int messageId) {
        if (PatchProxy.proxy(new Object[]{new Integer(messageId)}, this, changeQuickRedirect, false, 6426, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.showToastRes(messageId);
    }

}
