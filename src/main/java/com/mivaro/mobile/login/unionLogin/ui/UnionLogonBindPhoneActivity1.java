package com.mivaro.mobile.login.unionLogin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.login.LoginBaseActivity;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.custom.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.login.custom.verificationCode.RegetCodeButton;
import com.mivaro.mobile.login.register.task.RegisterTask;
import com.mivaro.mobile.login.register.ui.RegisterAgreementLinks;
import com.mivaro.mobile.login.register.ui.VoiceVerifyCodeDialog;
import com.mivaro.mobile.login.unionLogin.model.UnionLoginInfo;
import com.mivaro.mobile.login.unionLogin.request.SmsCodeSendTask;
import com.mivaro.mobile.login.unionLogin.request.ValidateCodeTask;
import com.mivaro.service.ebuy.view.DelImgView;

import org.json.JSONObject;

/**
 * Binds the account of a WeChat, QQ or Alipay login to a phone number (the wallet has its own
 * screen, UnionLogonBindYFBPhoneActivity1). Step one sends the SMS code to the number; a number
 * that already belongs to an account goes on to UnionLogonBindEbuyAccountActivity. Step two checks
 * the code (ValidateCodeTask), which binds the platform account to the number's account, and shows
 * UnionLogonBindSuccessActivity, whose result (access token and scene) goes back to the caller.
 * The caller puts the platform account (UnionLoginInfo) under "model" in the Bundle "bundle".
 */
public class UnionLogonBindPhoneActivity1 extends LoginBaseActivity {

    private static final int TASK_SEND_CODE = 101;
    private static final int TASK_VALIDATE = 102;
    private static final int TASK_VOICE_CODE = 103;

    /** 0 WeChat, 1 QQ, 3 Alipay; loginType holds the same value for the statistics. */
    int sourceType;
    int loginType;
    UnionLoginInfo bindModel;
    String scene;
    String phone;

    EditText phoneInput;
    EditText codeInput;
    EditText picCodeInput;
    LinearLayout picCodeLayout;
    SlidingButtonLayout sliderLayout;
    LinearLayout codeLayout;
    Button nextButton;
    Button confirmButton;
    RegetCodeButton getCodeButton;
    LinearLayout voiceCodePromptView;
    LinearLayout voiceCodeProgressView;
    ImageView progressIconView;

