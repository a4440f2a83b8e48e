/*
 * Collects a phone number for binding a third-party login and checks it with the server through
 * SmsCodeSendTask. The flow runs validatePhone, then submitBind, then onResult. Success opens
 * UnionLogonBindPhoneActivity2. Failure goes to handleBindError, which may open
 * UnionLogonBindEbuyAccountActivity, show a confirm dialog through createActionView, or show a
 * toast. Both child screens use request code 3, and onActivityResult passes any RESULT_OK back to
 * the caller and closes this page. The phone field holds the last validated number that these
 * steps share.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.login.LoginBaseActivity;
import com.mivaro.mobile.login.LoginManager;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.unionLogin.model.UnionLoginInfo;
import com.mivaro.mobile.login.unionLogin.request.SmsCodeSendTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.view.DelImgView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 易付宝手机号
 * 
 */
public class UnionLogonBindYFBPhoneActivity1 extends LoginBaseActivity implements SuningNetTask.OnResultListener
{
    Button nextButton;
    /**
     * Created along with the activity, and attached to the phone field in initView.
     */
    TextWatcher phoneTextWatcher = new UnionLogonBindYfbPhoneInputWatcher(this);
    private EditText phoneEdit;
    private DelImgView deleteImgView;
    /**
     * Trimmed input saved by validatePhone. submitBind reuses it, and it is passed as the
     * "account" extra to both child screens. It stays null until the first validation.
     */
    private String phone;
    private UnionLoginInfo bindModel;
    /**
     * Set in initView: 0 WeChat, 1 QQ, 2 EppProvider. It stays 0 when bindModel is null or the
     * provider is any other.
     */
    int loginType;

    /**
     * 询问手机号是否已绑定过其他易购账户
     */
    private void createActionView()
    {
        // The cancel button uses the noop listener and the continue button uses the retry
        // listener.
        UnionLogonBindYfbPhoneNoopClickListener noopListener = new UnionLogonBindYfbPhoneNoopClickListener(this);
        UnionLogonBindYfbPhoneRetryClickListener retryListener = new UnionLogonBindYfbPhoneRetryClickListener(this);
        showDialog(null, getString(R.string.register_phone_exist_offline), getText(R.string.app_dialog_cancel), noopListener, getString(R.string.register_continue_more), retryListener);
    }

