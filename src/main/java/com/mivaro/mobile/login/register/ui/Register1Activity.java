/*
 * Collects a phone number, an optional picture or slider captcha and the terms agreement, then
 * sends a registration request and moves on to the next step. onCreate builds the views, reads the
 * slider switch, picks the ad image or the text banner, and runs a check task (id 101) whose
 * result decides whether a captcha is shown. The flags mPhoneFlag, verifyCodeFlag and mRuleFlag,
 * together with slideResult, are package-visible and handed to the Register1* listener classes via
 * this activity; createActionView combines them into the OK button's enabled state. OK validates
 * the input and runs a register task (id 102). onJsonResult sends success to Register2Activity or
 * GrabAuthActivity and maps failure codes to dialogs or toasts, and onActivityResult either
 * finishes with the child's result or clears the inputs.
 */
package com.mivaro.mobile.login.register.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.login.ActivityLauncher;
import com.mivaro.mobile.login.LoginBaseActivity;
import com.mivaro.mobile.login.LoginManager;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.alipay.StringResolver;
import com.mivaro.mobile.login.custom.CaptchaController;
import com.mivaro.mobile.login.custom.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.login.register.task.CheckPhoneTask;
import com.mivaro.mobile.login.register.task.RegisterTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.view.DelImgView;

import java.util.regex.Pattern;

/**
 *  注册第一步:完成手机号的填写
 */
public class Register1Activity extends LoginBaseActivity implements View.OnClickListener {
	/**
	 * Every method passes this to PatchProxy.proxy and returns at once when the result reports
	 * isSupported, so a patch can replace any method body; the real logic runs only when no patch
	 * handles the call.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private TextView mContactCustomerService;
	private ImageView questionnaireIcon;

	EditText mPhoneEditText;
	DelImgView mPhoneDelImgView;

	EditText mPicVerifyCodeEditText;
	private ImageView mGetImgCheckAgain;
	DelImgView mImgDeleteCheckCode;

	private Button mBtnOk;
	private CheckBox mRuleCheckBox;
	private TextView mRulesTextView;
	private LinearLayout codeLayout;// 有图片验证码的layout
	private SlidingButtonLayout slidingLayout;// 有滑块验证码的layout
	private CaptchaController verifyCodeHelper;

	private String uuid;// 图片验证码的uuid
	private String picCode;// 图片验证码
	String slideResult;// 滑块验证码结果

	private LinearLayout registerWordLayout;//登录注册广告文案下层
	private ImageView adImageView;//注册广告图

	/**
	 * These three flags gate the OK button. mRuleFlag starts true, so until the checkbox listener
	 * reports a change, only the phone flag (plus the captcha, when one is shown) decides whether
	 * the button is enabled.
	 */
	boolean mPhoneFlag = false;// 手机号是否有效
	boolean verifyCodeFlag = false;// 验证码是否有效
	boolean mRuleFlag = true;// 是否同意条款

