/*
 * Runs the second registration step, where the user types the code sent to the account, sets a
 * password, accepts the terms and submits. onCreate reads the account, code, uuid and code type
 * from the launching intent, then builds the views and hands them listener objects built around
 * this activity. Those listeners can reach its package-visible flags and final methods. The
 * request methods queue network tasks tagged with ids 101 to 104, and onJsonResult or onResult
 * dispatch each outcome by that id. A successful submit returns the account, password and server
 * fields to the caller with RESULT_OK and finishes, while an SmsObserver and a delayed polling
 * loop try to fill the code field automatically.
 */
package com.mivaro.mobile.login.register.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.view.gif.GifImageView;
import com.mivaro.mobile.login.LoginBaseActivity;
import com.mivaro.mobile.login.LoginManager;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.custom.SwitchButtonView;
import com.mivaro.mobile.login.custom.verificationCode.RegetCodeButton;
import com.mivaro.mobile.login.custom.verificationCode.SmsObserver;
import com.mivaro.mobile.login.register.task.RegisterSubmitTask;
import com.mivaro.mobile.login.register.task.RegisterTask;
import com.mivaro.mobile.login.register.task.SendSmsCodeTask;
import com.mivaro.mobile.login.alipay.PasswordValidator;
import com.mivaro.mobile.login.alipay.PhoneNumberValidator;
import com.mivaro.mobile.login.alipay.StringResolver;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.view.DelImgView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Task outcomes arrive in the two result callbacks below and are told apart only by the id each
 * task was given before executeTask.
 */
public class Register2Activity extends LoginBaseActivity implements SuningNetTask.OnResultListener{

	/**
	 * Passed to each PatchProxy.proxy call together with that method's own number; when the
	 * returned result is marked supported, the method returns that result instead of running its
	 * body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * When both verifyCode and uuid are non-empty, code requests and the submit use the
	 * constructor overloads that also carry them; otherwise the shorter overloads are used.
	 */
	private String verifyCode;
	private String uuid;
	/** 获取验证码类型 */
	private String verifyCodeType;
	
	private TextView proclamationText;
	String account;
	/**
	 * These values match the literal ids used below: 101 is a code request (SMS or voice), 102 is
	 * the register submit, 103 is the upstream SMS send, and 104 is the identification result
	 * handled in onResult.
	 */
	private final int REQUEST_ID_CODE = 101;
	private final int REQUEST_ID_REGISTER = 102;
	private final int REQUEST_ID_SMS_REGISTER = 103;
	private final int REQUEST_ID_SMS_IDENTIFICATION = 104;
	/** 注册密码控件 */
	EditText passwordInput;
	/** 验证码输入框 */
	EditText codeInput;
	/** 注册密码框清楚控件 */
	DelImgView passwordClear;
	/** 验证码被验证的返回码清楚控件  */
	DelImgView codeClear;
	/** 同意服务条款选框控件 */
	private CheckBox ruleCheckBox;
	/** 注册完成按钮 */
	private Button submitButton;
	/** 密码可见与不可见切换框 */
	private SwitchButtonView passwordToggle;
	/** 管家电话客服控件 */
	private TextView customerServiceView;
	/** 验证码计数器 */
	private RegetCodeButton regetCodeButton;
	/** 语音验证码 */
	LinearLayout voiceCodeView;
	/** 语音验证码已发送 */
	LinearLayout voiceCodeSuccessView;
	/** 重新发送语音验证码 */
	private TextView voiceCodeText;
	/**
	 * Built on codeInput in initViews. Listening is turned on there and after each sent code,
	 * turned off by handleCodeError, and the observer is unregistered in onDestroy.
	 */
	private SmsObserver smsObserver;
	/** 动态获取语音时动图的控件 **/
	GifImageView dialingIcon;
	/** 短信发送成功标识位 */
	private boolean smsSent;
	/**
	 * Counts identification polls after the first one; onResume resets it to 0 and onResult raises
	 * it.
	 */
	private int retryCount;
	/**
	 * Handed to regetCodeButton.setType each time a code is confirmed sent.
	 */
	int codeType;
	/**
	 * 密码正则验证是否通过
	 */
	boolean passwordValid = false;
	/** 控制注册按钮的状态,验证码是否被验证 */
	boolean codeValid = false;
	/** 服务条款复选框选中状态 */
	boolean ruleAccepted = true;
	/** 获取到短信验证码后，空白框是否被自由填充 */
	boolean identificationDone = false;
	/**
	 * Set when a submit is sent; the success branch reports elapsed milliseconds only if it is
	 * nonzero, so a success without a recorded start reports no timing.
	 */
	private long startTime;
	/**
	 * Kept after submitting because the success intent returns it to the caller.
	 */
	private String password;
	private String inputCode;