    /**
     * 进入新注册页面进行绑定
     */
    private void isActionMarkShown()
    {
        // Request code 3 lets onActivityResult forward a RESULT_OK from the registration screen.
        Intent intent = new Intent(this, UnionLogonBindPhoneActivity2.class);
        intent.putExtra("account", phone);
        intent.putExtra("model", bindModel);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.activity_unionlogon_yfb_bindphone1, true);
        setTitleRes(R.string.unionlogon_pagetitle_step1);
        setActionViewVisible(false);
        // initView must run before setPageName, because getStatisticsName depends on the loginType
        // it sets.
        initView();
        getPageStatisticsData().setPageName(getStatisticsName());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getString(R.string.layer4_yfb_phone));
    }

    private void initView()
    {
        // Expects the model inside a "bundle" extra, whereas the success pages read "model"
        // straight from the intent.
        Bundle bundle = getIntent().getBundleExtra("bundle");

        bindModel = (UnionLoginInfo) bundle.getSerializable("model");

        ImageView logo = (ImageView) findViewById(R.id.unionlogon_icon);

        ImageView logoWipe = (ImageView) findViewById(R.id.unionlogon_bind_icon);
        if (bindModel != null && bindModel.providerType.equals("WeiXinSNAllianceLoginProvider"))
        {
            loginType = 0;
            logo.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_unionlogon_wechat));
        }

        else if (bindModel != null && bindModel.providerType.equals("AppQQProvider"))
        {
            loginType = 1;
            logo.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_unionlogon_qq));
        }
        else if (bindModel != null && bindModel.providerType.equals("EppProvider"))
        {
            loginType = 2;
            logo.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_unionlogon_yfb));
            // The overlay icon is set only when LoginManager reports state 2.
            if(LoginManager.getInstance().getState() == 2){
                logoWipe.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_unionlogon_redbaby));
            }
        }

        phoneEdit = (EditText) findViewById(R.id.phone);

        deleteImgView = (DelImgView) findViewById(R.id.img_delete);

        nextButton = (Button) findViewById(R.id.btn_next);

        // Lets the delete icon clear phoneEdit.
        deleteImgView.setOperEditText(phoneEdit);
        nextButton.setOnClickListener(new UnionLogonBindYfbPhoneSubmitClickListener(this));
        nextButton.setEnabled(false);
        phoneEdit.addTextChangedListener(phoneTextWatcher);
        phoneEdit.setOnFocusChangeListener(new UnionLogonBindYfbPhoneFocusListener(this));
    }

    /**
     * 验证手机号码
     */
    final void validatePhone()
    {
        phone = phoneEdit.getText().toString().trim();
        // Accepts exactly 11 digits starting with 1. For example, "1" followed by ten digits
        // matches, while only ten digits or a leading 2 fail.
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        Matcher matcher = pattern.matcher(phone);

        // Empty input is checked first, so it gets its own message rather than the format message.
        if (TextUtils.isEmpty(phone))
        {
            showToastRes(R.string.please_enter_email_or_tel);
        }
        else if (!matcher.matches())
        {
            showToastRes(R.string.register_right_phone_number);
        }
        else
        {
            // 请求接口验证手机是否已注册
            submitBind(false);
        }
    }

    void submitBind(boolean isRefreshCode)
    {
        // Does nothing when phone is empty, so a call made before any successful validation sends
        // no request.
        if (!TextUtils.isEmpty(phone))
        {
            // The loading indicator shown here is dismissed in onResult.
            showLoading();
            SmsCodeSendTask smsCodeSendTask;
            // Picks the SMS scene by provider. EppProvider and any other provider fall to
            // REG_UNION_EPP, and the QQ and fallback branches log the same click event code.
            if (bindModel.providerType.equals("WeiXinSNAllianceLoginProvider"))
            {
                smsCodeSendTask = new SmsCodeSendTask(phone, "REG_WEBCHAT", isRefreshCode);
                StatisticsTools.setClickEvent("1160402");
            }
            else if (bindModel.providerType.equals("AppQQProvider"))
            {
                smsCodeSendTask = new SmsCodeSendTask(phone, "REG_QQ", isRefreshCode);
                StatisticsTools.setClickEvent("1170802");
            }else{
                smsCodeSendTask = new SmsCodeSendTask(phone, "REG_UNION_EPP", isRefreshCode);
                StatisticsTools.setClickEvent("1170802");
            }

            smsCodeSendTask.setOnResultListener(this);
            // The outcome arrives in onResult of this activity.
            smsCodeSendTask.execute();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so a successful bind from either child screen also finishes
        // this page and hands the child's data to the caller.
        if (RESULT_OK == resultCode)
        {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public String getStatisticsName()
    {
        // Has no Alipay case. Any value other than 1 or 2 uses the WeChat name.
        switch (loginType)
        {
            case 0:
                return getString(R.string.unionlogon_pagetitle_statistic_step1_wx);
            case 1:
                return getString(R.string.unionlogon_pagetitle_statistic_step1_qq);
            case 2:
                return getString(R.string.unionlogon_pagetitle_statistic_step1_yfb);
            default:
                return getString(R.string.unionlogon_pagetitle_statistic_step1_wx);
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result)
    {
        // Dismissed first so the loading indicator closes on both success and failure.
        dismissLoading();

        if (result.isSuccess())
        {
            // A successful send opens the new-registration screen for this phone.
            isActionMarkShown();
        }
        else
        {
            // The failure data is cast to JSONObject; handleBindError shows nothing when it is
            // null.
            handleBindError((JSONObject) result.getData());
        }
    }

    /**
     * 处理绑定失败的错误
     */
    private void handleBindError(JSONObject json)
    {
        // A null body shows nothing, and the loading indicator is already gone by this point.
        if (null != json)
        {
            String code = json.optString("code");
            String errorMsg = "";
            // 手机号已经存在易购账户--提示去易购账户进行绑定；
            if ("cmf_online".equals(code) || "E4700A05".equals(code)|| "E007_aliasNotNull".equals(code))
            {
                Intent intent = new Intent(this, UnionLogonBindEbuyAccountActivity.class);
                intent.putExtra("account", phone);
                intent.putExtra("model", bindModel);
                startActivityForResult(intent, 3);
            }
            else if ("cmf_offline".equals(code))
            {
                // This code opens the confirm dialog instead of showing a toast.
                createActionView();
            }
            else
            {
                // The listed codes map to fixed messages. E001_commerceExit is matched ignoring
                // case.
                if ("1104".equals(code) || "1105".equals(code) || "1106".equals(code) || "1109".equals(code))
                {
                    errorMsg = getString(R.string.act_register_error_5);
                }
                else if ("E001_commerceExit".equalsIgnoreCase(code))
                {
                    errorMsg = getString(R.string.act_logon_error_5);
                }
                else if ("05002".equals(code) || "05003".equals(code) || "06002".equals(code) || "06003".equals(code))
                {
                    errorMsg = getString(R.string.act_register_error_8);
                }
                else if ("05001".equals(code) || "06001".equals(code))
                {
                    errorMsg = getString(R.string.act_register_error_6);
                }
                else if ("E4700051".equals(code) || "E006_cardNoNull".equals(code)||"E001001".equals(code)||"E001002".equals(code)||"R0099".equals(code))
                {
                    errorMsg = getString(R.string.act_register_error_25);
                }
                else
                {
                    // Any other code shows the server's msg field, or a generic message when that
                    // field is empty.
                    errorMsg = json.optString("msg");
                    if (TextUtils.isEmpty(errorMsg))
                    {
                        errorMsg = getString(R.string.act_register_error_13);
                    }
                }
                if (!TextUtils.isEmpty(errorMsg))
                {
                    showToast(errorMsg);
                }
            }
        }
    }
}