	/**
	 * Boxed Boolean that starts false, so no captcha is required until the 101 check fails;
	 * onResume unboxes it into setVerifyVisible.
	 */
	private Boolean verifyVisible = false;//要不要验证码
	String phoneNumber;//手机号
	/**
	 * "1" selects the slider and "0" the picture code. Any other value makes setVerifyVisible show
	 * the picture layout, while createActionView matches neither branch and keeps the button
	 * disabled, and submitRegister returns without sending.
	 */
	private String slideVerifySwitch;
	/**
	 * Cleared in checkAndSubmit before each submit; onJsonResult reads it on a successful 102
	 * result to choose between Register2Activity and GrabAuthActivity.
	 */
	boolean needGrabAuth;// 为true时注册成功后跳转GrabAuthActivity

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6669, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentViewWithTitle(R.layout.activity_register1, true);
		setActionViewVisible(false);
		setTitleRes(R.string.register_check_phone);
		// Views must exist before the banner, the switch read and the check task, because the 101
		// result calls setVerifyVisible, which touches codeLayout, slidingLayout and
		// verifyCodeHelper and needs slideVerifySwitch already set.
		initViews();
		isActionMarkShown();
		initAdBanner();
		requestPhoneCheck();
		getPageStatisticsData().setPageName(getStatisticsName());
		getPageStatisticsData().setLayer1("10009");
		getPageStatisticsData().setLayer3("null/null");
		getPageStatisticsData().setLayer4(getString(R.string.layer4_register_phone));
	}

	@Override
	public void initHeader(HeaderBuilder builder) {
		if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 6670, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
			return;
		}
		super.initHeader(builder);
		StatisticsTools.setClickEvent("1030244");
		// The header icon opens the survey through a listener that holds this activity; its
		// content description comes from a string resource for accessibility.
		questionnaireIcon = builder.addIconAction(R.drawable.login_icon_questionnaire, new Register1SurveyClickListener(this));
		questionnaireIcon.setContentDescription(StringResolver.resolve(R.string.logon_user_advise));
	}

	/**
	 * 判断是启用哪一种验证码
	 */
	private void isActionMarkShown() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6671, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Reads the "regslideverify" switch, falling back to "0" (picture code) when the switch is
		// absent.
		slideVerifySwitch = SwitchManager.getInstance(this).getSwitchValue("regslideverify", "0");
	}


	/**
	 * 注册页广告图处理，广告图和文本状态切换
	 */
	private void initAdBanner() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6672, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// With "reghomeAd" equal to "1", the image is loaded from the switch URL and the text
		// layout is hidden; any other value, including the default "0", shows the text and hides
		// the image.
		if ("1".equals(SwitchManager.getInstance(this).getSwitchValue("reghomeAd", "0"))) {
			Meteor.with(this).loadImage(SwitchManager.getInstance(this).getSwitchUrl("reghomeAd"), adImageView);
			registerWordLayout.setVisibility(View.GONE);
			adImageView.setVisibility(View.VISIBLE);
		} else {
			registerWordLayout.setVisibility(View.VISIBLE);
			adImageView.setVisibility(View.GONE);
		}
	}

	@Override
	public String getStatisticsName() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6673, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return getString(R.string.page_register_statistic_step1);
	}

	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6674, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		registerWordLayout = (LinearLayout) findViewById(R.id.register_word);
		adImageView = (ImageView) findViewById(R.id.register_ad);
		mPhoneEditText = ((EditText)findViewById(R.id.phone));
		mPhoneDelImgView = ((DelImgView)findViewById(R.id.img_delete));
		//验证码控件
		mPicVerifyCodeEditText = ((EditText)findViewById(R.id.pic_verify_code_et));
		mImgDeleteCheckCode = ((DelImgView)findViewById(R.id.img_delete_check_code));
		//验证码控件
		mGetImgCheckAgain = ((ImageView)findViewById(R.id.get_img_check_again));
		codeLayout = (LinearLayout) findViewById(R.id.verification_code_layout);

		//滑块验证码
        slidingLayout = (SlidingButtonLayout)findViewById(R.id.register_sliding_layout);
		// The slider reports its outcome through this listener, which receives the activity, so a
		// slide can fill slideResult, the value that createActionView and submitRegister read.
		slidingLayout.setSlideResultListener(new Register1SliderListener(this));
		//立即注册Button
		mBtnOk = ((Button)findViewById(R.id.btn_ok));
		mRuleCheckBox = ((CheckBox)findViewById(R.id.rule_checkbox));
		mRulesTextView = ((TextView)findViewById(R.id.linksuning));
		mPhoneDelImgView.setOperEditText(mPhoneEditText);
		mImgDeleteCheckCode.setOperEditText(mPicVerifyCodeEditText);
		// The watchers and the checkbox listener are field initializers, so they already exist
		// here even though they are declared at the bottom of the class.
		mPhoneEditText.addTextChangedListener(this.phoneWatcher);
		mPicVerifyCodeEditText.addTextChangedListener(this.codeWatcher);
		mRuleCheckBox.setOnCheckedChangeListener(ruleCheckListener);
		mBtnOk.setOnClickListener(this);
		// Starts disabled; only createActionView enables it once the flags allow.
		mBtnOk.setEnabled(false);

		new RegisterAgreementLinks(this, mRulesTextView);

		mPhoneEditText.setOnFocusChangeListener(new Register1FirstFieldFocusListener(this));
		mPicVerifyCodeEditText.setOnFocusChangeListener(new Register1SecondFieldFocusListener(this));
		//图片验证码操作帮助类
		verifyCodeHelper = new CaptchaController(this, (ImageView)findViewById(R.id.img_verified), mPicVerifyCodeEditText, "1030234");


		mContactCustomerService = (TextView) findViewById(R.id.tv_contact_customer_service);
		mContactCustomerService.setOnClickListener(this);

		initCompanyRegisterView();
	}

	private void initCompanyRegisterView() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6675, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		TextView registerCompany = (TextView) findViewById(R.id.tv_company_register);
		String companySwitch = SwitchManager.getInstance(LoginManager.getApplication()).getSwitchValue("CIFCompMeber", "0");
		// Values other than "0" and "1" leave the company link with its layout visibility and no
		// click listener.
		if("0".equals(companySwitch)){
			registerCompany.setVisibility(View.GONE);
		}else if("1".equals(companySwitch)){
			registerCompany.setVisibility(View.VISIBLE);
			registerCompany.setOnClickListener(this);
		}
	}


	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6676, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
		// Re-evaluates the button only once the views exist.
		if (null != mBtnOk) {
			createActionView();
		}
		// Re-applying the current visibility also reloads the picture or resets the slider, so
		// every resume, including a return from a child screen, clears any captcha already
		// entered.
		setVerifyVisible(verifyVisible);
	}

	private void requestPhoneCheck() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6677, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		CheckPhoneTask task = new CheckPhoneTask();
		// Id 101 routes the response to the captcha-visibility branch of onJsonResult.
		task.setId(101);
		executeTask(task);
	}

	private void setVerifyVisible(boolean visible) {
		// The boolean is boxed as a Byte for the PatchProxy argument array, alongside Boolean.TYPE
		// as its declared type.
		if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6678, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		verifyVisible = visible;
		if (visible) {
			// The slider branch clears slideResult so an earlier slide cannot keep the button
			// enabled; the picture branch fetches a new image and empties the typed code.
			if ("1".equals(slideVerifySwitch)) {
				codeLayout.setVisibility(View.GONE);
				slidingLayout.setVisibility(View.VISIBLE);
				slidingLayout.reset();
				slideResult = "";
			} else {
				codeLayout.setVisibility(View.VISIBLE);
				slidingLayout.setVisibility(View.GONE);
				verifyCodeHelper.refreshImage();
				mPicVerifyCodeEditText.setText("");
			}
		} else {
			codeLayout.setVisibility(View.GONE);
			slidingLayout.setVisibility(View.GONE);
		}
	}


	public void createActionView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6679, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (verifyVisible) {
			// && binds tighter than ||, so this reads as (switch "0", phone, code and rule all
			// valid) or (switch "1", phone and rule valid, slideResult not empty). Example: switch
			// "1", valid phone, rule true, slideResult "" gives false, so the button stays
			// disabled.
			if ("0".equals(slideVerifySwitch) && mPhoneFlag && verifyCodeFlag && mRuleFlag || "1".equals(slideVerifySwitch) && mPhoneFlag && !TextUtils.isEmpty(slideResult) && mRuleFlag) {
				mBtnOk.setEnabled(true);
			} else {
				mBtnOk.setEnabled(false);
			}
		} else {
			if (mPhoneFlag && mRuleFlag) {
				mBtnOk.setEnabled(true);
			} else {
				mBtnOk.setEnabled(false);
			}
		}
	}


	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6680, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// The OK button and the refresh image are matched by instance; the company and service
		// links are matched by view id.
		if(v.equals(mBtnOk)){
			StatisticsTools.setClickEvent("1150204");
			checkAndSubmit();
		} else if (v.equals(mGetImgCheckAgain)) {
			StatisticsTools.setClickEvent("1030234");
			verifyCodeHelper.refreshImage();
			mPicVerifyCodeEditText.setText("");
		} else if (v.getId() == R.id.tv_company_register) {
			StatisticsTools.setClickEvent("1030231");
			String companyRegisterUrl = SuningUrl.REG_SUNING_COM + "wap/companystep1_show1.do";
			new ActivityLauncher(this).launchWithBackground(companyRegisterUrl);
		} else if (v.getId() == R.id.tv_contact_customer_service) {
			StatisticsTools.setClickEvent("1030242");
			Intent intent = new Intent(Intent.ACTION_DIAL);
			Uri data = Uri.parse("tel:" + "4000000000");
			intent.setData(data);
			// Starts the dialer only when some activity can handle ACTION_DIAL, so a device
			// without one does nothing instead of throwing ActivityNotFoundException.
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivity(intent);
			}

		}
	}

	private void checkAndSubmit() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6681, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		phoneNumber = mPhoneEditText.getText().toString();
		// Accepts exactly 11 digits starting with 1. "13812345678" passes, while "1381234567" (10
		// digits) and "+8613812345678" fail and show the format toast.
		Pattern pattern = Pattern.compile("^1\\d{10}$");

		if(TextUtils.isEmpty(phoneNumber)){//判空
			showToastRes(R.string.hotelbook_info_linker_phone_null_check);
			return;
		} else if (!pattern.matcher(phoneNumber).matches()) {
			showToastRes(R.string.hotelbook_info_linker_phone_check);
			return;
		}

		if (verifyVisible) {
			// With a switch value other than "0" or "1", neither check runs here, but
			// submitRegister then returns without sending a task.
			if ("0".equals(slideVerifySwitch) && !verifyCodeHelper.validateInput()) {
				return;
			} else if ("1".equals(slideVerifySwitch) && TextUtils.isEmpty(slideResult)) {
				showToastRes(R.string.act_login_slide_to_right);
				return;
			}
		}
		// A submit from the OK button always continues to Register2Activity on success.
		needGrabAuth = false;
		submitRegister(false);
	}

	private void showRegisterDialog(boolean jump, String message, String buttonText) {
		if (PatchProxy.proxy(new Object[]{Byte.valueOf(jump ? (byte) 1 : (byte) 0), message, buttonText}, this, changeQuickRedirect, false, 6682, new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Both buttons receive the same jump flag that the caller chose for the error code.
		Register1ModeClickListener cancelClickListener = new Register1ModeClickListener(this, jump);
		Register1ResultClickListener okClickListener = new Register1ResultClickListener(this, jump);

		showDialogWithIconRes(null, message, false, getText(R.string.app_dialog_cancel), R.color.white,
				cancelClickListener, buttonText, R.color.login_tab_select_line, okClickListener);
	}

	private void showGrabAuthDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6683, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Skipped when no number has been stored yet, since the dialog's actions depend on
		// phoneNumber.
		if (TextUtils.isEmpty(phoneNumber)) {
			return;
		}

		Register1CancelClickListener cancelClickListener = new Register1CancelClickListener(this);

		Register1ResendClickListener sendClickListener = new Register1ResendClickListener(this);

		// The left button, labelled register_grap_anyway, goes to the resend listener; the right
		// button, labelled register_jump2logon, goes to the cancel listener.
		showDialogWithIconRes(null, getString(R.string.register_grap_dialog_title_1), false,
				getString(R.string.register_grap_anyway), R.color.white,
				sendClickListener, getString(R.string.register_jump2logon), R.color.login_tab_select_line, cancelClickListener);
	}


	private void showErrorDialog(String message, String buttonText) {
		if (PatchProxy.proxy(new Object[]{message, buttonText}, this, changeQuickRedirect, false, 6684, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		Register1StatClickListener cancelClickListener = new Register1StatClickListener(this);

		Register1TapClickListener okClickListener = new Register1TapClickListener(this);

		showDialogWithIconRes(null, message, false, getText(R.string.app_dialog_cancel), R.color.white,
				cancelClickListener, buttonText, R.color.login_tab_select_line, okClickListener);
	}

	final void startPassportLogin() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6685, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		String passportUrl = SuningUrl.PAYPASSPORT_SUNING_COM + "ids/oauth20/authorize?client_id=YOUR_CLIENT_ID&response_type=code&redirect_uri=" +
				SuningUrl.PASSPORT_SUNING_COM + "ids%2Flogin%3Foauth_provider%3DEppProvider%26rememberMe%3Dtrue%26agentType%3Dwap&state=state&theme=wap";
		// Launches only when LoginManager has a login activity class registered; otherwise the
		// call does nothing. Request code 6 is handled in onActivityResult.
		if (null != LoginManager.getInstance().getLoginActivityClass()) {
			Intent intent = new Intent();
			intent.setClassName(Register1Activity.this, LoginManager.getInstance().getLoginActivityClass());
			intent.putExtra("background", passportUrl);
			startActivityForResult(intent, 6);
		}
	}

	/**
	 * Builds one of three RegisterTask variants from the current captcha mode; jump is passed to
	 * the task unchanged.
	 */
	final void submitRegister(boolean jump) {
		if (PatchProxy.proxy(new Object[]{Byte.valueOf(jump ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6686, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		RegisterTask task;
		if (verifyVisible) {
			// The slider variant passes slideResult with the literal "siller" in the position the
			// picture variant uses for the uuid, and goToRegister2 and goToGrabAuth forward the
			// same pair.
			if ("1".equals(slideVerifySwitch) && !TextUtils.isEmpty(slideResult)) {
				task = new RegisterTask(phoneNumber, "REG_NORMAL_EPP", jump, slideResult, "siller");
			} else if ("0".equals(slideVerifySwitch) && verifyCodeHelper.validateInput()) {
				// picCode and uuid are saved here so the success handlers forward exactly the
				// values that were submitted.
				picCode = mPicVerifyCodeEditText.getText().toString();
				uuid = verifyCodeHelper.getUuid();
				task = new RegisterTask(phoneNumber, "REG_NORMAL_EPP", jump, picCode, uuid);
			} else {
				// A captcha that is required but missing, or an unknown switch value, drops the
				// submit silently.
				return;
			}
		} else {
			task = new RegisterTask(phoneNumber, "REG_NORMAL_EPP", jump);
		}
		// Id 102 routes the response to the registration branch of onJsonResult.
		task.setId(102);
		executeTask(task);
	}


	@Override
	public void onJsonResult(SuningJsonTask task, SuningNetResult result) {
		if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 6687, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
			return;
		}
		// Any failed 101 response, whatever its error code, makes a captcha required.
		if (task.getId() == 101) {
			if (result.isSuccess()) {
				setVerifyVisible(false);
			} else {
				setVerifyVisible(true);
			}
		} else if (task.getId() == 102) {
			if (result.isSuccess()) {
				if (!needGrabAuth) {
					goToRegister2();
				} else {
					goToGrabAuth();
				}
			} else {
				int errorCode = result.getErrorCode();
				// Codes without a case here, and those not listed, leave the screen unchanged.
				switch (errorCode) {
				case 794:
					showRegisterDialog(true, getResources().getString(R.string.register_phone_registered), getResources().getString(R.string.register_jump2logon));
					break;
				case 793:
					showRegisterDialog(false, getResources().getString(R.string.register_phone_exist_offline), getResources().getString(R.string.register_continue_more));
					break;
				case 795:
					showGrabAuthDialog();
					break;
				case 801:
					showErrorDialog(getResources().getString(R.string.act_register_epp_exist), getResources().getString(R.string.union_login));
					break;
				case 802:// 验证码错误

					// Shown first, so verifyVisible is true below and the captcha is renewed; the
					// toast then depends only on the switch. With the slider, slideResult is now
					// empty, so createActionView disables the button.
					setVerifyVisible(true);
					if (verifyVisible && "0".equals(slideVerifySwitch)) {
						showToastRes(R.string.get_voice_verify_code_pic_code_error);
					} else if (verifyVisible && "1".equals(slideVerifySwitch)) {
						showToastRes(R.string.get_voice_verify_code_siller_code_error);
					}
					createActionView();
					break;
				case 2:
					showToastRes(R.string.login_network_error);
					break;
				case 800:
					// Uses the server's own message rather than a local string.
					showErrorMessage(result.getErrorMessage());
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * An empty message skips the toast, but the captcha is still renewed, so a retry always needs
	 * a fresh code or slide.
	 */
	private void showErrorMessage(String message) {
		if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6688, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (!TextUtils.isEmpty(message)) {
			showToast(message);
		}
		
		if (verifyVisible && "0".equals(slideVerifySwitch)) {
			verifyCodeHelper.refreshImage();
			mPicVerifyCodeEditText.setText("");
		} else if (verifyVisible && "1".equals(slideVerifySwitch)) {
			slidingLayout.reset();
			slideResult = "";
		} 
			
	}

	private void goToRegister2() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6689, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		showToastRes(R.string.login_alreadySendVerificationCode);
		Intent intent = new Intent(this, Register2Activity.class);
		intent.putExtra("mAccount", phoneNumber);
		// Without a captcha only mAccount is sent; "verifycodetype" tells the next screen which
		// pair uuid and code hold.
		if (verifyVisible && "0".equals(slideVerifySwitch)) {
			intent.putExtra("uuid", uuid);
			intent.putExtra("code", picCode);
			intent.putExtra("verifycodetype", "0");
		} else if (verifyVisible && "1".equals(slideVerifySwitch)) {
			intent.putExtra("uuid", "siller");
			intent.putExtra("code", slideResult);
			intent.putExtra("verifycodetype", "1");
		}
		// Request code 1; its RESULT_OK is passed up to this activity's caller.
		startActivityForResult(intent, 1);
	}

	private void goToGrabAuth() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6690, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Intent intent = new Intent(this, GrabAuthActivity.class);
		intent.putExtra("mAccount", phoneNumber);
		if (verifyVisible && "0".equals(slideVerifySwitch)) {
			intent.putExtra("uuid", uuid);
			intent.putExtra("code", picCode);
			intent.putExtra("verifycodetype", "0");
		} else if (verifyVisible && "1".equals(slideVerifySwitch)) {
			intent.putExtra("uuid", "siller");
			intent.putExtra("code", slideResult);
			intent.putExtra("verifycodetype", "1");
		}

		// Request code 3, handled like request code 1.
		startActivityForResult(intent, 3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 6691, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
			return;
		}

		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK is -1, so it never overlaps the custom codes 3, 4 and 5 checked below.
		if (Activity.RESULT_OK == resultCode) {

			if (requestCode == 1) {
				setResult(Activity.RESULT_OK, data);
				finish();
			} else if (requestCode == 3) {
				setResult(Activity.RESULT_OK, data);
				finish();
			} else if (requestCode == 2) {
				// Request code 2 finishes without setting a result of its own.
				finish();
			} else if (requestCode == 6) {
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		} else if (3 == resultCode) {
			// Codes 3 and 4 are forwarded unchanged with the child's data, whatever the request
			// code was.
			setResult(3, data);
			finish();
		} else if (4 == resultCode) {
			setResult(4, data);
			finish();
		} else if (5 == resultCode) {
			// Code 5 keeps the screen open and clears the phone number and the captcha so the user
			// can start over; the null checks cover views or helpers that may not have been
			// created.
			if (mPhoneEditText != null) {
				mPhoneEditText.setText("");//清空原有手机号
			}
			phoneNumber = "";
			if (verifyVisible && "0".equals(slideVerifySwitch) && verifyCodeHelper != null && mPicVerifyCodeEditText != null) {
				verifyCodeHelper.refreshImage();
				mPicVerifyCodeEditText.setText("");//清空原有验证码
			} else if (verifyVisible && "1".equals(slideVerifySwitch) && slidingLayout != null) {
				slidingLayout.reset();
				slideResult = "";
			}
		}
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6692, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
	}

	/**
	 * Each listener gets this activity so it can update the package-visible flags and fields
	 * above.
	 */
	CompoundButton.OnCheckedChangeListener ruleCheckListener = new Register1ProtocolCheckListener(this);

	TextWatcher phoneWatcher = new Register1FirstFieldWatcher(this);


	TextWatcher codeWatcher = new Register1SecondFieldWatcher(this);

}