    boolean phoneFilled;
    boolean secondInputFilled;
    boolean thirdInputFilled;
    boolean protocolChecked = true;
    String sliderResult;
    int codeRequestCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.activity_unionlogon_bindphone1, true);
        setTitleRes(R.string.unionlogon_pagetitle_step1);
        setActionViewVisible(false);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        bindModel = bundle == null ? null : (UnionLoginInfo) bundle.getSerializable("model");
        String provider = bindModel == null ? "" : bindModel.providerType;
        ImageView logo = (ImageView) findViewById(R.id.unionlogon_icon);
        if ("AppQQProvider".equals(provider)) {
            sourceType = 1;
            scene = "REG_QQ";
            logo.setImageResource(R.drawable.login_icon_unionlogon_qq);
        } else if ("AppAlipayProvider".equals(provider)) {
            sourceType = 3;
            scene = "REG_ALIPAY";
            logo.setImageResource(R.drawable.login_icon_unionlogon_zfb);
        } else {
            sourceType = 0;
            scene = "REG_WEBCHAT";
            logo.setImageResource(R.drawable.login_icon_unionlogon_wechat);
        }
        loginType = sourceType;
        initViews();
        getPageStatisticsData().setPageName(getStatisticsName());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
    }

    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.phone);
        ((DelImgView) findViewById(R.id.img_delete)).setOperEditText(phoneInput);
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));

        picCodeLayout = (LinearLayout) findViewById(R.id.verification_code_layout);
        picCodeInput = (EditText) findViewById(R.id.pic_verify_code_et);
        picCodeInput.addTextChangedListener(new ThirdInputTextWatcher(this));
        picCodeInput.setOnFocusChangeListener(new UnionLogonBindPhone1FocusListener(this));
        sliderLayout = (SlidingButtonLayout) findViewById(R.id.register_sliding_layout);
        sliderLayout.setSlideResultListener(new SlideValueListener(this));

        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new NextStepClickListener(this));

        codeLayout = (LinearLayout) findViewById(R.id.layout_logon_account);
        codeInput = (EditText) findViewById(R.id.check_code_input);
        ((DelImgView) findViewById(R.id.img_delete2)).setOperEditText(codeInput);
        codeInput.addTextChangedListener(new SecondInputTextWatcher(this));
        codeInput.setOnFocusChangeListener(new SecondInputFocusListener(this));
        getCodeButton = (RegetCodeButton) findViewById(R.id.get_phone_check_code_again_register);
        getCodeButton.setOnClickListener(new UnionLogonBindPhone1GetCodeClickListener(this));
        getCodeButton.setListener(new UnionLogonBindPhone1RegetCodeListener(this));
        getCodeButton.setEnabled(false);

        voiceCodePromptView = (LinearLayout) findViewById(R.id.get_voice_verifycode_view);
        voiceCodeProgressView = (LinearLayout) findViewById(R.id.get_voice_verifycode_view_success);
        progressIconView = (ImageView) findViewById(R.id.register_dialing_icon);
        findViewById(R.id.tv_get_voice_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceVerifyCodeDialog dialog = new VoiceVerifyCodeDialog(UnionLogonBindPhoneActivity1.this);
                dialog.show();
                dialog.setCallback(new BindStepCallback(UnionLogonBindPhoneActivity1.this));
            }
        });

        CheckBox ruleCheckBox = (CheckBox) findViewById(R.id.rule_checkbox);
        ruleCheckBox.setOnCheckedChangeListener(new UnionLogonBindPhone1ProtocolCheckListener(this));
        new RegisterAgreementLinks(this, (TextView) findViewById(R.id.linksuning));
        confirmButton = (Button) findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        updateButtonState();
    }

    /**
     * Next is enabled for a filled number, plus the picture code or slider while one is shown;
     * confirm once the code is typed and the agreement accepted.
     */
    final void updateButtonState() {
        boolean checked = picCodeLayout.getVisibility() != View.VISIBLE || thirdInputFilled;
        boolean slid = sliderLayout.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(sliderResult);
        nextButton.setEnabled(phoneFilled && checked && slid);
        confirmButton.setEnabled(secondInputFilled && protocolChecked);
    }

    final void refreshButtonState() {
        updateButtonState();
    }

    final void showMessage(int resId) {
        showToastRes(resId);
    }

    /**
     * Sends the SMS code. refresh is true when the user asks again or chose to go on with a number
     * that belongs to a store account, which the server then does not check again.
     */
    static void requestCode(UnionLogonBindPhoneActivity1 activity, boolean refresh) {
        activity.phone = activity.phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(activity.phone)) {
            activity.showMessage(R.string.hotelbook_info_linker_phone_null_check);
            return;
        }
        SmsCodeSendTask task = new SmsCodeSendTask(activity.phone, activity.scene, refresh);
        task.setId(TASK_SEND_CODE);
        activity.showLoading();
        activity.executeTask(task);
    }

    static void handleCountdownFinished(UnionLogonBindPhoneActivity1 activity, int state) {
        activity.voiceCodePromptView.setVisibility(View.GONE);
    }

    /** Twenty seconds without a code: a voice call is offered. */
    final void handleTwentySecondsElapsed(int times) {
        voiceCodePromptView.setVisibility(View.VISIBLE);
        voiceCodeProgressView.setVisibility(View.GONE);
    }

    final void requestVoiceCode() {
        RegisterTask task = new RegisterTask(phone, "REG_NORMAL_VOICE", true);
        task.setId(TASK_VOICE_CODE);
        executeTask(task);
    }

    /** Checks the code, which binds the platform account to the number's account. */
    final void submitBind() {
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showMessage(R.string.pls_input_correct_code);
            return;
        }
        ValidateCodeTask task = new ValidateCodeTask(phone, code, bindModel, scene);
        task.setId(TASK_VALIDATE);
        showLoading();
        executeTask(task);
    }

    @Override
    public void onJsonResult(SuningJsonTask task, SuningNetResult result) {
        dismissLoading();
        if (task.getId() == TASK_SEND_CODE) {
            if (result.isSuccess()) {
                codeLayout.setVisibility(View.VISIBLE);
                showMessage(R.string.login_alreadySendVerificationCode);
                getCodeButton.setType(codeRequestCount);
                getCodeButton.startCountdown();
                codeInput.requestFocus();
            } else {
                handleSendError(result.getData() instanceof JSONObject ? (JSONObject) result.getData() : null);
            }
        } else if (task.getId() == TASK_VALIDATE) {
            if (result.isSuccess()) {
                Bundle data = (Bundle) result.getData();
                Intent intent = new Intent(this, UnionLogonBindSuccessActivity.class);
                intent.putExtra("model", bindModel);
                intent.putExtra("account", phone);
                intent.putExtra("accessToken", data.getString("accessToken"));
                intent.putExtra("custNum", data.getString("custNum"));
                intent.putExtra("scene", scene);
                startActivityForResult(intent, 3);
            } else if (result.getData() instanceof JSONObject) {
                String msg = ((JSONObject) result.getData()).optString("msg");
                showToast(TextUtils.isEmpty(msg) ? getString(R.string.register_sms_identification_error) : msg);
            } else {
                showNoNetwork();
            }
        } else if (task.getId() == TASK_VOICE_CODE) {
            if (result.isSuccess()) {
                new Handler().postDelayed(new HideAnimationTask(this), 20000L);
            } else {
                voiceCodeProgressView.setVisibility(View.GONE);
                showMessage(R.string.get_voice_verify_code_failed);
            }
        }
    }

    private void handleSendError(JSONObject ret) {
        if (ret == null) {
            showNoNetwork();
            return;
        }
        String code = ret.optString("code");
        if ("cmf_online".equals(code) || "E4700A05".equals(code) || "E007_aliasNotNull".equals(code)) {
            Intent intent = new Intent(this, UnionLogonBindEbuyAccountActivity.class);
            intent.putExtra("account", phone);
            intent.putExtra("model", bindModel);
            startActivityForResult(intent, 3);
        } else if ("cmf_offline".equals(code)) {
            showDialog(null, getString(R.string.register_phone_exist_offline), getText(R.string.app_dialog_cancel), null,
                    getString(R.string.register_continue_more), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestCode(UnionLogonBindPhoneActivity1.this, true);
                        }
                    });
        } else if ("verifycode_error".equals(code)) {
            picCodeLayout.setVisibility(View.GONE);
            sliderLayout.setVisibility(View.VISIBLE);
            sliderLayout.reset();
            sliderResult = "";
            updateButtonState();
        } else {
            String msg = ret.optString("msg");
            showToast(TextUtils.isEmpty(msg) ? getString(R.string.get_verify_code_error) : msg);
        }
    }

    /** A bound account (from the success or existing-account screen) goes back to the caller. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public String getStatisticsName() {
        switch (loginType) {
            case 1:
                return getString(R.string.unionlogon_pagetitle_statistic_step1_qq);
            default:
                return getString(R.string.unionlogon_pagetitle_statistic_step1_wx);
        }
    }
}
