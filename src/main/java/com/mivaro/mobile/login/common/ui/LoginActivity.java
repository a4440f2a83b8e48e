/*
 * Runs the login screen: an account-and-password form, a phone-and-SMS-code form and a row of
 * third-party login buttons. Each network task carries an id (101 captcha check, 102 third-party
 * login, 103 phone auth, 104 SMS code, 105 voice code, 106 union config, 107 passport login), and
 * onResult dispatches on that id to a handler. The isAccountLogin flag chooses which form's
 * fields, captcha flags and history table the shared methods use. Child screens answer through
 * onActivityResult, and a successful login through onLoginResult saves history, sets result 1 and
 * finishes. Each method other than the constructors first asks PatchProxy whether a redirect
 * handles the call and, if so, skips its own body.
 */
package com.mivaro.mobile.login.common.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import de.greenrobot.event.EventBus;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.view.gif.GifImageView;
import com.mivaro.mobile.login.ActivityLauncher;
import com.mivaro.mobile.login.LoginBaseActivity;
import com.mivaro.mobile.login.LoginManager;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.alipay.AlipayAuthUtil;
import com.mivaro.mobile.login.alipay.StringResolver;
import com.mivaro.mobile.login.common.dao.LoginHistoryDao;
import com.mivaro.mobile.login.common.dao.LoginPhoneHistoryDao;
import com.mivaro.mobile.login.common.events.LoginStatusEvent;
import com.mivaro.mobile.login.common.model.LoginHistory;
import com.mivaro.mobile.login.common.model.LoginPhoneHistory;
import com.mivaro.mobile.login.common.tasks.PhoneAuthTask;
import com.mivaro.mobile.login.common.tasks.PhoneVerifyCodeTask;
import com.mivaro.mobile.login.common.tasks.UnionConfigTask;
import com.mivaro.mobile.login.common.tasks.VerifyCodeCheckTask;
import com.mivaro.mobile.login.common.tasks.VoiceVerifyCodeTask;
import com.mivaro.mobile.login.custom.CaptchaController;
import com.mivaro.mobile.login.custom.CustomDialogFragment;
import com.mivaro.mobile.login.custom.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.login.custom.verificationCode.SmsObserver;
import com.mivaro.mobile.login.custom.view.CustomAccountView;
import com.mivaro.mobile.login.custom.view.CustomPasswordView;
import com.mivaro.mobile.login.custom.view.CustomPhoneVerifyCodeView;
import com.mivaro.mobile.login.custom.view.CustomPicVerifyCodeView;
import com.mivaro.mobile.login.register.ui.Register1Activity;
import com.mivaro.mobile.login.register.ui.RegisterPasswordActivity;
import com.mivaro.mobile.login.register.ui.VoiceVerifyCodeDialog;
import com.mivaro.mobile.login.register.util.Jni;
import com.mivaro.mobile.login.unionLogin.model.UnionLoginInfo;
import com.mivaro.mobile.login.unionLogin.request.PassportLoginTask;
import com.mivaro.mobile.login.unionLogin.request.ThirdPartyLoginTask;
import com.mivaro.mobile.login.unionLogin.ui.UnionLogonBindPhoneActivity1;
import com.mivaro.mobile.login.unionLogin.ui.UnionLogonBindYFBPhoneActivity1;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.task.LoginTask;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;
import com.mivaro.service.ebuy.utils.shareUtil.ShareUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Registers itself as the listener of every SuningNetTask it starts and as the LoginCallback of
 * UserService login calls, so both network paths end in methods of this class.
 */
public class LoginActivity extends LoginBaseActivity implements SuningNetTask.OnResultListener, UserService.LoginCallback {
    /**
     * Redirect slot passed to each PatchProxy.proxy call below; when the proxy reports
     * isSupported, the method returns the proxy's result instead of running its body.
     */
    public static ChangeQuickRedirect patchRedirect5;
    private final String emptyString = "";
    private RelativeLayout loginTabLayout;
    private RelativeLayout accountTabLayout;
    private TextView accountTabText;
    private View accountTabLine;
    private RelativeLayout codeTabLayout;
    private TextView codeTabText;
    private View codeTabLine;
    private LinearLayout accountLoginLayout;
    private LinearLayout codeLoginLayout;
    private TextView forgetPasswordView;
    private TextView memberCardView;
    private TextView quickRegisterView;
    private Button loginButton;
    private boolean wechatLoginEnabled = false;
    private boolean qqLoginEnabled = false;
    private boolean eppLoginEnabled = false;
    private boolean alipayLoginEnabled = false;
    private boolean ebuyLoginEnabled = false;
    private boolean toRegister = false;
    /**
     * Selects the active form. checkNeedVerifyCode, handleNeedVerifyResult, updateVerifyViews,
     * onLoginResult and handleIntentResult read it at the moment they run, so switching tabs
     * between a request and its response routes the response to the newly shown form.
     */
    boolean isAccountLogin = true;
    /**
     * Set only when request 3 returns RESULT_OK, so the next handleIntentResult takes the
     * unionLogin branch; that branch clears it again.
     */
    private boolean unionLoginPending;
    /**
     * True while a request-0 result is handled as an auth-flow login. It takes priority over every
     * other branch in handleIntentResult, and in onLoginResult it suppresses failure feedback
     * until registerRedirected is set.
     */
    private boolean fromAuthFlow = false;
    /**
     * Copied from the launching intent's fromAuth extra; when true, initButtons hides the
     * member-card link and the whole third-party login area.
     */
    private boolean fromAuth = false;
    private LinearLayout unionLoginContainer;
    private ImageView questionnaireIcon;
    /**
     * Lower bound checked in submitAccountLogin; together with the fixed upper bound of 20, a
     * 5-character password is rejected and a 6-character one passes.
     */
    private int minPasswordLength = 6;
    private TextView voiceCodeButton;
    /**
     * Value of the logintabmes switch. Only "1" shows the tab bar, and handleLoginFailure requires
     * it again before offering the phone tab in the bad-password dialog.
     */
    String loginTabSwitch = "0";
    /**
     * Receives coded messages, such as 7 carrying an authorization code and 12 after a network
     * failure. onDestroy clears and nulls it, so every sender checks it for null first.
     */
    Handler mainHandler = new LoginMessageHandler(this);
    /**
     * Captcha controller of the account form; its uuid is also copied into the phone controller
     * and sent with the picture-code form of LoginTask.
     */
    private CaptchaController accountPicCodeHelper;
    CaptchaController phonePicCodeHelper;
    /**
     * Server-chosen captcha style for the account form: true means slider, false means picture
     * code. It only matters while needsAccountVerify is true.
     */
    private boolean accountUseSlide;
    /**
     * Token from the account slider; empty means the slider has not been completed.
     * updateVerifyViews resets it to empty each time the slider is shown again.
     */
    String accountSlideToken;
    boolean phoneUseSlide;
    String phoneSlideToken;
    CustomAccountView accountView;
    CustomPasswordView passwordView;
    CustomPhoneVerifyCodeView phoneVerifyCodeView;
    CustomAccountView phoneView;
    String verifyCodeText;
    String accountName;
    String password;
    String phoneNumber;
    /**
     * Whether the server demands a picture code or slider before account login; set by
     * handleNeedVerifyResult and read by the submit, button-state and view-update logic.
     */
    private boolean needsAccountVerify = false;
    boolean needsPhoneVerify = false;
    /**
     * Set once the register-success screen has been started from the auth flow. It keeps that
     * screen from starting twice and lets later login failures show feedback again.
     */
    boolean registerRedirected = false;
    /**
     * Per-input validity flags that updateLoginButtonState combines with the captcha state to
     * decide whether the login button is enabled.
     */
    boolean accountNameValid = false;
    boolean passwordValid = false;
    boolean accountPicCodeValid = false;
    boolean phoneNumberValid = false;
    boolean phonePicCodeValid = false;
    boolean phoneVerifyCodeValid = false;
    private AccountChooseAdapter accountHistoryAdapter;
    private AccountChooseAdapter phoneHistoryAdapter;
    private String couponTicket;
    private String eppExtraData;
    private String eppNewUrl;
    private String eppToken;
    /**
     * When true, a RESULT_OK for request 1 is read as an authCode for loginWithAuthCode instead of
     * going to handleIntentResult; the flag is cleared as soon as that result is handled.
     */
    boolean waitingAuthCode = false;
    PopupWindow accountPopup;
    PopupWindow phonePopup;
    List<String> accountHistoryList;
    List<String> phoneHistoryList;
    private ArrayAdapter<String> accountHistoryArrayAdapter;
    private ArrayAdapter<String> phoneHistoryArrayAdapter;
    /**
     * Whether the autocomplete dropdown opens when its suggestion list is rebuilt. The lists are
     * refilled either way, but they are only displayed when the flag is true.
     */
    boolean accountDropdownVisible = false;
    boolean phoneDropdownVisible = false;
    boolean accountHistoryEnabled = true;
    boolean phoneHistoryEnabled = true;
    /**
     * Up to five most recent history rows per form, reloaded on every onResume.
     */
    List<LoginHistory> top5AccountHistory;
    List<LoginPhoneHistory> top5PhoneHistory;
    private CustomPicVerifyCodeView accountPicVerifyView;
    private View accountPicVerifyLine;
    private SlidingButtonLayout accountSlidingLayout;
    private CustomPicVerifyCodeView phonePicVerifyView;
    private View phonePicVerifyLine;
    private SlidingButtonLayout phoneSlidingLayout;
    private Tencent tencentApi;
    LinearLayout voiceCodeView;
    LinearLayout voiceCodeSuccessView;
    GifImageView dialingIcon;
    /**
     * Millisecond timestamp taken when an account login request starts. onLoginResult reports an
     * elapsed time only when it is non-zero, so a union login that never set it reports no
     * duration.
     */
    private long loginStartTime;
    private SmsObserver verifyCodeCounter;
    /**
     * Completion candidates appended by updateAccountDropdown to an input whose text ends right
     * after "@".
     */
    private static final String[] emailSuffixes = {
        "",
        "",
        "",
        "",
        ""
    };
    /**
     * Domain candidates that updateAccountDropdown offers when the input already has text after
     * "@". Only entries that start with that text, without equalling it, are added.
     */
    private static final String[] emailDomains = {
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        ""
    };
    /**
     * Read from the targetUrl extra in parseIntentExtras.
     */
    private String targetUrl;
    /**
     * Database shared by the account and phone history DAOs; taken from LoginManager in onCreate,
     * before any history load.
     */
    DatabaseHelper dbHelper;
    /**
     * Shared click listener for every third-party login item, each of which carries its title
     * resource id as its tag. onDestroy nulls it.
     */
    View.OnClickListener unionClickListener = new UnionLogonClickListener(this);

    public LoginActivity() {
    }