	/**
	 * Created during field initialisation with this activity, so each listener holds the activity
	 * and can call back into it.
	 */
	private RegetCodeButton.CountdownListener countdownListener = new Register2CodeButtonListener(this);
	CompoundButton.OnCheckedChangeListener ruleCheckListener = new Register2ProtocolCheckListener(this);
	TextWatcher codeWatcher = new Register2FirstFieldWatcher(this);
	TextWatcher passwordWatcher = new Register2SecondFieldWatcher(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// If a patch handles onCreate, none of the setup below runs, including super.onCreate.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6706, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentViewWithTitle(R.layout.activity_register2, true);
		setActionViewVisible(false);
		setTitleRes(R.string.register_check_phone);
		// Must run before initViews, which formats the sent-code notice with account.
		readIntentExtras();
		initViews();
		getPageStatisticsData().setPageName(getStatisticsName());
		getPageStatisticsData().setLayer1("10009");
		getPageStatisticsData().setLayer3("null/null");
		getPageStatisticsData().setLayer4(getString(R.string.layer4_register_pwd));
	}

	@Override
	public String getStatisticsName() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6707, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return getString(R.string.page_register_statistic_step2);
	}

	private void readIntentExtras(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6708, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// A missing extra leaves the field null; TextUtils.isEmpty treats null like an empty
		// string wherever these are tested.
		account = getIntent().getStringExtra("mAccount");
		verifyCode = getIntent().getStringExtra("code");
		uuid = getIntent().getStringExtra("uuid");
		verifyCodeType = getIntent().getStringExtra("verifycodetype");
	}

	private void initViews(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6709, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		TextView textView = (TextView) findViewById(R.id.code_sent_notice_tv);
		textView.setText(getString(R.string.register_verify_code_sended_notice,account));

		codeInput = (EditText) findViewById(R.id.check_code_input);
		// The observer gets a Handler on the thread running onCreate, plus the field it may fill.
		smsObserver = new SmsObserver(new Handler(),this,codeInput);

		smsObserver.register();
		smsObserver.setListening(true);

		codeClear = (DelImgView) findViewById(R.id.img_delete2);
		codeClear.setOperEditText(codeInput);
		codeInput.addTextChangedListener(codeWatcher);

		passwordInput = (EditText) findViewById(R.id.password);
		passwordInput.addTextChangedListener(passwordWatcher);
		passwordClear = (DelImgView) findViewById(R.id.img_delete);
		passwordClear.setOperEditText(passwordInput);


		ruleCheckBox = (CheckBox) findViewById(R.id.rule_checkbox);
		proclamationText = (TextView) findViewById(R.id.linksuning);
		submitButton = (Button) findViewById(R.id.btn_ok);
		submitButton.setEnabled(false);
		passwordToggle = (SwitchButtonView) findViewById(R.id.ll_login_password_show);

		regetCodeButton = (RegetCodeButton) findViewById(R.id.get_phone_check_code_again_register);
		regetCodeButton.setOnClickListener(new Register2CounterClickListener(this));
		// The 90-second countdown starts at once, and the listener is attached only after
		// startCountdown.
		regetCodeButton.setTotalSeconds(90);
		regetCodeButton.startCountdown();
		regetCodeButton.setListener(this.countdownListener);

		// 构造时即为协议文本设置链接
		new RegisterAgreementLinks(this, this.proclamationText);

		ruleCheckBox.setOnCheckedChangeListener(this.ruleCheckListener);
		submitButton.setOnClickListener(new Register2SubmitClickListener(this));

		voiceCodeView = (LinearLayout) findViewById(R.id.get_voice_verifycode_view);
		voiceCodeSuccessView = (LinearLayout) findViewById(R.id.get_voice_verifycode_view_success);
		dialingIcon = (GifImageView) findViewById(R.id.register_dialing_icon);
		voiceCodeText = (TextView) findViewById(R.id.tv_get_voice_code);
		// Only the switch value "1" offers a voice code through Register2OtherClickListener; any
		// other value, including the default "0", shows the SMS text and uses
		// Register2ClickListener.
		if ("1".equals(SwitchManager.getInstance(this).getSwitchValue("regcheckchoice", "0"))) {
			voiceCodeText.setText(R.string.register_get_voice_verifycode);
			StatisticsTools.setClickEvent("1030235");
			voiceCodeText.setOnClickListener( new Register2OtherClickListener(this));
		} else {
			voiceCodeText.setText(R.string.register_get_sms_content);
			voiceCodeText.setOnClickListener(new Register2ClickListener(this));
		}

		this.passwordInput.setOnFocusChangeListener(new Register2UsernameFocusListener(this));
		this.codeInput.setOnFocusChangeListener(new Register2PhoneFocusListener(this));
		this.passwordToggle.setOnToggleListener(new Register2PasswordToggleListener(this));

		customerServiceView = (TextView) findViewById(R.id.tv_contact_customer_service);
		customerServiceView.setOnClickListener(new Register2CallServiceClickListener(this));
		Handler handler = new Handler();
		// After a 2000 ms delay, Register2FocusRunnable runs with this activity.
		handler.postDelayed( new Register2FocusRunnable(this), 2000);
	}



	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6710, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onPause();
		if (this.codeInput != null) {
			// "input_method" is the value of Context.INPUT_METHOD_SERVICE; hiding the keyboard
			// here stops it from staying open once the page is no longer in front.
			InputMethodManager inputMethodManager = (InputMethodManager) this.codeInput.getContext().getSystemService("input_method");
			if (inputMethodManager != null) {
				inputMethodManager.hideSoftInputFromWindow(this.codeInput.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Reads the whole asset into an array sized by available(), and returns null after logging if
	 * any exception is thrown.
	 */
	private byte[] loadDialingGif() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6711, new Class[0], byte[].class);
		if (result.isSupported) {
			return (byte[]) result.result;
		}
		try {
			InputStream inputStream = getAssets().open("register_dialing_gray.gif");
			byte[] bytes = new byte[inputStream.available()];
			inputStream.read(bytes);
			inputStream.close();
			return bytes;
		} catch (Exception e) {
			SuningLog.e("may", e);
			return null;
		}
	}

	/**
	 * 发送短信验证
	 */
	final void sendSmsToPhone(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6712, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The account type is worked out from the account string itself, and id 103 sends the
		// result to the SMS-send branch of onJsonResult.
		SendSmsCodeTask sendSmsTask = new SendSmsCodeTask(this.account, PhoneNumberValidator.resolveAccountType(this.account));
		sendSmsTask.setId(103);
		executeTask(sendSmsTask);
	}

	/**
	 * 延迟查询短信识别结果
	 */
	private void scheduleRetryCheck() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6713, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Each call posts a single Register2RequestRunnable 3000 ms later, and only while
		// retryCount is below 5.
		if (this.retryCount < 5) {
			Handler handler = new Handler();
			handler.postDelayed( new Register2RequestRunnable(this), 3000);
		}
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6714, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
		// Clearing smsSent first means a later resume does not start a second polling chain unless
		// another send succeeds.
		if (this.smsSent) {
			this.smsSent = false;
			this.retryCount = 0;
			this.identificationDone = false;
			scheduleRetryCheck();
		}
	}
	/**
	 * 自动检测提交按钮的可用性
     */
	public void updateSubmitState() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6715, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// All three flags must be true; any false flag disables the button. For example, a valid
		// code and password with the terms unticked leave it disabled.
		if (this.codeValid && this.passwordValid && this.ruleAccepted) {
			this.submitButton.setEnabled(true);
			return;
		}
		this.submitButton.setEnabled(false);
	}

	/**
	 * 重新发送验证码
	 */
	final void requestVoiceCode() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6716, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		RegisterTask codeTask;
		// Uses "REG_NORMAL_VOICE" with id 101, so a voice request's result goes through the same
		// onCodeSent or handleRequestError path as an SMS code request.
		if (!TextUtils.isEmpty(verifyCode)
				&& !TextUtils.isEmpty(uuid)) {
			codeTask = new RegisterTask(
					account, "REG_NORMAL_VOICE", true, verifyCode, uuid);
		} else {
			codeTask = new RegisterTask(
					account, "REG_NORMAL_VOICE", true);
		}
		codeTask.setId(101);
		executeTask(codeTask);
	}

	/**
	 * 注册提交
	 */
	final void submitRegister() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6717, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		this.password = passwordInput.getText().toString();
		this.inputCode = codeInput.getText().toString();
		// The bracket matches <, >, full-width and ASCII semicolons, curly single quotes and a
		// space; inside the class, "\\ " is an escaped space.
		Pattern pVl = Pattern.compile("[<>；;‘’\\ ]");
		Matcher mVl;
		mVl = pVl.matcher(password);
		// Checks run in order and only the first failure is shown. For "abc 12345", if
		// checkPassword returns an empty message, the length of 9 passes but the space makes
		// mVl.find() true, so show_failer_pwd appears and nothing is sent.
		if (TextUtils.isEmpty(this.password)) {
			showToastRes(R.string.sorry_password_cant_null);
		} else if (!TextUtils.isEmpty(PasswordValidator.checkPassword(this.password))) {
			showToast(PasswordValidator.checkPassword(this.password));
		}
		else if (this.password.length() < 6 || this.password.length() > 20 || mVl.find() || !StringResolver.isValidPassword(this.password)) {
			showToastRes(R.string.show_failer_pwd);
		} else if (TextUtils.isEmpty(this.inputCode) || this.inputCode.length() < 4) {
			showToastRes(R.string.pls_input_correct_code);
		} else {
			StatisticsTools.setClickEvent("1150303");
			// BPSTools.start and startTime pair with the BPSTools.success call in the 102 branch
			// of onJsonResult.
			BPSTools.start(Register2Activity.this, getResources().getString(R.string.statistic_bp_register));
			startTime = System.currentTimeMillis();
			RegisterSubmitTask registerTask;
			if (!TextUtils.isEmpty(verifyCode)
					&& !TextUtils.isEmpty(uuid)) {
				registerTask = new RegisterSubmitTask(
						this.account, this.password, this.inputCode, "REG_NORMAL_EPP", verifyCode, uuid);
			} else {
				registerTask = new RegisterSubmitTask(
						this.account, this.password, this.inputCode, "REG_NORMAL_EPP");
			}
			registerTask.setId(102);
			executeTask(registerTask);

		}
	}

	/**
	 * Same as requestVoiceCode but with "REG_NORMAL_EPP" and a click statistic; the result still
	 * goes to the 101 branch.
	 */
	final void requestSmsCode() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6718, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		StatisticsTools.setClickEvent("1150202");
		RegisterTask codeTask;
		if (!TextUtils.isEmpty(verifyCode)
				&& !TextUtils.isEmpty(uuid)) {
			codeTask = new RegisterTask(
					this.account, "REG_NORMAL_EPP", true, verifyCode, uuid);
		} else {
			codeTask = new RegisterTask(
					this.account, "REG_NORMAL_EPP", true);
		}
		codeTask.setId(101);
		executeTask(codeTask);
	}


	@Override
	public boolean interceptBack() {
		// Returning true consumes the back press, so the exit dialog appears instead of the page
		// closing.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6725, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		StatisticsTools.setClickEvent("1030301");
		showExitDialog();
		return true;
	}

	@Override
	public void onJsonResult(SuningJsonTask task, SuningNetResult result) {
		if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 6719, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
			return;
		}
		// Handles ids 101, 102 and 103 only; any other id is ignored here.
		if (task.getId() == 101) {
			if (result.isSuccess()) {
				onCodeSent();
			} else {
				handleRequestError(result);
			}
		} else if (task.getId() == 102) {
			if (result.isSuccess()) {
				StatisticsTools.register(this.account);
				if (this.startTime != 0) {
					long endTime = System.currentTimeMillis() - this.startTime;
					BPSTools.success(this, getString(R.string.statistic_bp_register), endTime);
				}
				// On success the data is cast to a HashMap of strings; keys that are missing put
				// null extras into the intent.
				HashMap<String, String> map = (HashMap<String, String>) result.getData();
				String couponTicket = map.get("couponTicket");
				String eppUrl = map.get("eppUrl");
				String eppNewUrl = map.get("eppNewUrl");
				String eppToken = map.get("eppToken");
				Intent intent = new Intent();
				intent.putExtra("account", this.account);
				intent.putExtra("password", this.password);
				intent.putExtra("couponTicket", couponTicket);
				intent.putExtra("eppUrl", eppUrl);
				intent.putExtra("eppNewUrl", eppNewUrl);
				intent.putExtra("eppToken", eppToken);
				// Stores the account and a registered-login flag before setResult and finish, so
				// they are saved before the caller sees RESULT_OK.
				SuningSP.getInstance().putPreferencesVal("register_account", this.account);
				SuningSP.getInstance().putPreferencesVal("is_Register_Login",true);
				setResult(Activity.RESULT_OK, intent);
				finish();

			} else if (result.getErrorCode() == 2) {
				showToastRes(R.string.login_network_error);
				BPSTools.fail(LoginManager.getApplication(), StringResolver.getString(R.string.statistic_bp_register), SuningUrl.REG_SUNING_COM + "app/registernew.do", "2", StringResolver.getString(R.string.login_network_error));

			} else {
				// For other failures the data is cast to String, and a toast appears only when it
				// is non-empty.
				String errorMessage = (String) result.getData();
				if (!TextUtils.isEmpty(errorMessage)) {
					showToast(errorMessage);
				}
			}
		} else if (task.getId() == 103) {
			// A null Bundle gives the generic error toast and returns whether or not the task
			// succeeded.
			Bundle map = (Bundle) result.getData();
			if(map == null){
				showToast(getString(R.string.act_register_error_25));
				return;
			}
			if (result.isSuccess()) {
				// smsSent is set before it is known whether any app can send the message, so
				// onResume still polls even if nothing was launched.
				this.smsSent = true;
				Uri sms = Uri.parse("smsto:"+ map.getString("receiveNum"));
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, sms);
				sendIntent.putExtra("sms_body", map.getString("smsContent"));
				// The composer opens only when an activity resolves the smsto intent; otherwise
				// nothing is shown.
				if (sendIntent.resolveActivity(getPackageManager()) != null) {
					startActivity(sendIntent);
				}
			} else {
				showToast(TextUtils.isEmpty(map.getString("resultMsg"))?getString(R.string.act_register_error_25):map.getString("resultMsg"));
			}
		}
	}

	@Override
	public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
		if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 6720, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
			return;
		}
		if (task.getId() == 104) {
			Bundle map= (Bundle) result.getData();
			if(map == null){
				showToast(getString(R.string.act_register_error_25));
				return;
			}
			if (result.isSuccess()) {
				String iden = map.getString("identification");
				if (!TextUtils.isEmpty(iden)) {
					// Filling codeInput triggers codeWatcher like typing would.
					this.codeInput.setText(iden);
					this.identificationDone = true;
				} else if(this.retryCount<4){
					scheduleRetryCheck();
					this.retryCount++;
				}else{
					showToastRes(R.string.register_sms_identification_error);
					this.identificationDone = true;
				}
			} else {
				showToast(TextUtils.isEmpty(map.getString("resultMsg"))?getString(R.string.act_register_error_25):map.getString("resultMsg"));
				this.identificationDone = true;
			}
		}
		// Runs for every result delivered here, so loading is dismissed whenever
		// identificationDone is already true, even for ids other than 104.
		if(this.identificationDone){
			dismissLoading();
		}
	}


	private void handleRequestError(SuningNetResult result) {
		if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6721, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
			return;
		}
		// Error codes not listed below produce no message.
		switch (result.getErrorCode()) {
		case 796:
			VoiceVerifyCodeDialog voiceVerifyCodeDialog = new VoiceVerifyCodeDialog(this);
			voiceVerifyCodeDialog.show();
			voiceVerifyCodeDialog.setCallback(new Register2AlternativeListener(this));
			break;
		case 797:
			showToastRes(R.string.get_voice_verify_code_failed);
			break;
		case 798:
			showToastRes(R.string.get_voice_verify_code_time_used_up);
			break;
		case 799:
			showToastRes(R.string.get_voice_verify_code_not_in_right_time);
			break;
		case 800:
			handleCodeError(result);
			break;
		case 802:
			// The toast depends on verifyCodeType, and values other than "0" or "1" show none, but
			// the page finishes in every case.
			if("0".equals(verifyCodeType)) {
				showToastRes(R.string.get_voice_verify_code_pic_code_error);
			} else if ("1".equals(verifyCodeType)){
				showToastRes(R.string.get_voice_verify_code_siller_code_error);
			}
			this.finish();
			break;
		case 2:
			showToastRes(R.string.login_network_error);
			break;
		}
	}
	final void showDialingAnimation() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6722, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Animates only when the asset loads, and Register2ResetViewRunnable runs 20000 ms later.
		if (loadDialingGif() != null) {
			this.dialingIcon.setBytes(loadDialingGif());
			this.dialingIcon.startAnimation();
			new Handler().postDelayed(new Register2ResetViewRunnable(this), 20000);
		}
	}
	private void handleCodeError(SuningNetResult result) {
		if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6723, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
			return;
		}
		String message = result.getErrorMessage();
		if (!TextUtils.isEmpty(message)) {
			showToast(message);
		}
		// Listening stops so the observer no longer fills codeInput after a failed request;
		// onCodeSent turns it back on.
		smsObserver.setListening(false);
	}

	private void onCodeSent() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6724, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		showToastRes(R.string.login_alreadySendVerificationCode);
		// Restarting the countdown and re-enabling listening after each confirmed send keeps the
		// button timer and auto-fill in step with the newest code.
		regetCodeButton.startCountdown();
		regetCodeButton.setType(this.codeType);
		if (!this.codeInput.hasFocus()) {
			this.codeInput.requestFocus();
		}
		smsObserver.setListening(true);
	}

	/**
	 * Countdown finished (RegetCodeButton's type, the number of codes asked for): as in
	 * GrabAuthActivity, both voice views hide only above 4.
	 */
	final void onCodeCountdownFinished(int times) {
		if (times > 4) {
			voiceCodeView.setVisibility(View.GONE);
			voiceCodeSuccessView.setVisibility(View.GONE);
		}
	}

	/**
	 * Twenty seconds into the countdown the voice-code entry is offered while fewer than 4 codes
	 * were asked for; otherwise both voice views stay hidden.
	 */
	final void onCodeCountdownTwentySeconds(int times) {
		if (times < 4) {
			voiceCodeView.setVisibility(View.VISIBLE);
			voiceCodeSuccessView.setVisibility(View.GONE);
		} else {
			voiceCodeView.setVisibility(View.GONE);
			voiceCodeSuccessView.setVisibility(View.GONE);
		}
	}

	private void showExitDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6726, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The exit text button uses Register2BackClickListener and the continue button uses
		// Register2StatClickListener, each built around this activity.
		Register2BackClickListener cancelListener = new Register2BackClickListener(this);
		Register2StatClickListener stayListener = new Register2StatClickListener(this);
		showDialogWithIconRes(null,
				new SpannableString(getString(R.string.register_exit_alert_content_new)), false, getText(R.string.app_menu_exit), R.color.white,
				cancelListener, getText(R.string.register_continue_get_red_packet), R.color.login_tab_select_line, stayListener);
	}
	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6730, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();

		// The null checks cover the case where onCreate or initViews returned early through a
		// patch and never assigned these fields.
		if (dialingIcon != null) {
			dialingIcon.clear();
		}
		if (this.smsObserver != null) {
			this.smsObserver.unregister();
		}
	}

	/**
	 * Applies the same rule as onCodeCountdownFinished but goes through the PatchProxy check
	 * first: counts of 4 or less leave the views as they are.
	 */
	final void hideVoiceViewsAfterRetries(int voiceVerifyCodeNum) {
		if (PatchProxy.proxy(new Object[]{new Integer(voiceVerifyCodeNum)}, this, changeQuickRedirect, false, 6727, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (voiceVerifyCodeNum > 4) {
			this.voiceCodeView.setVisibility(View.GONE);
			this.voiceCodeSuccessView.setVisibility(View.GONE);
		}
	}

	/**
	 * Mirrors onCodeCountdownTwentySeconds: a count of 3 shows the voice entry and hides the
	 * success view, while a count of 4 or more hides both.
	 */
	public void updateVoiceViews(int voiceVerifyCodeNum) {
		if (PatchProxy.proxy(new Object[]{new Integer(voiceVerifyCodeNum)}, this, changeQuickRedirect, false, 6728, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (voiceVerifyCodeNum < 4) {
			this.voiceCodeView.setVisibility(View.VISIBLE);
			this.voiceCodeSuccessView.setVisibility(View.GONE);
		} else {
			this.voiceCodeView.setVisibility(View.GONE);
			this.voiceCodeSuccessView.setVisibility(View.GONE);
		}
	}

}