    /**
     * Binds the tab bar views and shows the bar only when the logintabmes switch is "1". Otherwise
     * the bar stays gone and the tabs get no listeners.
     */
    private void initTabs() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6229, new Class[0], void.class).isSupported) {
            return;
        }
        loginTabLayout = (RelativeLayout) findViewById(R.id.layout_logon_tab);
        accountTabLayout = (RelativeLayout) findViewById(R.id.layout_account_password);
        accountTabText = (TextView) findViewById(R.id.tv_account_password);
        accountTabLine = findViewById(R.id.v_account_password);
        codeTabLayout = (RelativeLayout) findViewById(R.id.layout_identifying_code);
        codeTabText = (TextView) findViewById(R.id.tv_identifying_code);
        codeTabLine = findViewById(R.id.v_identifying_code);
        accountLoginLayout = (LinearLayout) findViewById(R.id.layout_account_password_ll);
        codeLoginLayout = (LinearLayout) findViewById(R.id.layout_identifying_code_ll);
        // Stored in loginTabSwitch because handleLoginFailure consults it again when it builds the
        // bad-password dialog.
        loginTabSwitch = SwitchManager.getInstance(this).getSwitchValue("logintabmes", "0");
        if ("1".equals(loginTabSwitch))
        {
            loginTabLayout.setVisibility(View.VISIBLE);
            accountTabLayout.setOnClickListener(new SwitchLoginModeClickListener(this));
            codeTabLayout.setOnClickListener(new LoginSubmitClickListener(this));
        } else
        {
            loginTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the account-form views and sets their input modes. onCreate runs it before
     * parseIntentExtras because that method may write a loginId into accountView.
     */
    private void initAccountViews()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6230, new Class[0], void.class).isSupported) {
            return;
        }

        accountView = (CustomAccountView) findViewById(R.id.login_account);
        accountView.setInputMode(1);
        passwordView = (CustomPasswordView) findViewById(R.id.login_password);
        passwordView.setInputMode(1);
        accountPicVerifyView = (CustomPicVerifyCodeView) findViewById(R.id.login_account_pic_verifycode);
        accountPicVerifyView.setMode(1);
        accountPicVerifyLine = findViewById(R.id.login_account_pic_verifycode_line);
        accountSlidingLayout = (SlidingButtonLayout) findViewById(R.id.account_sliding_layout);
    }

    /**
     * Binds the phone-form views, registers the SmsObserver bound to the code input and wires the
     * voice-code button. The observer is unregistered in onDestroy.
     */
    private void initPhoneViews()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6231, new Class[0], void.class).isSupported) {
            return;
        }

        phoneView = (CustomAccountView)findViewById(R.id.login_phone);
        phoneView.setInputMode(2);
        android.widget.AutoCompleteTextView autocompletetextview = phoneView.getAccountInput();
        // A threshold of 1 lets the autocomplete dropdown appear after a single typed character.
        autocompletetextview.setThreshold(1);
        phonePicVerifyView = (CustomPicVerifyCodeView)findViewById(R.id.login_phone_pic_verifycode);
        phonePicVerifyView.setMode(2);
        phonePicVerifyLine = findViewById(R.id.login_phone_pic_verifycode_line);
        phoneSlidingLayout = (SlidingButtonLayout)findViewById(R.id.phone_sliding_layout);
        phoneVerifyCodeView = (CustomPhoneVerifyCodeView)findViewById(R.id.login_phone_verifycode);
        phoneVerifyCodeView.setMode(1);
        // The observer gets its own Handler on the creating thread; showVerifyCodeSent switches
        // its listening on once a code has been sent.
        verifyCodeCounter = new SmsObserver(new Handler(), this, phoneVerifyCodeView.getInputView());
        verifyCodeCounter.register();
        voiceCodeView = (LinearLayout)findViewById(R.id.get_voice_verifycode_view);
        voiceCodeSuccessView = (LinearLayout)findViewById(R.id.get_voice_verifycode_view_success);
        dialingIcon = (GifImageView)findViewById(R.id.register_dialing_icon);
        voiceCodeButton = (TextView)findViewById(R.id.tv_get_voice_code);
        voiceCodeButton.setOnClickListener(new VerifyCodeClickListener(this));
    }

    /**
     * Reads the dialing animation asset into memory. It returns null if the asset cannot be opened
     * or read, and the caller then skips the animation.
     */
    private byte[] loadDialingGif()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6232, new Class[0], byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }

        byte gifBytes[];
        try
        {
            InputStream inputstream = getAssets().open("register_dialing_white.gif");
            // The array is sized from available() and filled by a single read call, so the whole
            // asset is expected to arrive in that one read.
            gifBytes = new byte[inputstream.available()];
            inputstream.read(gifBytes);
            inputstream.close();
        }
        catch(Exception exception)
        {
            SuningLog.e("may", exception);
            return null;
        }
        return gifBytes;
    }

    /**
     * Page name for statistics, taken from a string resource; onCreate also passes it to the page
     * statistics data.
     */
    @Override
    public String getStatisticsName()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6233, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return getResources().getString(R.string.page_logon_static);
    }

    /**
     * Reads the launching extras. With no extras, loginId stays null and every flag keeps its
     * default. When toRegister is set, the registration screen opens at once as request 0, and
     * onActivityResult handles its result.
     */
    private void parseIntentExtras()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6234, new Class[0], void.class).isSupported) {
            return;
        }

        String loginId = null;
        if(getIntent().getExtras() != null){
            loginId = getIntent().getExtras().getString("loginId");
            targetUrl = getIntent().getExtras().getString("targetUrl");
            toRegister = getIntent().getExtras().getBoolean("toRegister", false);
            fromAuth = getIntent().getExtras().getBoolean("fromAuth", false);
        }

        if(toRegister){
            startActivityForResult(new Intent(LoginActivity.this, Register1Activity.class), 0);
        }
        if(!TextUtils.isEmpty(loginId)){
            accountView.setAccountText(loginId);
        }
    }

    /**
     * Runs on every return to the screen. A user who is already logged in is finished, but
     * finish() does not return, so both history lists are still reloaded. A set forget-password
     * flag also finishes the screen and is then reset to false.
     */
    @Override
    public void onResume()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6235, new Class[0], void.class).isSupported) {
            return;
        }

        if (isLoggedIn()) {
            finish();
        }
        loadAccountHistory();
        loadPhoneHistory();
        super.onResume();
        if (SuningSP.getInstance().getPreferencesVal("is_Forget_Pwd_Login", false)) {
            finish();
            SuningSP.getInstance().putPreferencesVal("is_Forget_Pwd_Login", false);
        }
    }

    /**
     * Applies the data a child screen returned. Branch order matters: the auth flow wins, then a
     * pending union login, then the current form. For example, with isAccountLogin true and a
     * non-empty password extra, the account and password are filled in and submitAccountLogin runs
     * at once.
     */
    public void handleIntentResult(Intent intent){
        if (PatchProxy.proxy(new Object[]{intent}, this, patchRedirect5, false, 6273, new Class[]{Intent.class}, void.class).isSupported) {
            return;
        }

        // Coupon and EPP values are kept for later: onLoginResult passes couponTicket on, and
        // onActivityResult forwards the EPP values to the register-success screen.
        couponTicket = intent.getStringExtra("couponTicket");
        eppExtraData = intent.getStringExtra("");
        eppNewUrl = intent.getStringExtra("eppNewUrl");
        eppToken = intent.getStringExtra("eppToken");

        if (fromAuthFlow) {
            accountView.setAccountText(intent.getStringExtra("account"));
            if (!TextUtils.isEmpty(intent.getStringExtra("password"))){
                passwordView.setPasswordText(intent.getStringExtra("password"));
                // In the auth flow the login is submitted automatically only when no captcha is
                // required; otherwise the fields are just filled in.
                if (!needsAccountVerify){
                    submitAccountLogin();
                }
            }
        } else if (unionLoginPending) {
            unionLoginPending = false;
            if (intent.getStringExtra("accessToken") != null) {
                // The accessToken returned by the bind screen completes the union login;
                // UserService reports back through onLoginResult.
                getUserService().unionLogin(intent.getStringExtra("accessToken"), intent.getStringExtra("scene"), this);
            }
        } else if (isAccountLogin) {
            accountView.setAccountText(intent.getStringExtra("account"));
            if (!TextUtils.isEmpty(intent.getStringExtra("password"))){
                passwordView.setPasswordText(intent.getStringExtra("password"));
                submitAccountLogin();
            }

        } else {
            phoneView.setAccountText(intent.getStringExtra("phone"));
            // The phone branch reads the acessToken extra, the same key that
            // handlePhoneLoginResult puts on the request-9 intent.
            if (intent.getStringExtra("acessToken") != null) {
                getUserService().phoneLogin(intent.getStringExtra("acessToken"), this);
            }

        }
    }

    /**
     * Single callback for all tasks started here. Results of cancelled tasks are dropped, and the
     * task id picks the handler. Ids 102 and 107 share a handler because third-party and passport
     * logins finish the same way.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect5, false, 6274,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, void.class).isSupported) {
            return;
        }

        if (task.isCanceled()) {
            return;
        }
        switch(task.getId())
        {
        case 101:
            handleNeedVerifyResult(result);
            break;
        case 103:
            handlePhoneLoginResult(result);
            break;
        case 104:
            handleVerifyCodeSent(result);
            break;
        case 105:
            handleRegisterDialogResult(result);
            break;
        case 102:
        case 107:
            handleUnionLoginResult(result);
            break;
        case 106:
            // Depending on the environment check, the union config result goes straight to
            // handleOauthResult or is first held in a dialog that cannot be cancelled and has one
            // confirm button; LoginResultClickListener receives the result for that confirm.
            if(SuningUrl.ENVIRONMENT.equals("")){
                handleOauthResult(result);
            }else{
                LoginResultClickListener listener = new LoginResultClickListener(this, result);
                CustomDialogFragment.Builder builder = new CustomDialogFragment.Builder().setMessage("").setRightButton(getString(R.string.pub_confirm), listener);
                builder.setCancelable2(false);
                builder.setSingleRightButton(true);
                enqueueDialog(builder.build());
            }
            break;
        default:
            break;
        }
    }

    /**
     * Result of an SMS-code request (id 104). On success the data is an Integer countdown length
     * in seconds; otherwise it is a JSON error for handleErrorCode.
     */
    private void handleVerifyCodeSent(SuningNetResult result){
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect5, false, 6275, new Class[]{SuningNetResult.class}, void.class).isSupported) {
            return;
        }

        dismissLoading();
        if(result.isSuccess())
        {
            showVerifyCodeSent(((Integer)result.getData()).intValue());
        } else
        {
            handleErrorCode((JSONObject)result.getData());
        }
    }

    /**
     * Starts the resend countdown, opens the keyboard if the code input is not focused, and turns
     * the SMS observer on. For example, seconds = 60 makes the re-get button count down from 60.
     */
    private void showVerifyCodeSent(int seconds){
        if (PatchProxy.proxy(new Object[]{new Integer(seconds)}, this, patchRedirect5, false, 6276, new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        showToastRes(R.string.login_alreadySendVerificationCode);
        phoneVerifyCodeView.getRegetButton().setTotalSeconds(seconds);
        phoneVerifyCodeView.getRegetButton().startCountdown();
        if(!phoneVerifyCodeView.isInputFocused())
        {
            phoneVerifyCodeView.showKeyboard();
        }
        verifyCodeCounter.setListening(true);
    }

    /**
     * Result of a voice-code request (id 105). Success opens the voice-code dialog, and its
     * callback is attached after show().
     */
    private void handleRegisterDialogResult(SuningNetResult result){
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect5, false, 6277, new Class[]{SuningNetResult.class}, void.class).isSupported) {
            return;
        }

        dismissLoading();
        if(result.isSuccess())
        {
            VoiceVerifyCodeDialog voicecodedialog = new VoiceVerifyCodeDialog(this);
            voicecodedialog.show();
            voicecodedialog.setCallback(new RegisterSwitchListener(this));
        } else
        {
            handleErrorCode((JSONObject)result.getData());
        }
    }

    /**
     * Plays the dialing animation and posts HideLoadingRunnable 20000 ms (20 s) later. If the
     * asset cannot be loaded, neither happens.
     */
    final void startDialingAnimation(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6278, new Class[0], void.class).isSupported) {
            return;
        }

        if(loadDialingGif() != null)
        {
            dialingIcon.setBytes(loadDialingGif());
            dialingIcon.startAnimation();
            (new Handler()).postDelayed(new HideLoadingRunnable(this), 20000L);
        }
    }

    /**
     * Result of phone authentication (id 103). The response code selects either finishing the
     * phone login with the returned acessToken or opening RegisterPasswordActivity as request 9
     * with the phone, token and publicKey. The request-9 result comes back through the phone
     * branch of handleIntentResult.
     */
    private void handlePhoneLoginResult(SuningNetResult result){
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect5, false, 6279, new Class[]{SuningNetResult.class}, void.class).isSupported) {
            return;
        }

        dismissLoading();
        JSONObject jsonobject = (JSONObject)result.getData();
        if(result.isSuccess())
        {
            String accessToken = jsonobject.optString("acessToken");
            String publicKey = jsonobject.optString("publicKey");
            if("".equals(jsonobject.optString("code")))
            {
                getUserService().phoneLogin(accessToken, this);
            } else
            if("".equals(jsonobject.optString("code")))
            {
                Intent intent = new Intent(this, RegisterPasswordActivity.class);
                intent.putExtra("phone", phoneNumber);
                intent.putExtra("acessToken", accessToken);
                intent.putExtra("publicKey", publicKey);
                startActivityForResult(intent, 9);
            }
        } else
        {
            handleErrorCode(jsonobject);
        }
    }

    /**
     * Turns a server error code from the SMS and voice-code flows into a toast. The message starts
     * as the server's msg field; a branch may replace it, clear the entered code, refresh the
     * captcha or re-check whether one is needed. Two branches only log a fixed text and keep msg.
     * A null object shows nothing.
     */
    private void handleErrorCode(JSONObject jsonobject)
    {
        if (PatchProxy.proxy(new Object[]{jsonobject}, this, patchRedirect5, false, 6280, new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }

        String errMsg = "";
        if (jsonobject == null) {
            return;
        }
        String code = jsonobject.optString("code");
        errMsg = jsonobject.optString("msg");
        if ("".equals(code))
        {
            // With a captcha in force, the message becomes the picture or slider variant, and
            // checkNeedVerifyCode asks the server again whether a captcha is still required.
            if (needsPhoneVerify && !phoneUseSlide) {
                errMsg = getString(R.string.act_phone_get_verify_code_error2);
            } else if (needsPhoneVerify && phoneUseSlide) {
                errMsg = getString(R.string.act_phone_get_verify_code_error3);
            }
            checkNeedVerifyCode();
        } else if ("".equals(code))
        {
            if (needsPhoneVerify && !phoneUseSlide) {
                // A rejected picture code gets a fresh image. A rejected slide resets the slider
                // and clears phoneSlideToken, and updateLoginButtonState then re-evaluates the
                // button without that token.
                phonePicCodeHelper.refreshImage();
                errMsg = getString(R.string.get_voice_verify_code_pic_code_error);
            } else if (needsPhoneVerify && phoneUseSlide) {
                phoneSlidingLayout.reset();
                phoneSlideToken = "";
                errMsg = getString(R.string.get_voice_verify_code_siller_code_error);
            }
            updateLoginButtonState();
        } else if ("".equals(code))
        {
            phoneVerifyCodeView.setInputText("");
        } else if ("".equals(code))
        {
            errMsg = getString(R.string.get_voice_verify_code_time_used_up);
        } else if ("".equals(code))
        {
            SuningLog.i("\u64cd\u4f5c\u8fc7\u4e8e\u9891\u7e41\uff0c\u8bf7\u60a8\u7a0d\u540e\u518d\u8bd5");
        } else if ("".equals(code))
        {
            SuningLog.i("\u60a8\u5f53\u65e5\u7d2f\u8ba1\u83b7\u53d6\u77ed\u4fe1\u9a8c\u8bc1\u7801\u5df2\u8fbe\u4e0a\u9650\uff0c\u8bf7\u60a8\u6b21\u65e5\u518d\u8bd5");
        } else if ("".equals(code))
        {
            errMsg = getString(R.string.get_voice_verify_code_not_in_right_time);
        } else if ("".equals(code))
        {
            errMsg = getString(R.string.get_voice_verify_code_failed);
        }
        // Only a non-empty message is shown, so a response without msg whose branch does not
        // replace it stays silent.
        if (!TextUtils.isEmpty(errMsg)) {
            this.showToast(errMsg);
        }
    }

    /**
     * Result of a third-party or passport login (ids 102 and 107). On success no credentials are
     * needed, so loginWithPhoneNumberStub runs with doLogin false to complete the session; failure
     * goes to handleUnionError.
     */
    private void handleUnionLoginResult(SuningNetResult result)
    {
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect5, false, 6282, new Class[]{SuningNetResult.class}, void.class).isSupported) {
            return;
        }

        dismissLoading();
        if(result.isSuccess())
        {
            loginWithPhoneNumberStub(null, null, null, null, false);
        } else
        {
            handleUnionError((JSONObject)result.getData());
        }
    }

    /**
     * Result of the captcha check (id 101). The flags go to whichever form is active when the
     * response arrives, and updateVerifyViews runs on any success, even when the data is null.
     */
    private void handleNeedVerifyResult(SuningNetResult result){
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect5, false, 6283, new Class[]{SuningNetResult.class}, void.class).isSupported) {
            return;
        }

        if(result.isSuccess())
        {
            JSONObject jsonobject = (JSONObject)result.getData();
            if(jsonobject != null)
            {
                if(isAccountLogin)
                {
                    needsAccountVerify = jsonobject.optBoolean("needVerifyCode");
                    accountUseSlide = jsonobject.optBoolean("isUseSlideVerifycode");
                } else
                {
                    needsPhoneVerify = jsonobject.optBoolean("needVerifyCode");
                    phoneUseSlide = jsonobject.optBoolean("isUseSlideVerifycode");
                }
            }
            updateVerifyViews();
        }
    }

    /**
     * Interprets a failed third-party login. Null data shows the no-network notice. An isBinding
     * key means the account must be bound first: the provider info goes to a bind screen as
     * request 3, with EppProvider choosing the YFB variant. Risk codes open security pages with
     * snapshotId as the ticket; other codes show a mapped message.
     */
    private void handleUnionError(JSONObject jsonobject){
        if (PatchProxy.proxy(new Object[]{jsonobject}, this, patchRedirect5, false, 6284, new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }

        if(jsonobject == null)
        {
            showNoNetwork();
            return;
        }
        if(jsonobject.has("isBinding"))
        {
            UnionLoginInfo unionlogininfo = new UnionLoginInfo();
            unionlogininfo.unionId = jsonobject.optString("unionId");
            unionlogininfo.nickname = jsonobject.optString("nickname");
            unionlogininfo.providerType = jsonobject.optString("providerType");
            unionlogininfo.gender = jsonobject.optString("gender");
            unionlogininfo.figureUrl = jsonobject.optString("figureurl");
            Intent intent = null;
            if(unionlogininfo.providerType != null && unionlogininfo.providerType.equals("EppProvider"))
            {
                intent = new Intent(this, UnionLogonBindYFBPhoneActivity1.class);
            } else
            {
                intent = new Intent(this, UnionLogonBindPhoneActivity1.class);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", unionlogininfo);
            intent.putExtra("bundle", bundle);
            startActivityForResult(intent, 3);
        } else
        {
            String errorCode = jsonobject.optString("errorCode");
            String snapshotId = jsonobject.optString("snapshotId");
            if("lockedBySelf".equals(errorCode))
            {
                // lockedBySelf asks first through a dialog; the other risk codes open their page
                // directly.
                showLockedDialog(SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?ticket=" + snapshotId);
            } else
            if("highRiskAccount".equalsIgnoreCase(errorCode) || "suspectedHighRiskAccount".equalsIgnoreCase(errorCode))
            {
                String highRiskUrl = SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?ticket=";
                openWebPage(highRiskUrl + snapshotId);
            } else
            if("suspiciousLogin".equalsIgnoreCase(errorCode))
            {
                openWebPage(SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?ticket=" + snapshotId);
            } else
            if("maliciousRegister".equalsIgnoreCase(errorCode))
            {
                openWebPage(SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?ticket=" + snapshotId);
            } else
            {
                // getErrorMessage falls back to a default resource string for unmatched codes, so
                // even an unknown code produces a toast whenever that string is non-empty.
                String message = getErrorMessage(errorCode);
                if(!TextUtils.isEmpty(message))
                {
                    showToast(message);
                    return;
                }
            }
        }
    }

    /**
     * UserService callback for account, phone and union logins. On success it reports the timing,
     * records the account or phone of the active form, notifies auth-flow listeners, sets result 1
     * and finishes. On failure, details appear only outside the auth flow or after the register
     * redirect, and a screen opened only to register is closed.
     */
    @Override
    public void onLoginResult(boolean flag, Bundle bundle){
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte)1 : (byte)0), bundle}, this, patchRedirect5, false, 6285,
                new Class[]{boolean.class, Bundle.class}, void.class).isSupported) {
            return;
        }

        dismissLoading();
        if(flag)
        {
            if(loginStartTime != 0L)
            {
                // Elapsed time for the statistics call; a start at 1000 ms and completion at 1850
                // ms reports 850.
                long l = System.currentTimeMillis() - loginStartTime;
                BPSTools.success(this, getString(R.string.statistic_bp_login), l);
            }
            if(isAccountLogin)
            {
                saveAccountHistory();
            } else
            {
                savePhoneHistory();
            }
            if(fromAuthFlow)
            {
                EventBus.getDefault().post(new LoginStatusEvent(101));
            }
            setResult(1);
            finish();
            // Constructed after finish(); finish() only schedules the close, so this still runs
            // with the flow flag and the coupon ticket from the register result.
            new RegisterCouponHandler(fromAuthFlow, couponTicket);
        } else
        if(!fromAuthFlow || registerRedirected)
        {
            handleLoginFailure(bundle);
            if(toRegister)
            {
                finish();
            }
        } else
        {
            SuningLog.i("");
        }
    }

    /**
     * Records accountName with the current time as yyyy-MM-dd HH:mm:ss. accountName is the value
     * last captured by submitAccountLogin or checkNeedVerifyCode, and an empty name stores
     * nothing.
     */
    private void saveAccountHistory(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6286, new Class[0], void.class).isSupported) {
            return;
        }

        if(TextUtils.isEmpty(accountName))
        {
            return;
        } else
        {
            LoginHistoryDao loginhistorydao = new LoginHistoryDao(dbHelper);
            LoginHistory loginhistory = new LoginHistory();
            loginhistory.setUsername(accountName);
            loginhistory.setDate((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()));
            loginhistorydao.createOrUpdateLoginHistory(loginhistory);
            return;
        }
    }

    /**
     * Records phoneNumber with the current time in the phone history table. phoneNumber is the
     * value last captured by checkNeedVerifyCode, and an empty number stores nothing.
     */
    private void savePhoneHistory(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6287, new Class[0], void.class).isSupported) {
            return;
        }

        if(TextUtils.isEmpty(phoneNumber))
        {
            return;
        } else
        {
            LoginPhoneHistoryDao loginphonehistorydao = new LoginPhoneHistoryDao(dbHelper);
            LoginPhoneHistory loginphonehistory = new LoginPhoneHistory();
            loginphonehistory.setUsername(phoneNumber);
            loginphonehistory.setDate((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()));
            loginphonehistorydao.createOrUpdateLoginHistory(loginphonehistory);
            return;
        }
    }

    /**
     * Turns a failure bundle into user feedback and a statistics record. loginFailType picks the
     * case, and failCode and failMsg collect what BPSTools.fail records. checkNeedVerifyCode runs
     * after every case, so the captcha state is refreshed after each failure.
     */
    private void handleLoginFailure(Bundle bundle){
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect5, false, 6288, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        int failType = bundle.getInt("loginFailType");
        String failCode = "";
        String failMsg = "";
        switch(failType)
        {
        case UserService.LOGIN_FAIL_OTHER_ERROR:
            // A missing error code becomes "unknown", so the code comparisons and message lookup
            // always get a non-empty value.
            String errorCode = bundle.getString("loginFailErrorcode");
            if(TextUtils.isEmpty(errorCode))
            {
                errorCode = "unknown";
            }
            failCode = errorCode;
            if("".equalsIgnoreCase(errorCode))
            {
                openOfflineCardLogin();
                break;
            }
            // Unmatched codes receive getErrorMessage's fallback string. When the resolved message
            // is empty, failMsg is reset and nothing is shown.
            failMsg = getErrorMessage(errorCode);
            failCode = "" + errorCode;
            if(!TextUtils.isEmpty(failMsg))
            {
                showErrorMessage(failMsg);
                break;
            }
            failMsg = "";
            break;
        case UserService.LOGIN_FAIL_LOCKED_BY_SELF:
            showLockedAccount(bundle);
            failCode = "EB4_lockedBySelf";
            break;
        case UserService.LOGIN_FAIL_BAD_PASSWORD:
            String pwdErrorCode = bundle.getString("loginFailErrorcode");
            failCode = "" + pwdErrorCode;
            // The remaining attempts choose the wording: with 5 left, the generic bad-password
            // text is used; with 2 left, the lock warning has {0} replaced by "2".
            int remainTimes = bundle.getInt("loginFailRemainTimes");
            if(remainTimes > 3)
            {
                failMsg = getString(R.string.act_logon_error_4);
            } else
            {
                failMsg = getString(R.string.act_logon_account_lock).replace("{0}", "" + remainTimes);
            }
            // Only the exact count 100002 together with badPassword.msg1 opens the choice dialog.
            // When the tab bar is on and the account is an 11-digit number starting with 1, the
            // dialog offers the phone tab next to find-password; otherwise it offers cancel and
            // find-password.
            if(remainTimes == 100002 && "badPassword.msg1".equalsIgnoreCase(pwdErrorCode))
            {
                ForgetPasswordClickListener forgetListener = new ForgetPasswordClickListener(this);
                AccountSubmitClickListener submitListener = new AccountSubmitClickListener(this);
                TrackingClickListener trackingListener = new TrackingClickListener(this);
                if("1".equals(loginTabSwitch) && !TextUtils.isEmpty(accountName) && isValidAccount(accountName))
                {
                    showDialogWithIconRes(null, getText(R.string.act_logon_pwd_error_tip2), true, getText(R.string.act_logon_find_pwd), R.color.white, forgetListener, getText(R.string.logon_phone_tab), R.color.color_ff4c42, submitListener);
                } else
                {
                    showDialogWithIconRes(null, getText(R.string.act_logon_pwd_error_tip2), false, getText(R.string.app_dialog_cancel), R.color.white, trackingListener, getText(R.string.act_logon_find_pwd), R.color.color_ff4c42, forgetListener);
                }
            } else
            {
                showErrorMessage(failMsg);
            }
            // The password input is cleared on every bad-password result, whichever message path
            // ran.
            passwordView.setPasswordText("");
            break;
        case UserService.LOGIN_FAIL_NOT_ONLINE_MEMBER:
            failCode = "" + bundle.getString("loginFailErrorcode");
            failMsg = getString(R.string.act_logon_error_20);
            openOfflineCardLogin();
            break;
        case UserService.LOGIN_FAIL_HIGH_RISK:
            showHighRiskAccount(bundle);
            failCode = "EB4_highRiskAccount";
            break;
        case UserService.LOGIN_FAIL_LOGON_PROTECT:
            showSuspiciousLogin(bundle);
            failCode = "EB4_suspiciousLogin";
            break;
        case UserService.LOGIN_FAIL_MALICIOURSS_REGISTER:
            showMaliciousRegister(bundle);
            failCode = "EB4_maliciousRegister";
            break;
        case UserService.LOGIN_FAIL_BAD_NETWORK:
            failCode = "" + bundle.getString("loginFailErrorcode");
            failMsg = getString(R.string.network_withoutnet);
            if(mainHandler != null)
            {
                // Posts message 12 to mainHandler unless the activity was already destroyed and
                // the handler nulled; failMsg is recorded only for statistics here.
                mainHandler.sendEmptyMessage(12);
            }
            break;
        case UserService.LOGIN_FAIL_PHONE_VERIFY_LOGIN_ERROR:
            showErrorMessage(getString(R.string.act_register_error_13));
            break;
        case UserService.LOGIN_FAIL_UNION_LOGIN_ERROR:
            showErrorMessage(getString(R.string.act_register_error_13));
            break;
        case UserService.LOGIN_FAIL_IS_GRAPED:
            showErrorMessage(getString(R.string.act_logon_error_26));
            failCode = "EB4_isGraped";
            break;
        default:
            break;
        }
        checkNeedVerifyCode();
        // Every failure, handled or not, is reported with the passport login address as the
        // failing endpoint.
        BPSTools.fail(this, getString(R.string.statistic_bp_login), SuningUrl.PASSPORT_SUNING_COM + "ids/login", failCode, failMsg);
    }

    private void showErrorMessage(String s){
        if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect5, false, 6289, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // Shown directly: message 11 of mainHandler opens a page.
        showToast(s);
    }

    /**
     * Builds the lock-account page address with the failure snapshot id as the ticket and asks
     * through showLockedDialog before opening it.
     */
    private void showLockedAccount(Bundle bundle){
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect5, false, 6290, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        String s = SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?ticket=" + bundle.getString("loginFailSnapshotId");
        showLockedDialog(s);
    }

    /**
     * Opens the login-protection page with the failure snapshot id as the ticket.
     */
    private void showSuspiciousLogin(Bundle bundle){
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect5, false, 6291, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        String s = SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?ticket=";
        openWebPage(s + bundle.getString("loginFailSnapshotId"));
    }

    /**
     * Opens the malicious-register page with the failure snapshot id as the ticket.
     */
    private void showMaliciousRegister(Bundle bundle){
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect5, false, 6292, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        String s = SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?ticket=";
        openWebPage(s + bundle.getString("loginFailSnapshotId"));
    }

    /**
     * Opens the high-risk page with the failure snapshot id as the ticket; the same address is
     * built in handleUnionError for union logins.
     */
    private void showHighRiskAccount(Bundle bundle){
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect5, false, 6293, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        String snapshotId = bundle.getString("loginFailSnapshotId");
        String highRiskUrl = SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?ticket=";
        openWebPage(highRiskUrl + snapshotId);
    }

    /**
     * Maps a login error code, compared without regard to case, to a string resource. The first
     * match wins, and any unmatched code, null included, falls through to a default resource,
     * because equalsIgnoreCase returns false for null.
     */
    private String getErrorMessage(String s){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, patchRedirect5, false, 6295, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String message;
        if("".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_register_error_35);
        } else
        if("".equalsIgnoreCase(s) || "".equalsIgnoreCase(s) || "".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_21);
        } else
        if("".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_3);
        } else
        if("".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_5);
        } else
        if("".equalsIgnoreCase(s) || "".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_6);
        } else
        if("".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_7);
        } else
        if("".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_7);
        } else
        if("".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_8);
        } else
        if("".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_9);
        } else
        if("".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_4);
        } else
        if("serviceNotAvailable".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_11);
        } else
        if("badPassword.msg1".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_4);
        } else
        if("badPassword.msg2".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_12);
        } else
        if("badVerifyCode".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_13);
        } else
        if("lockedByManual".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_14);
        } else
        if("lockedBySystem".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_19);
        } else
        if("needVerifyCode".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_13);
        } else
        if("unsupportedCredentials".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_11);
        } else
        if("uncategorized".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_15);
        } else
        if("badPwdOfNotBindingMemberCard.msg1".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_16);
        } else
        if("badPwdOfNotBindingMemberCard.msg2".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_17);
        } else
        if("sopSuspiciousLogin".equalsIgnoreCase(s) || "sopSuspectedHighRiskAccount".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_25);
        } else
        if("noAliasName".equalsIgnoreCase(s))
        {
            message = getString(R.string.act_logon_error_27);
        } else
        {
            message = getString(R.string.flight_info_pay_error);
        }
        return message;
    }

    /**
     * Hides the keyboard of the phone-code input, if that view has been created.
     */
    @Override
    public void onPause()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6296, new Class[0], void.class).isSupported) {
            return;
        }

        super.onPause();
        if(phoneVerifyCodeView != null)
        {
            phoneVerifyCodeView.hideKeyboard();
        }
    }

    /**
     * Releases what this screen set up: the GIF bitmap, the SmsObserver registration, the shared
     * click listener, all pending mainHandler messages and the Tencent instance. mainHandler is
     * nulled, so senders that check it stop posting.
     */
    @Override
    public void onDestroy()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6297, new Class[0], void.class).isSupported) {
            return;
        }

        super.onDestroy();
        if(dialingIcon != null)
        {
            dialingIcon.recycle();
        }
        if(verifyCodeCounter != null)
        {
            verifyCodeCounter.unregister();
        }
        unionClickListener = null;
        if(mainHandler != null)
        {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        tencentApi = null;
    }

    /**
     * Finds the launcher activity of a package by querying MAIN/LAUNCHER intents restricted to
     * that package. It returns the class name of the first match, or null when the package has no
     * such activity or is not installed. Being static, it passes a null receiver and the static
     * flag to PatchProxy.
     */
    public static String getLauncherActivity(Context context, String s)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s}, null, patchRedirect5, true, 6298,
                new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setPackage(s);
        List list = context.getPackageManager().queryIntentActivities(intent, 0);
        if(list == null || list.isEmpty())
        {
            return null;
        } else
        {
            ResolveInfo resolveinfo = null;
            // The order of the query results decides which entry is used when a package has
            // several launcher activities.
            if(list != null && list.iterator().hasNext())
            {
                resolveinfo = (ResolveInfo)list.iterator().next();
            }
            if(resolveinfo != null)
            {
                return resolveinfo.activityInfo.name;
            } else
            {
                return null;
            }
        }
    }

    /**
     * Returns the installed versionCode of a package, or -1 when the package is not installed;
     * initUnionLoginButtons compares the result with 233.
     */
    public int getAppVersionCode(Context context, String s)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s}, this, patchRedirect5, false, 6299,
                new Class[]{Context.class, String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        PackageManager packagemanager = context.getPackageManager();
        int i = -1;
        try
        {
            i = packagemanager.getPackageInfo(s, 0).versionCode;
        }
        catch(android.content.pm.PackageManager.NameNotFoundException namenotfoundexception)
        {
            SuningLog.e(className, namenotfoundexception.toString());
        }
        return i;
    }

    /**
     * Builds the screen, and the init order matters. The account views exist before
     * parseIntentExtras fills them, parseIntentExtras sets fromAuth before initButtons reads it,
     * and every view exists before bindListeners and initHistoryAndState attach listeners,
     * adapters and captcha controllers.
     */
    @Override
    public void onCreate(Bundle bundle){
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect5, false, 6227, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        super.onCreate(bundle);
        setContentViewWithTitle(R.layout.activity_logon, true);
        setActionViewVisible(false);
        setTitleRes(R.string.page_logon);
        // 32 is SOFT_INPUT_ADJUST_PAN: the window pans to keep the focused input visible instead
        // of resizing.
        getWindow().setSoftInputMode(32);
        // Has to be set before the history loads in onResume, which build their DAOs on it.
        dbHelper = LoginManager.getInstance().getDatabase();

        initAccountViews();
        parseIntentExtras();
        initPhoneViews();
        initTabs();
        initButtons();
        bindListeners();
        initHistoryAndState();
        // Page statistics use the page name from getStatisticsName plus fixed layer values.
        getPageStatisticsData().setPageName(getStatisticsName());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getString(R.string.layer4_login));
    }

    /**
     * Adds the questionnaire icon to the header, with a content description taken from
     * StringResolver.
     */
    @Override
    public void initHeader(HeaderBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, patchRedirect5, false, 6228, new Class[]{HeaderBuilder.class}, void.class).isSupported) {
            return;
        }

        super.initHeader(builder);
        questionnaireIcon = builder.addIconAction(R.drawable.login_icon_questionnaire, new SurveyClickListener(this) );
        questionnaireIcon.setContentDescription(StringResolver.getString(R.string.logon_user_advise));
    }

    /**
     * Decides which third-party buttons appear and lays them out in equal-width slots. Visibility
     * combines install state, switches and LoginManager state, with slot 0 WeChat, 1 QQ, 2 Alipay,
     * 3 EPP and 4 ebuy. EPP depends only on its switch, and ebuy also needs a version above 233.
     */
    private void initUnionLoginButtons(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6246, new Class[0], void.class).isSupported) {
            return;
        }

        readUnionSwitches();
        int iconRes[] = {
            R.drawable.login_icon_wechat, R.drawable.login_icon_qq, R.drawable.login_icon_zfb, R.drawable.login_icon_yfb, R.drawable.login_icon_ebuy
        };
        int titleRes[] = {
            R.string.union_logon_wechat, R.string.union_logon_qq, R.string.union_logon_zfb, R.string.union_logon_yfb, R.string.union_logon_ebuy
        };
        boolean visible[] = {
            false, false, false, false, false
        };
        // Four packages map to slots 0, 1, 2 and 4; slot 3 has no package to check.
        String packages[] = {
            "com.tencent.mm", "com.tencent.mobileqq", "com.eg.android.AlipayGphone", "com.mivaro.mobile.ebuy"
        };
        boolean installed[] = getInstalledPackageFlags(packages);
        visible[0] = installed[0];
        visible[1] = installed[1];
        visible[2] = installed[2];
        // Slot 4 needs both the package and a versionCode above 233; a missing package reports -1
        // and fails the check.
        visible[4] = installed[3] && getAppVersionCode(this, "com.mivaro.mobile.ebuy") > 233;
        if(!wechatLoginEnabled)
        {
            visible[0] = false;
        }
        if(!qqLoginEnabled)
        {
            visible[1] = false;
        }
        if(!alipayLoginEnabled)
        {
            visible[2] = false;
        }
        if(!ebuyLoginEnabled)
        {
            visible[4] = false;
        }
        // When LoginManager reports state 2, the WeChat, QQ and Alipay slots are hidden even if
        // the apps are installed and enabled.
        if(LoginManager.getInstance().getState() == 2)
        {
            visible[0] = false;
            visible[1] = false;
            visible[2] = false;
        }
        if(eppLoginEnabled)
        {
            visible[3] = true;
        }
        // Counts the visible slots. Zero hides the whole area; otherwise the count becomes the
        // row's weight sum.
        int visibleCount = 0;
        int count = visible.length;
        for(int k = 0; k < count; k++)
        {
            if(visible[k])
            {
                visibleCount++;
            }
        }

        if(visibleCount == 0)
        {
            unionLoginContainer.setVisibility(View.GONE);
            return;
        }
        unionLoginContainer.setVisibility(View.VISIBLE);
        android.widget.LinearLayout.LayoutParams layoutparams = null;
        LinearLayout linearlayout = (LinearLayout)findViewById(R.id.ll_union_logon);
        linearlayout.setWeightSum(visibleCount);
        // Zero width with weight 1 against a weight sum equal to the count splits the row evenly,
        // so with 3 visible buttons each takes one third. -2 is WRAP_CONTENT height, and gravity
        // 17 is CENTER.
        layoutparams = new android.widget.LinearLayout.LayoutParams(0, -2, 1.0F);
        layoutparams.gravity = 17;
        for(int l = 0; l < iconRes.length; l++)
        {
            // Every slot inflates an item, but only visible slots are filled in, tagged with their
            // title resource id and added; the others are discarded.
            LinearLayout itemLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.item_logon_unionlogon, null);
            ImageView imageview = (ImageView)itemLayout.findViewById(R.id.union_logon_icon_iv);
            TextView textview = (TextView)itemLayout.findViewById(R.id.union_logon_title_tv);
            textview.setTextSize(12F);
            textview.setTextColor(getResources().getColor(R.color.pub_color_eighteen));
            if(visible[l])
            {
                imageview.setImageResource(iconRes[l]);
                textview.setText(getString(titleRes[l]));
                itemLayout.setTag(Integer.valueOf(titleRes[l]));
                itemLayout.setOnClickListener(unionClickListener);
                linearlayout.addView(itemLayout, layoutparams);
            }
        }

    }

    /**
     * Reads the five login switches; a provider is enabled only when its switch is exactly "1".
     * WeChat defaults to "1" and the others to "0", but the last line sets WeChat off whatever its
     * switch says.
     */
    private void readUnionSwitches(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6247, new Class[0], void.class).isSupported) {
            return;
        }

        String wechatSwitch = SwitchManager.getInstance(LoginManager.getApplication()).getSwitchValue("weixinLogin", "1");
        String qqSwitch = SwitchManager.getInstance(LoginManager.getApplication()).getSwitchValue("QQLogin", "0");
        String eppSwitch = SwitchManager.getInstance(LoginManager.getApplication()).getSwitchValue("eppLogin", "0");
        String alipaySwitch = SwitchManager.getInstance(LoginManager.getApplication()).getSwitchValue("NewAliPayLogin", "0");
        String ebuySwitch = SwitchManager.getInstance(this).getSwitchValue("snEbuyJoinLogin", "0");
        wechatLoginEnabled = "1".equals(wechatSwitch);
        qqLoginEnabled = "1".equals(qqSwitch);
        eppLoginEnabled = "1".equals(eppSwitch);
        alipayLoginEnabled = "1".equals(alipaySwitch);
        ebuyLoginEnabled = "1".equals(ebuySwitch);
        wechatLoginEnabled = false;
    }


    /**
     * True only for an 11-character string of digits that starts with 1, such as "1" followed by
     * ten digits. Null and empty strings return false.
     */
    boolean isValidAccount(String s){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, patchRedirect5, false, 6238, new Class[]{String.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        Pattern pattern = Pattern.compile("^1\\d{10}$");
        return !TextUtils.isEmpty(s) && pattern.matcher(s).matches();
    }

    /**
     * Shows the chosen form (true selects account and password), recolours the tabs and
     * re-evaluates the login button for the newly active form.
     */
    void switchLoginMode(boolean flag){
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte)1 : (byte)0)}, this, patchRedirect5, false, 6239,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        isAccountLogin = flag;
        if(flag)
        {
            StatisticsTools.setClickEvent("");
            accountLoginLayout.setVisibility(View.VISIBLE);
            codeLoginLayout.setVisibility(View.GONE);
            accountTabText.setTextColor(getResources().getColor(R.color.color_ff4c42));
            accountTabLine.setVisibility(View.VISIBLE);
            codeTabText.setTextColor(getResources().getColor(R.color.login_text_222222));
            codeTabLine.setVisibility(View.GONE);
        } else
        {
            StatisticsTools.setClickEvent("");
            accountLoginLayout.setVisibility(View.GONE);
            codeLoginLayout.setVisibility(View.VISIBLE);
            accountTabText.setTextColor(getResources().getColor(R.color.login_text_222222));
            accountTabLine.setVisibility(View.GONE);
            codeTabText.setTextColor(getResources().getColor(R.color.color_ff4c42));
            codeTabLine.setVisibility(View.VISIBLE);
        }
        updateLoginButtonState();
    }

    /**
     * Starts a third-party login with the WeChat code; id 102 routes the result to
     * handleUnionLoginResult.
     */
    void loginWithWeChatCode(String s){
        if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect5, false, 6220, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        ThirdPartyLoginTask thirdpartylogintask = new ThirdPartyLoginTask(s, "WeiXinSNAllianceLoginProvider");
        thirdpartylogintask.setId(102);
        thirdpartylogintask.setOnResultListener(this);
        thirdpartylogintask.execute();
        showLoading();
    }

    /**
     * Logs in with an ebuy authorization code through PassportLoginTask; id 107 shares the union
     * result handler.
     */
    private void loginWithAuthCode(String s){
        if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect5, false, 6221, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        PassportLoginTask passportlogintask = new PassportLoginTask(s);
        passportlogintask.setId(107);
        passportlogintask.setOnResultListener(this);
        passportlogintask.execute();
        showLoading();
    }

    /**
     * Opens the EPP OAuth authorize page in the configured login web screen as request 6. The
     * redirect target is the passport login address, URL-encoded inside the query, and
     * onActivityResult posts the returned code to mainHandler as message 7. Without a configured
     * class nothing happens.
     */
    final void openEppAuth(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6252, new Class[0], void.class).isSupported) {
            return;
        }

        String s = SuningUrl.PAYPASSPORT_SUNING_COM + "ids/oauth20/authorize?client_id=suning_01&" + "response_type=code&redirect_uri=" + SuningUrl.PASSPORT_SUNING_COM + "ids%2Flogin%3F" + "oauth_provider%3DEppProvider%26rememberMe%3Dtrue%26agentType%3Dwap&" + "state=state&theme=wap";
        if(LoginManager.getInstance().getLoginActivityClass() != null)
        {
            Intent intent = new Intent();
            intent.setClassName(this, LoginManager.getInstance().getLoginActivityClass());
            intent.putExtra("background", s);
            startActivityForResult(intent, 6);
        }
    }

    /**
     * Requests the union configuration (id 106) with loading type 0; onResult passes the answer to
     * handleOauthResult, either directly or after the confirm dialog.
     */
    final void requestUnionConfig(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6253, new Class[0], void.class).isSupported) {
            return;
        }

        UnionConfigTask unionconfigtask = new UnionConfigTask();
        unionconfigtask.setLoadingType(0);
        unionconfigtask.setId(106);
        unionconfigtask.setOnResultListener(this);
        unionconfigtask.execute();
    }

    /**
     * Opens the ebuy app's launcher activity as request 1 if the app is installed; the client_id
     * extra depends on the environment check.
     */
    final void openEbuyApp(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6254, new Class[0], void.class).isSupported) {
            return;
        }

        StatisticsTools.setClickEvent("");
        String s = getLauncherActivity(this, "com.mivaro.mobile.ebuy");
        if(s != null)
        {
            Intent intent = new Intent();
            intent.setClassName("com.mivaro.mobile.ebuy", s);
            intent.putExtra("client_id", SuningUrl.ENVIRONMENT.equals("") ? "" : "");
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Starts a third-party login with the EPP code under provider EppProvider; the result arrives
     * as id 102.
     */
    void loginWithEpp(String s){
        if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect5, false, 6225, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        ThirdPartyLoginTask thirdpartylogintask = new ThirdPartyLoginTask(s, "EppProvider");
        thirdpartylogintask.setId(102);
        thirdpartylogintask.setOnResultListener(this);
        thirdpartylogintask.execute();
        showLoading();
    }

    /**
     * Starts a third-party login with the Alipay code under provider AppAlipayProvider; the result
     * arrives as id 102.
     */
    void loginWithAlipayCode(String s){
        if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect5, false, 6226, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        ThirdPartyLoginTask thirdpartylogintask = new ThirdPartyLoginTask(s, "AppAlipayProvider");
        thirdpartylogintask.setId(102);
        thirdpartylogintask.setOnResultListener(this);
        thirdpartylogintask.execute();
        showLoading();
    }

    /**
     * Expects QQ's completion object to be a JSONObject holding access_token. Any other type
     * throws a ClassCastException, which is caught and logged, and then no task starts. Unlike the
     * other providers it shows no loading, because startQqLogin already did.
     */
    void loginWithQqToken(Object obj){
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect5, false, 6248, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }

        try
        {
            String s = ((JSONObject)obj).optString("access_token");
            ThirdPartyLoginTask thirdpartylogintask = new ThirdPartyLoginTask(s, "AppQQProvider");
            thirdpartylogintask.setId(102);
            thirdpartylogintask.setOnResultListener(this);
            thirdpartylogintask.execute();
        }
        catch(Exception exception)
        {
            SuningLog.e(this, exception);
        }
    }

    /**
     * Opens the offline member-card login page in the background web launcher; handleLoginFailure
     * calls it for the not-online-member case.
     */
    final void openOfflineCardLogin(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6249, new Class[0], void.class).isSupported) {
            return;
        }

        StatisticsTools.setClickEvent("");
        (new ActivityLauncher(this)).launchWithBackground(SuningUrl.REG_SUNING_COM + "wap/offlinecardlogin.do");
    }

    /**
     * Starts WeChat authorization: mainHandler is handed to LoginManager before the request is
     * sent, then a SendAuth request with scope snsapi_userinfo goes out through the WeChat API.
     */
    final void startWechatLogin(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6250, new Class[0], void.class).isSupported) {
            return;
        }

        StatisticsTools.setClickEvent("");
        LoginManager.getInstance().setHandler(mainHandler);
        IWXAPI wxApi = ShareUtil.getWXapi(LoginManager.getApplication());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    /**
     * Creates the Tencent instance once and reuses it afterwards. Results arrive in a
     * QqAuthListener, and onActivityResult also forwards request 11101 to Tencent with a new
     * listener.
     */
    final void startQqLogin(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6251, new Class[0], void.class).isSupported) {
            return;
        }

        StatisticsTools.setClickEvent("");
        if(tencentApi == null)
        {
            if(TextUtils.isEmpty(ShareUtil.TECENT_APP_ID))
            {
                tencentApi = Tencent.createInstance("", this);
            } else
            {
                tencentApi = Tencent.createInstance(ShareUtil.TECENT_APP_ID, this);
            }
        }
        tencentApi.login(this, "get_user_info", new QqAuthListener());
        showLoading();
    }

    /**
     * Finds the login button and links and decides the third-party area: hidden for the auth flow,
     * built for LoginManager states 1, 2 and 6, and hidden for any other state. The member-card
     * link is hidden for the auth flow or state 6.
     */
    private void initButtons(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6236, new Class[0], void.class).isSupported) {
            return;
        }

        loginButton = (Button)findViewById(R.id.btn_logon);
        // A positive getTimeoutSeconds() value is applied as the text appearance resource of the
        // login button.
        if(LoginManager.getInstance().getTimeoutSeconds() > 0)
        {
            loginButton.setTextAppearance(this, LoginManager.getInstance().getTimeoutSeconds());
        }
        memberCardView = (TextView)findViewById(R.id.tv_membercard);
        forgetPasswordView = (TextView)findViewById(R.id.tv_forgetPassword);
        quickRegisterView = (TextView)findViewById(R.id.tv_quick_register);
        if(fromAuth || LoginManager.getInstance().getState() == 6)
        {
            memberCardView.setVisibility(View.GONE);
        }
        unionLoginContainer = (LinearLayout)findViewById(R.id.function_area_container);
        if(fromAuth)
        {
            unionLoginContainer.setVisibility(View.GONE);
        } else
            if(LoginManager.getInstance().getState() == 1 || LoginManager.getInstance().getState() == 2 || 6 == LoginManager.getInstance().getState())
            {
                initUnionLoginButtons();
            } else
            {
                unionLoginContainer.setVisibility(View.GONE);
            }
    }

    /**
     * Attaches the input and click listeners, each given this activity. It runs after initButtons,
     * because the login button and links must already exist.
     */
    private void bindListeners(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6237, new Class[0], void.class).isSupported) {
            return;
        }

        accountView.setCallback(new AccountInputListener(this));
        passwordView.setCallback(new PasswordInputListener(this));
        accountPicVerifyView.setInputListener(new PicVerifyCodeInputListener(this));
        accountSlidingLayout.setSlideResultListener(new SlideValueListener(this));
        phoneView.setWatcher(new AccountViewListener(this));
        phonePicVerifyView.setImageListener(new PicVerifyCodeListener(this));
        phoneSlidingLayout.setSlideResultListener(new SlidingButtonListener(this));
        phoneVerifyCodeView.setListener(new PhoneVerifyCodeListener(this));
        loginButton.setOnClickListener(new LoginModeClickListener(this));
        memberCardView.setOnClickListener(new ReloadClickListener(this));
        forgetPasswordView.setOnClickListener(new ForgetPasswordListener(this));
        quickRegisterView.setOnClickListener(new RegisterClickListener(this));
    }

    /**
     * Opens an address in the background web launcher; the security pages use it.
     */
    final void openWebPage(String s){
        if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect5, false, 6260, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        (new ActivityLauncher(this)).launchWithBackground(s);
    }

    /**
     * Asks before opening the lock-account page: confirm opens the given address through
     * UrlClickListener, and cancel has no listener.
     */
    private void showLockedDialog(String s){
        if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect5, false, 6261, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        UrlClickListener onclicklistener = new UrlClickListener(this, s);
        showDialogWithIconRes(null, getText(R.string.logon_fail_dialog_content_hint), false, getText(R.string.logon_fail_dialog_confirmbtn_hint), R.color.white, onclicklistener, getText(R.string.app_dialog_cancel), R.color.color_ff4c42, null);
    }

    /**
     * Handles back: clears focus and hides the keyboard, posts a login-cancel event, returns
     * result 3 and finishes. Returning true consumes the back press.
     */
    @Override
    public boolean interceptBack(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6262, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        accountView.getAccountInput().clearFocus();
        hideInputMethod(accountView.getAccountInput());
        EventBus.getDefault().post(new UserEvent(UserEvent.TYPE_LOGIN_CANCEL));
        setResult(3);
        finish();
        return true;
    }


    /**
     * Loads up to five recent accounts and shows the history chooser only when there are any. An
     * empty input is prefilled with the first entry, which also starts the captcha check. 0 and 8
     * are View.VISIBLE and View.GONE.
     */
    private void loadAccountHistory(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6263, new Class[0], void.class).isSupported) {
            return;
        }

        top5AccountHistory = (new LoginHistoryDao(dbHelper)).getTop5LoginHistory();
        if(top5AccountHistory != null && !top5AccountHistory.isEmpty())
        {
            accountView.setChooseAccountVisibility(0);
            if(TextUtils.isEmpty(accountView.getAccountText()))
            {
                String s = top5AccountHistory.get(0).getUsername();
                accountView.setAccountText(s);
                checkNeedVerifyCode();
            }
        } else
        {
            accountView.setChooseAccountVisibility(8);
        }
    }

    /**
     * Loads up to five recent phone numbers, works like loadAccountHistory and prefills an empty
     * phone input with the first one. checkNeedVerifyCode then checks whichever form is active.
     */
    private void loadPhoneHistory(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6264, new Class[0], void.class).isSupported) {
            return;
        }

        top5PhoneHistory = (new LoginPhoneHistoryDao(dbHelper)).getTop5LoginHistory();
        if(top5PhoneHistory != null && !top5PhoneHistory.isEmpty())
        {
            phoneView.setChooseAccountVisibility(0);
            if(TextUtils.isEmpty(phoneView.getAccountText()))
            {
                String s = top5PhoneHistory.get(0).getUsername();
                phoneView.setAccountText(s);
                checkNeedVerifyCode();
            }
        } else
        {
            phoneView.setChooseAccountVisibility(8);
        }
    }

    /**
     * Builds the content of the account history popup. Usernames are copied into
     * accountHistoryList, which the new adapter is bound to. refreshAccountHistory later changes
     * that same list, so this must run first. A null list gives an empty chooser.
     */
    private View createAccountPopupView(List<LoginHistory> list){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, patchRedirect5, false, 6269, new Class[]{List.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        LayoutInflater layoutinflater = LayoutInflater.from(this);
        View view = layoutinflater.inflate(R.layout.view_accountchoose, null);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new AccountPopupKeyListener(this));
        int i = 0;
        if(list != null)
        {
            i = list.size();
        }
        accountHistoryList = new ArrayList();
        int j = 0;
        // Copies usernames in order and exits when j reaches the size, so three rows give entries
        // 0, 1 and 2.
        do
        {
            if(j >= i)
            {
                break;
            }
            accountHistoryList.add(list.get(j).getUsername());
            j++;
        } while(true);
        ListView listview = (ListView)view.findViewById(R.id.lv_loginhistory);
        accountHistoryArrayAdapter = new ArrayAdapter(this, R.layout.view_accountchoose_item, android.R.id.text1, accountHistoryList);
        listview.setAdapter(accountHistoryArrayAdapter);
        listview.setOnItemClickListener(new AccountItemClickListener(this));
        TextView textview = (TextView)view.findViewById(R.id.history_clear);
        textview.setOnClickListener(new ClearAccountHistoryListener(this));
        return view;
    }

    /**
     * Phone counterpart of createAccountPopupView: phoneHistoryList backs the adapter that
     * refreshPhoneHistory later updates in place.
     */
    private View createPhonePopupView(List<LoginPhoneHistory> list){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, patchRedirect5, false, 6270, new Class[]{List.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        LayoutInflater layoutinflater = LayoutInflater.from(this);
        View view = layoutinflater.inflate(R.layout.view_accountchoose, null);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new PhonePopupKeyListener(this));
        int i = 0;
        if(list != null)
        {
            i = list.size();
        }
        phoneHistoryList = new ArrayList();
        int j = 0;
        do
        {
            if(j >= i)
            {
                break;
            }
            phoneHistoryList.add(list.get(j).getUsername());
            j++;
        } while(true);
        ListView listview = (ListView)view.findViewById(R.id.lv_loginhistory);
        phoneHistoryArrayAdapter = new ArrayAdapter(this, R.layout.view_accountchoose_item, android.R.id.text1, phoneHistoryList);
        listview.setAdapter(phoneHistoryArrayAdapter);
        listview.setOnItemClickListener(new PhoneItemClickListener(this));
        TextView textview = (TextView)view.findViewById(R.id.history_clear);
        textview.setOnClickListener(new ClearPhoneHistoryListener(this));
        return view;
    }

    /**
     * Wraps the history view in a focusable, touchable PopupWindow of the given size and stores it
     * in accountPopup for later updates. The background drawable lets outside touches dismiss it,
     * and the dismiss listener receives the arrow image view.
     */
    final void showAccountPopup(List<LoginHistory> list, int width, int height, ImageView imageview){
        if (PatchProxy.proxy(new Object[]{list, new Integer(width), new Integer(height), imageview}, this, patchRedirect5, false, 6265,
                new Class[]{List.class, int.class, int.class, ImageView.class}, void.class).isSupported) {
            return;
        }

        View view = createAccountPopupView(list);
        accountPopup = new PopupWindow(view, width, height);
        accountPopup.setTouchable(true);
        accountPopup.setFocusable(true);
        accountPopup.setBackgroundDrawable(new BitmapDrawable());
        accountPopup.setOutsideTouchable(true);
        accountPopup.setOnDismissListener(new AccountPopupDismissListener(this, imageview));
    }

    /**
     * Phone counterpart of showAccountPopup; the window is stored in phonePopup for
     * refreshPhoneHistory.
     */
    final void showPhonePopup(List<LoginPhoneHistory> list, int width, int height, ImageView imageview){
        if (PatchProxy.proxy(new Object[]{list, new Integer(width), new Integer(height), imageview}, this, patchRedirect5, false, 6266,
                new Class[]{List.class, int.class, int.class, ImageView.class}, void.class).isSupported) {
            return;
        }

        View view = createPhonePopupView(list);
        phonePopup = new PopupWindow(view, width, height);
        phonePopup.setTouchable(true);
        phonePopup.setFocusable(true);
        phonePopup.setBackgroundDrawable(new BitmapDrawable());
        phonePopup.setOutsideTouchable(true);
        phonePopup.setOnDismissListener(new PhonePopupDismissListener(this, imageview));
    }

    /**
     * Replaces the shown usernames in place and notifies the adapter. It needs the popup, list and
     * adapter built by showAccountPopup, and a null list empties the chooser.
     */
    void refreshAccountHistory(List<LoginHistory> list){
        if (PatchProxy.proxy(new Object[]{list}, this, patchRedirect5, false, 6267, new Class[]{List.class}, void.class).isSupported) {
            return;
        }

        int i = 0;
        if(list != null)
        {
            i = list.size();
        }
        accountHistoryList.clear();
        for(int j = 0; j < i; j++)
        {
            accountHistoryList.add(list.get(j).getUsername());
        }

        accountHistoryArrayAdapter.notifyDataSetChanged();
        accountPopup.update();
    }

    /**
     * Replaces the phone usernames in place; it needs the popup, list and adapter from
     * showPhonePopup.
     */
    void refreshPhoneHistory(List<LoginPhoneHistory> list){
        if (PatchProxy.proxy(new Object[]{list}, this, patchRedirect5, false, 6268, new Class[]{List.class}, void.class).isSupported) {
            return;
        }

        int i = 0;
        if(list != null)
        {
            i = list.size();
        }
        phoneHistoryList.clear();
        for(int j = 0; j < i; j++)
        {
            phoneHistoryList.add(list.get(j).getUsername());
        }

        phoneHistoryArrayAdapter.notifyDataSetChanged();
        phonePopup.update();
    }

    /**
     * Hides the soft keyboard for the window that holds the view, but only while the input method
     * manager is active.
     */
    public void hideInputMethod(View view){
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect5, false, 6271, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        InputMethodManager inputmethodmanager = (InputMethodManager)getSystemService("input_method");
        if(inputmethodmanager != null && inputmethodmanager.isActive())
        {
            inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Routes child-screen results. With RESULT_OK (-1) the request code picks the path: 0
     * register, 1 ebuy app, 3 union bind, 9 phone password, 6 EPP authorization, and 2 is passed
     * straight on. Otherwise, result 2 for request 0 leaves the auth flow, 3 and 4 switch to the
     * account or phone form, and a cancelled registration closes a screen opened only to register.
     */
    @Override
    public void onActivityResult(int i, int j, Intent intent){
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(j), intent}, this, patchRedirect5, false, 6272,
                new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }

        SuningLog.i((new StringBuilder()).append("onActivityResult ").append(i).append(" resultCode ").append(j).toString());
        // Request 11101 goes to Tencent.onActivityResultData with a new QqAuthListener whatever
        // the result code, and the switch below still runs.
        if(i == 11101)
        {
            Tencent.onActivityResultData(i, j, intent, new QqAuthListener());
        }
        if(j == -1)
        {
            switch(i)
            {
            case 0:
                if(intent != null)
                {
                    // A register result that carries code goes to mainHandler as message 7;
                    // otherwise it is handled as an auth-flow login from the registration screen.
                    if(intent.hasExtra("code"))
                    {
                        String code = intent.getStringExtra("code");
                        if(code != null && mainHandler != null)
                        {
                            mainHandler.sendMessage(mainHandler.obtainMessage(7, code));
                        }
                    } else
                    {
                        fromAuthFlow = true;
                        handleIntentResult(intent);
                        // The register-success screen starts at most once, and never when the
                        // screen was opened only to register.
                        if(fromAuthFlow && !registerRedirected && !toRegister)
                        {
                            Intent registerIntent = new Intent(this, RegisterSuccessActivity.class);
                            registerIntent.putExtra("", eppExtraData);
                            registerIntent.putExtra("eppNewUrl", eppNewUrl);
                            registerIntent.putExtra("eppToken", eppToken);
                            startActivity(registerIntent);
                            registerRedirected = true;
                        }
                    }
                }
                break;
            case 1:
                if(waitingAuthCode)
                {
                    waitingAuthCode = false;
                    if(intent != null)
                    {
                        String authCode = intent.getStringExtra("authCode");
                        SuningLog.i(className, (new StringBuilder()).append("authcode ").append(TextUtils.isEmpty(authCode) ? "empty" : "received").toString());
                        if(!TextUtils.isEmpty(authCode))
                        {
                            loginWithAuthCode(authCode);
                        }
                    }
                } else
                {
                    handleIntentResult(intent);
                }
                break;
            case 2:
                handleIntentResult(intent);
                break;
            case 3:
                // Marks the next handleIntentResult as a union completion, so it calls unionLogin
                // with the returned accessToken.
                unionLoginPending = true;
                handleIntentResult(intent);
                break;
            case 9:
                handleIntentResult(intent);
                break;
            case 6:
                SuningLog.i("onActivityResult REQUEST_YFB_UNION_LOGON");
                if(intent != null)
                {
                    String code = intent.getStringExtra("code");
                    if(code != null && mainHandler != null)
                    {
                        mainHandler.sendMessage(mainHandler.obtainMessage(7, code));
                    }
                }
                break;
            default:
                break;
            }
        } else
        if(j == 2)
        {
            if(i == 0)
            {
                fromAuthFlow = false;
                handleIntentResult(intent);
            }
        } else
        if(j == 3)
        {
            switchLoginMode(true);
            accountView.setAccountText(intent.getStringExtra("account"));
        } else
        if(j == 4)
        {
            switchLoginMode(false);
            phoneView.setAccountText(intent.getStringExtra("phone"));
        } else
        if(j == 0)
        {
            if(i == 0 && toRegister)
            {
                finish();
            }
        }
    }

    /**
     * Returns one flag per requested package, in the same order, set when that package appears
     * among the installed packages. For example, input {a, b} with only b installed gives {false,
     * true}.
     */
    private boolean[] getInstalledPackageFlags(String packageNames[]){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageNames}, this, patchRedirect5, false, 6256, new Class[]{String[].class},
                boolean[].class);
        if (result.isSupported) {
            return (boolean[]) result.result;
        }

        List list = getPackageManager().getInstalledPackages(0);
        boolean installed[] = new boolean[packageNames.length];
        if(list != null)
        {
            int i = list.size();
            for(int j = 0; j < i; j++)
            {
                String s = ((PackageInfo)list.get(j)).packageName;
                for(int k = 0; k < installed.length; k++)
                {
                    if(s.equals(packageNames[k]))
                    {
                        installed[k] = true;
                    }
                }

            }

        }
        return installed;
    }

    /**
     * Rebuilds the account autocomplete suggestions from history rows that contain the input, then
     * adds email completions. The dropdown opens only when accountDropdownVisible is set, and an
     * empty input leaves the list empty.
     */
    final void updateAccountDropdown(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6244, new Class[0], void.class).isSupported) {
            return;
        }

        accountHistoryAdapter.items.clear();
        String s = accountView.getAccountText();
        if(s.length() < 1)
        {
            return;
        }
        Pattern pattern = Pattern.compile("", Pattern.CASE_INSENSITIVE);
        if(!pattern.matcher(s).matches())
        {
            return;
        }
        List<LoginHistory> historyList = (new LoginHistoryDao(dbHelper)).getContainsInputLoginHistory(s);
        int i = 0;
        if(historyList != null)
        {
            i = historyList.size();
        }
        for(int j = 0; j < i; j++)
        {
            accountHistoryAdapter.items.add(historyList.get(j).getUsername());
        }

        // Email completion needs more than one character, an "@" and no "@@". String.split drops
        // trailing empty parts, so "abc@" splits into one part and gets suffixes appended, while
        // "abc@x" splits into two and gets full domains that start with "x".
        if(s.length() > 1 && s.contains("@") && !s.contains("@@"))
        {
            String parts[] = s.split("\\@");
            int k = parts.length;
            switch(k)
            {
            case 2:
                for(int l = 0; l < emailDomains.length; l++)
                {
                    String candidate = parts[0] + "@" + emailDomains[l];
                    // A domain equal to the typed part is skipped, as is any candidate already in
                    // the list.
                    if(!accountHistoryAdapter.items.contains(candidate) && emailDomains[l].startsWith(parts[1]) && !emailDomains[l].equals(parts[1]))
                    {
                        accountHistoryAdapter.items.add(candidate);
                    }
                }

                break;
            case 1:
                for(int m = 0; m < emailSuffixes.length; m++)
                {
                    String candidate = parts[0] + "@" + emailSuffixes[m];
                    // With one part, the input ends in "@", so candidate and the added s plus
                    // suffix are the same string and the duplicate check matches what is added.
                    if(!accountHistoryAdapter.items.contains(candidate) && k == 1)
                    {
                        accountHistoryAdapter.items.add(s + emailSuffixes[m]);
                    }
                }

                break;
            }
        }
        if(accountDropdownVisible)
        {
            accountHistoryAdapter.notifyDataSetChanged();
            accountView.getAccountInput().setDropDownAnchor(R.id.login_account_line);
            accountView.getAccountInput().showDropDown();
        }
    }

    /**
     * Phone version of the dropdown rebuild: history rows containing the typed digits, no
     * completions, and the dropdown anchored under the account line. Input with any non-digit,
     * such as "12a", stops with an empty list.
     */
    final void updatePhoneDropdown(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6245, new Class[0], void.class).isSupported) {
            return;
        }

        phoneHistoryAdapter.items.clear();
        String s = phoneView.getAccountText();
        if(s.length() < 1)
        {
            return;
        }
        Pattern pattern = Pattern.compile("^[0-9]*$");
        if(!pattern.matcher(s).matches())
        {
            return;
        }
        List<LoginPhoneHistory> phoneList = (new LoginPhoneHistoryDao(dbHelper)).getContainsInputLoginHistory(s);
        int i = 0;
        if(phoneList != null)
        {
            i = phoneList.size();
        }
        for(int j = 0; j < i; j++)
        {
            phoneHistoryAdapter.items.add(phoneList.get(j).getUsername());
        }

        if(phoneDropdownVisible)
        {
            phoneHistoryAdapter.notifyDataSetChanged();
            phoneView.getAccountInput().setDropDownAnchor(R.id.login_account_line);
            phoneView.getAccountInput().showDropDown();
        }
    }

    /**
     * Validates the phone form and starts phone authentication. The checks run in order: network,
     * non-empty number, number shape, a code of at least six characters, and then the captcha,
     * which needs a valid picture code, a slider token, or nothing when the server asks for none.
     */
    final void submitPhoneLogin()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6240, new Class[0], void.class).isSupported) {
            return;
        }

        verifyCodeText = phoneVerifyCodeView.getInputText();
        InputMethodManager inputmethodmanager = (InputMethodManager)getSystemService("input_method");
        View view = getCurrentFocus();
        boolean flag = isNetworkAvailable2();
        if(!flag)
        {
            showNoNetwork();
            return;
        }
        if(inputmethodmanager != null && view != null)
        {
            inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        if(TextUtils.isEmpty(phoneNumber))
        {
            showToastRes(R.string.please_enter_email_or_tel);
        } else
        if(!matcher.matches())
        {
            showToastRes(R.string.register_right_phone_number);
        } else
        if(TextUtils.isEmpty(verifyCodeText) || verifyCodeText.length() < 6)
        {
            // A 5-character code is rejected here; a code of 6 or more characters moves on to the
            // captcha step.
            showToastRes(R.string.pls_input_correct_code);
        } else
        if(needsPhoneVerify){
            if(!phoneUseSlide)
            {
                boolean flag1 = phonePicCodeHelper.validateInput();
                if(flag1)
                {
                    requestPhoneAuth(phoneNumber, phonePicCodeHelper.getUuid(), phonePicCodeHelper.getInputCode(), "", verifyCodeText);
                }
            } else
            if(phoneUseSlide && TextUtils.isEmpty(phoneSlideToken))
            {
                showToastRes(R.string.act_login_slide_to_right);
            } else
            {
                // For the slider, the uuid slot carries the literal sillerVerifyCode and the token
                // goes in the fourth argument.
                requestPhoneAuth(phoneNumber, "sillerVerifyCode", "", phoneSlideToken, verifyCodeText);
            }
        } else{
            requestPhoneAuth(phoneNumber, "", "", "", verifyCodeText);
        }
    }

    /**
     * Attaches history adapters and captcha controllers to both forms, disables the login button
     * until the inputs are valid, and resets several stored preferences each time the screen is
     * created.
     */
    private void initHistoryAndState(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6241, new Class[0], void.class).isSupported) {
            return;
        }

        android.widget.AutoCompleteTextView autocompletetextview;
        TextView textview = (TextView)findViewById(R.id.title);
        if(textview != null)
        {
            textview.setText(getString(R.string.upomp_bypay_loginactivity_userlogin));
        }
        accountHistoryAdapter = new AccountChooseAdapter(this);
        autocompletetextview = accountView.getAccountInput();
        autocompletetextview.setAdapter(accountHistoryAdapter);
        autocompletetextview.setThreshold(1);
        accountPicCodeHelper = new CaptchaController(this, accountPicVerifyView.getVerifiedView(), accountPicVerifyView.getInputView());
        accountPicCodeHelper.setSceneId("logonImg");
        phoneHistoryAdapter = new AccountChooseAdapter(this);
        autocompletetextview = phoneView.getAccountInput();
        autocompletetextview.setAdapter(phoneHistoryAdapter);
        autocompletetextview.setThreshold(1);
        phonePicCodeHelper = new CaptchaController(this, phonePicVerifyView.getVerifiedView(), phonePicVerifyView.getInputView());
        phonePicCodeHelper.setSceneId("logonImg");
        // Both captcha controllers use the same uuid, so the account and phone forms share one
        // captcha session with the server.
        phonePicCodeHelper.setUuid(accountPicCodeHelper.getUuid());
        // Only updateLoginButtonState enables it again.
        loginButton.setEnabled(false);
        SuningSP.getInstance().putPreferencesVal("safescore_showtime", 0L);
        SuningSP.getInstance().putPreferencesVal("reduction_showtime", 0L);
        SuningSP.getInstance().putPreferencesVal("has_Enter_Login", true);
        SuningSP.getInstance().putPreferencesVal("invite_friend_barcode_url", "");
        SuningSP.getInstance().putPreferencesVal("", "");
    }

    /**
     * Requests an SMS code for phoneNumber in one of three forms: plain, with the picture-code
     * uuid and input, or with the slide token. If the picture code fails validation, no task is
     * created, so nothing is sent and no loading is shown.
     */
    final void sendPhoneVerifyCode()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6222, new Class[0], void.class).isSupported) {
            return;
        }

        PhoneVerifyCodeTask phoneverifycodetask = null;
        if(!needsPhoneVerify) {
            phoneverifycodetask = new PhoneVerifyCodeTask(phoneNumber);
        } else
        if (needsPhoneVerify && !phoneUseSlide){
            boolean flag = phonePicCodeHelper.validateInput();
            if(flag)
            {
                phoneverifycodetask = new PhoneVerifyCodeTask(phoneNumber, phonePicCodeHelper.getUuid(), phonePicCodeHelper.getInputCode());
            }
        } else
        {
            phoneverifycodetask = new PhoneVerifyCodeTask(phoneNumber, phoneSlideToken);
        }
        if(phoneverifycodetask != null)
        {
            phoneverifycodetask.setId(104);
            phoneverifycodetask.setOnResultListener(this);
            phoneverifycodetask.execute();
            showLoading();
        }
    }

    /**
     * Requests a voice code in the same three forms as sendPhoneVerifyCode. The result arrives as
     * id 105 and opens the voice-code dialog on success.
     */
    final void sendVoiceVerifyCode()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6223, new Class[0], void.class).isSupported) {
            return;
        }

        VoiceVerifyCodeTask voiceverifycodetask = null;
        if(!needsPhoneVerify) {
            voiceverifycodetask = new VoiceVerifyCodeTask(phoneNumber);
        } else
        if (needsPhoneVerify && !phoneUseSlide){
            if(phonePicCodeHelper.validateInput())
            {
                voiceverifycodetask = new VoiceVerifyCodeTask(phoneNumber, phonePicCodeHelper.getUuid(), phonePicCodeHelper.getInputCode());
            }
        } else
        {
            voiceverifycodetask = new VoiceVerifyCodeTask(phoneNumber, phoneSlideToken);
        }
        if(voiceverifycodetask != null)
        {
            voiceverifycodetask.setId(105);
            voiceverifycodetask.setOnResultListener(this);
            voiceverifycodetask.execute();
            showLoading();
        }
    }

    /**
     * Copies the active form's input into accountName or phoneNumber and asks the server whether a
     * captcha is needed (id 101); an empty input sends nothing. The history savers and
     * submitPhoneLogin later read the copied values.
     */
    final void checkNeedVerifyCode(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6242, new Class[0], void.class).isSupported) {
            return;
        }

        if(isAccountLogin)
        {
            accountName = accountView.getAccountText();
            if(!TextUtils.isEmpty(accountName))
            {
                VerifyCodeCheckTask verifycodechecktask = new VerifyCodeCheckTask(accountName);
                verifycodechecktask.setId(101);
                verifycodechecktask.setOnResultListener(this);
                verifycodechecktask.execute();
            }
        } else
        {
            phoneNumber = phoneView.getAccountText();
            if(!TextUtils.isEmpty(phoneNumber))
            {
                VerifyCodeCheckTask phoneCheckTask = new VerifyCodeCheckTask(phoneNumber);
                phoneCheckTask.setId(101);
                phoneCheckTask.setOnResultListener(this);
                phoneCheckTask.execute();
            }
        }
    }

    /**
     * Enables login when the active form is complete. The account form needs a valid name and
     * password plus one of: no captcha needed, a valid picture code, or a slide token. The phone
     * form needs a valid number and code plus the same choice. With phone and code valid, a
     * captcha required, no token and an invalid picture code, the button stays disabled.
     */
    final void updateLoginButtonState(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6243, new Class[0], void.class).isSupported) {
            return;
        }

        if(isAccountLogin && (accountNameValid && passwordValid && !needsAccountVerify || accountNameValid && passwordValid && accountPicCodeValid || accountNameValid && passwordValid && !TextUtils.isEmpty(accountSlideToken)) || !isAccountLogin && (phoneNumberValid && !needsPhoneVerify && phoneVerifyCodeValid || phoneNumberValid && phonePicCodeValid && phoneVerifyCodeValid || phoneNumberValid && !TextUtils.isEmpty(phoneSlideToken) && phoneVerifyCodeValid))
        {
            loginButton.setEnabled(true);
        } else
        {
            loginButton.setEnabled(false);
        }
    }

    /**
     * Shows the captcha widget the server asked for on the active form and hides the other one.
     * Showing a picture code loads a fresh image; showing the slider resets it and clears its
     * token, so an earlier slide no longer counts.
     */
    private void updateVerifyViews(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6259, new Class[0], void.class).isSupported) {
            return;
        }

        if(needsAccountVerify && isAccountLogin)
        {
            if(!accountUseSlide)
            {
                accountPicVerifyView.setVisibility(View.VISIBLE);
                accountPicVerifyLine.setVisibility(View.VISIBLE);
                accountPicCodeHelper.refreshImage();
                accountSlidingLayout.setVisibility(View.GONE);
            } else
            {
                accountSlidingLayout.setVisibility(View.VISIBLE);
                accountSlidingLayout.reset();
                accountSlideToken = "";
                accountPicVerifyView.setVisibility(View.GONE);
                accountPicVerifyLine.setVisibility(View.GONE);
            }
        } else if(!needsAccountVerify && isAccountLogin)
        {
            accountPicVerifyView.setVisibility(View.GONE);
            accountPicVerifyLine.setVisibility(View.GONE);
            accountSlidingLayout.setVisibility(View.GONE);
        } else if(needsPhoneVerify && !isAccountLogin){
            if(!phoneUseSlide)
            {
                phonePicVerifyView.setVisibility(View.VISIBLE);
                phonePicVerifyLine.setVisibility(View.VISIBLE);
                phonePicCodeHelper.refreshImage();
                phoneSlidingLayout.setVisibility(View.GONE);
            } else
            {
                phoneSlidingLayout.setVisibility(View.VISIBLE);
                phoneSlidingLayout.reset();
                phoneSlideToken = "";
                phonePicVerifyView.setVisibility(View.GONE);
                phonePicVerifyLine.setVisibility(View.GONE);
            }
        } else if(!needsPhoneVerify && !isAccountLogin)
        {
            phonePicVerifyView.setVisibility(View.GONE);
            phonePicVerifyLine.setVisibility(View.GONE);
            phoneSlidingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Validates the account form and starts the login. Order: read the inputs, check the network,
     * hide the keyboard, require a name, then a password of 6 to 20 characters, then the captcha
     * kind. In the auth flow a slider captcha without a token is still submitted.
     */
    final void submitAccountLogin()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 6257, new Class[0], void.class).isSupported) {
            return;
        }

        accountName = accountView.getAccountText();
        password = passwordView.getPasswordText();
        InputMethodManager inputmethodmanager = (InputMethodManager)getSystemService("input_method");
        View view = getCurrentFocus();
        if(!isNetworkAvailable2())
        {
            showNoNetwork();
            return;
        }
        if(inputmethodmanager != null && view != null)
        {
            inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
        if(TextUtils.isEmpty(accountName))
        {
            showToastRes(R.string.act_logon_no_username);
        } else
        if(!TextUtils.isEmpty(password) && password.length() >= minPasswordLength && password.length() <= 20)
        {
            if(needsAccountVerify)
            {
                if(!accountUseSlide)
                {
                    if(accountPicCodeHelper.validateInput())
                    {
                        loginWithPhoneNumberStub(accountName, password, accountPicCodeHelper.getInputCode(), "", true);
                    }
                } else
                if(accountUseSlide && !fromAuthFlow && TextUtils.isEmpty(accountSlideToken))
                {
                    showToastRes(R.string.act_login_slide_to_right);
                } else
                {
                    loginWithPhoneNumberStub(accountName, password, "", accountSlideToken, true);
                }
            } else
            {
                loginWithPhoneNumberStub(accountName, password, "", "", true);
            }
        } else
        {
            showToastRes(R.string.act_logon_pwd_error_tip1);
        }
    }

    // Runs the account login, or completes a login already done by a union provider when doLogin is false
    private void loginWithPhoneNumberStub(String account, String pwd, String verifyCode, String slideToken, boolean doLogin){
        if (PatchProxy.proxy(new Object[]{account, pwd, verifyCode, slideToken, new Byte(doLogin ? (byte)1 : (byte)0)}, this, patchRedirect5, false, 6258,
                new Class[]{String.class, String.class, String.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }

        String encryptedPwd = null;
        if(doLogin)
        {
            try
            {
                // The password is RSA-encrypted only when the switch reads "1", with a Jni key
                // chosen by the environment check; otherwise encryptedPwd stays null.
                if("1".equals(SwitchManager.getInstance(this).getSwitchValue("", "0")))
                {
                    Jni jni = new Jni();
                    encryptedPwd = SNEncryptionUtil.encryptRSA(pwd,
                            "".equalsIgnoreCase(SuningUrl.ENVIRONMENT) ? jni.getLPEKey() : jni.getTestLPEKey());
                }
                BPSTools.start(this, getResources().getString(R.string.statistic_bp_login));
                loginStartTime = System.currentTimeMillis();
                // An empty slide token selects the picture-code form of LoginTask, which also
                // carries the account captcha uuid; otherwise the token form is used.
                if(TextUtils.isEmpty(slideToken))
                {
                    LoginTask task = new LoginTask(account, pwd, encryptedPwd, verifyCode, accountPicCodeHelper.getUuid());
                    task.setLoginChannel("");
                    getUserService().login(task, this);
                } else
                {
                    LoginTask task = new LoginTask(account, pwd, encryptedPwd, slideToken);
                    task.setLoginChannel("");
                    getUserService().login(task, this);
                }
            }
            catch(Exception exception)
            {
                SuningLog.e(this, exception);
            }
        } else
        {
            // Union path: no request is sent; afterLogin(false) runs and onLoginResult is called
            // with success and a null bundle.
            getUserService().afterLogin(false);
            onLoginResult(true, null);
        }
        // Runs on both paths, so in the union path it comes after onLoginResult has dismissed
        // loading and finished the screen.
        showLoading();
    }

    /**
     * Starts phone authentication (id 103). The arguments are the number, the captcha uuid or
     * slider marker, the picture code, the slide token and the SMS code.
     */
    private void requestPhoneAuth(String s, String s1, String s2, String s3, String s4){
        if (PatchProxy.proxy(new Object[]{s, s1, s2, s3, s4}, this, patchRedirect5, false, 6224,
                new Class[]{String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }

        PhoneAuthTask phoneauthtask = new PhoneAuthTask(s, s1, s2, s3, s4);
        phoneauthtask.setId(103);
        phoneauthtask.setOnResultListener(this);
        phoneauthtask.execute();
        showLoading();
    }

    /**
     * Continues the Alipay authorization. With non-empty sign and target_id in the config, it
     * builds the authorization string and runs AlipayAuthRunnable on a new thread, off the main
     * thread. A failed result or a missing value ends without any message.
     */
    void handleOauthResult(SuningNetResult result){
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect5, false, 6255, new Class[]{SuningNetResult.class}, void.class).isSupported) {
            return;
        }

        if(result.isSuccess())
        {
            JSONObject jsonobject = (JSONObject)result.getData();
            if(jsonobject != null)
            {
                String sign = jsonobject.optString("sign");
                String targetId = jsonobject.optString("target_id");
                if(!TextUtils.isEmpty(sign) && !TextUtils.isEmpty(targetId))
                {
                    String authInfo = AlipayAuthUtil.buildSignString(AlipayAuthUtil.buildAuthParams("", "", targetId, false));
                    SuningLog.i(className, "" + sign + " sign length " + sign.length());
                    // The payload joins the built string and the server sign with "&".
                    String payload = authInfo + "&" + sign;
                    AlipayAuthRunnable alipayrunnable = new AlipayAuthRunnable(this, payload);
                    (new Thread(alipayrunnable)).start();
                }
            }
        }
    }

    /**
     * Receives QQ authorization results. As an inner class it reaches the activity's loading and
     * login methods directly.
     */
    class QqAuthListener
        implements IUiListener
    {
        public static ChangeQuickRedirect patchRedirect;
        final LoginActivity activity = LoginActivity.this;

        private QqAuthListener() {
        }

        /**
         * A cancelled QQ authorization only dismisses the loading that startQqLogin showed.
         */
        @Override
        public void onCancel()
        {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6354, new Class[0], void.class).isSupported) {
                return;
            }

            LoginActivity.this.dismissLoading();
        }

        /**
         * Depending on the environment check, the QQ answer goes straight to loginWithQqToken or
         * is first shown as text in a dialog that cannot be cancelled, whose confirm listener
         * receives the answer.
         */
        @Override
        public void onComplete(Object obj)
        {
            if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 6352, new Class[]{Object.class}, void.class).isSupported) {
                return;
            }

            if(SuningUrl.ENVIRONMENT.equals("")){
                loginWithQqToken(obj);
            }else
            {
                DelegatedClickListener confirmListener = new DelegatedClickListener(this, obj);
                CustomDialogFragment.Builder builder = new CustomDialogFragment.Builder().setMessage(obj.toString()).setRightButton(LoginActivity.this.getString(R.string.pub_confirm), confirmListener);
                builder.setCancelable2(false);
                builder.setSingleRightButton(true);
                LoginActivity.this.enqueueDialog(builder.build());
            }
        }

        /**
         * An error only dismisses loading; no login task starts.
         */
        @Override
        public void onError(UiError uierror)
        {
            if (PatchProxy.proxy(new Object[]{uierror}, this, patchRedirect, false, 6353, new Class[]{UiError.class}, void.class).isSupported) {
                return;
            }

            LoginActivity.this.dismissLoading();
        }

    }

}
