/*
 * Runs the identity check step of registration. The screen reads the account and an optional code
 * and uuid from its Intent, then collects a verification code, a name and an ID card number, and
 * submits them as a validation task. A reply of "1", "2" or "3" either shows a dialog or opens the
 * password screen, and that screen's RESULT_OK is passed back through onActivityResult. Each task
 * carries an integer id that the two result callbacks use to choose a branch. A single Handler
 * carries the delayed polls and the voice-view runnable, and onDestroy clears it.
 */
package com.mivaro.mobile.login.register.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.view.gif.GifImageView;
import com.mivaro.mobile.login.LoginBaseActivity;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.alipay.IdentityCardChecks;
import com.mivaro.mobile.login.custom.verificationCode.RegetCodeButton;
import com.mivaro.mobile.login.custom.verificationCode.SmsObserver;
import com.mivaro.mobile.login.custom.view.RebindWarnDialog;
import com.mivaro.mobile.login.register.task.RegisterTask;
import com.mivaro.mobile.login.register.task.RegisterValidateTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.view.DelImgView;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GrabAuthActivity extends LoginBaseActivity implements SuningNetTask.OnResultListener {
    private Button confirmButton;
    LinearLayout voiceLayout;
    LinearLayout voiceSuccessLayout;
    private RegetCodeButton resendButton;
    private EditText nameEdit;
    private EditText identityEdit;
    private EditText codeEdit;
    private DelImgView codeDeleteView;
    private DelImgView nameDeleteView;
    private DelImgView identityDeleteView;
    private TextView voiceCodeText;
    private SmsObserver codeSendHelper;

    private String userName;
    private String identityCard;
    private String code;
    private String uuid;
    private String verifyCodeType;
    private String verifyCode;

    /**
     * Task ids are set on each task before executeTask. onJsonResult and onResult compare getId()
     * against them, so each id must stay unique among these four.
     */
    private final int voiceCodeTaskId = 101;
    private final int registerTaskId = 102;
    private final int smsTaskId = 103;
    private final int identificationTaskId = 104;

    GifImageView dialingIcon;

    /**
     * Set in onJsonResult after the SMS composer is launched. onResume reads it once to start
     * polling for the identification.
     */
    private boolean smsSent;
    int resendDelay;
    String account;
    /**
     * These three flags are combined by createActionView; the confirm button is enabled only when
     * all are true.
     */
    boolean codeValid = false;
    boolean nameValid = false;
    boolean identityValid = false;
    /**
     * Once true, onResult dismisses the loading indicator. A received identification, an exhausted
     * retry count or an error reply sets it.
     */
    boolean identificationReceived = false;
    /**
     * Reset to 0 in onResume and raised by one in onResult after each extra poll is scheduled.
     */
    private int retryCount;

    /**
     * Defaults to "0" and is replaced in initViews by the "logintabmes" switch. A value of "1"
     * selects the phone-login text for the positive button of result dialog "1".
     */
    String loginTabSwitch = "0";
    private long submitTime;
    /**
     * Every delayed runnable goes through this Handler, so onDestroy can cancel them all with one
     * call.
     */
    private final Handler delayHandler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.activity_grabauth, true);
        setActionViewVisible(false);
        setTitleRes(R.string.register_verify_id);
        // This must run before initViews, because initViews formats the sent-code notice with
        // account.
        isActionMarkShown();
        initViews();
        // The warning dialog is shown each time the activity is created, with a key listener
        // attached before show().
        showRebindWarning();
        getPageStatisticsData().setPageName(getStatisticsName());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getString(R.string.layer4_register_grabauth));
    }

    @Override
    public String getStatisticsName()
    {
        return getString(R.string.page_register_statistic_step2);
    }

    /**
     * Copies four Intent extras into fields, and any of them may be null. When code and uuid are
     * both non-empty, requestVoiceCode and requestEppCode use the five-argument RegisterTask
     * constructor.
     */
    private void isActionMarkShown() {
        account = getIntent().getStringExtra("mAccount");
        code = getIntent().getStringExtra("code");
        uuid = getIntent().getStringExtra("uuid");
        verifyCodeType = getIntent().getStringExtra("verifycodetype");
    }

    private void initViews() {
        TextView hintText = (TextView) findViewById(R.id.code_sent_notice_tv);
        hintText.setText(getString(R.string.register_verify_code_sended_notice, account));
        codeEdit = (EditText) this.findViewById(R.id.check_code_input);
        codeDeleteView = (DelImgView) this.findViewById(R.id.img_delete_verifycode);
        codeDeleteView.setOperEditText(codeEdit);
        codeEdit.addTextChangedListener(codeWatcher);
        nameEdit = (EditText) this.findViewById(R.id.name);
        // The limit of 30 units allows 15 Chinese characters or 30 other characters.
        nameEdit.setFilters(new InputFilter[]{new ChineseAwareLengthFilter(30)});
        nameEdit.addTextChangedListener(nameWatcher);
        nameEdit.setOnClickListener(new GrabAuthStatisticsClickListener(this));
        nameDeleteView = (DelImgView) this.findViewById(R.id.img_delete_name);
        nameDeleteView.setOperEditText(nameEdit);
        identityEdit = (EditText) this.findViewById(R.id.identity_card);
        // Caps the field at 20 characters, and AllCaps stores any typed letter in upper case
        // before validation.
        identityEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new InputFilter.AllCaps()});
        identityEdit.addTextChangedListener(identityWatcher);
        identityDeleteView = (DelImgView) this.findViewById(R.id.img_delete_identity_card);
        identityDeleteView.setOperEditText(identityEdit);
        confirmButton = (Button) this.findViewById(R.id.btn_ok);
        // The button starts disabled and is re-evaluated by createActionView.
        confirmButton.setEnabled(false);
        resendButton = (RegetCodeButton) findViewById(R.id.get_phone_check_code_again_register);
        resendButton.setOnClickListener(new GrabAuthRetryClickListener(this));
        // A 90-second resend countdown starts as soon as the views are built.
        resendButton.setTotalSeconds(90);
        resendButton.startCountdown();
        resendButton.setListener(countdownListener);
        confirmButton.setOnClickListener(new GrabAuthSubmitClickListener(this));

        voiceLayout = (LinearLayout) findViewById(R.id.get_voice_verifycode_view);
        voiceSuccessLayout = (LinearLayout) findViewById(R.id.get_voice_verifycode_view_success);
        dialingIcon = (GifImageView) findViewById(R.id.register_dialing_icon);
        voiceCodeText = (TextView) findViewById(R.id.tv_get_voice_code);
        voiceCodeText.setText(R.string.register_get_voice_verifycode);
        // This click event is recorded once during view setup, not when the voice link is tapped.
        StatisticsTools.setClickEvent("894005002");
        voiceCodeText.setOnClickListener(new GrabAuthClickListener(this));
        identityEdit.setOnFocusChangeListener(new GrabAuthCodeFocusTracker(this));
        nameEdit.setOnFocusChangeListener(new GrabAuthPhoneFocusTracker(this));
        codeEdit.setOnFocusChangeListener(new GrabAuthFocusListener(this));
        loginTabSwitch = SwitchManager.getInstance(this).getSwitchValue("logintabmes", "0");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field may be null if the activity pauses before initViews has run. The keyboard is
        // closed through the field's window token.
        if (codeEdit != null) {
            InputMethodManager imm = (InputMethodManager) codeEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(codeEdit.getWindowToken(), 0);
            }
        }
    }

    /**
     * Sizes the buffer from available() and fills it with one read. Any exception is logged and
     * gives null, which startDialingAnimation treats as "no animation".
     */
    private byte[] readDialingGif() {
        try {
            InputStream inputStream = getAssets().open("register_dialing_gray.gif");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return buffer;
        } catch (Exception ex) {
            SuningLog.e("may", ex);
            return null;
        }
    }

    // Polls again after a delay while the retry limit is not reached.
    private void scheduleIdentificationPoll() {
        int pollIntervalMs = 3000;
        int maxRetries = 5;
        // This limit (5) sits above the one in onResult (4), so the caller's count decides when
        // polling stops. Each poll is posted 3000 ms later on the screen's shared Handler.
        if (retryCount < maxRetries) {
            Handler retryHandler = delayHandler;
            retryHandler.postDelayed(new GrabAuthRequestTask(this), pollIntervalMs);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (smsSent) {
            smsSent = false;
            retryCount = 0;
            identificationReceived = false;
            scheduleIdentificationPoll();
        }
    }

    /**
     * Called with the latest flag values. For example, a valid code and name with an invalid ID
     * keep the button disabled.
     */
    public void createActionView() {
        boolean allFieldsValid = codeValid && nameValid && identityValid;
        if (allFieldsValid) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Field initializers run during construction, so these watchers and countdownListener already
     * exist when onCreate calls initViews.
     */
    TextWatcher codeWatcher = new PasswordTextWatcher(this);
    TextWatcher nameWatcher = new GrabAuthPasswordWatcher(this);
    TextWatcher identityWatcher = new GrabAuthCodeWatcher(this);

    /**
     * Requests a code of type "REG_NORMAL_VOICE" for account. Its id routes the reply to
     * onVoiceCodeSent on success and to handleVoiceError on failure.
     */
    final void requestVoiceCode() {
        RegisterTask voiceTask;
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(uuid)) {
            voiceTask = new RegisterTask(account, "REG_NORMAL_VOICE", true, code, uuid);
        } else {
            voiceTask = new RegisterTask(account, "REG_NORMAL_VOICE", true);
        }
        voiceTask.setId(voiceCodeTaskId);
        executeTask(voiceTask);
    }

    /**
     * Reads the three fields and checks them in order, stopping at the first failure with its own
     * toast. The code needs at least four characters, the name must be non-empty, the name must
     * match the pattern, and the ID must pass IdentityCardChecks. Only then does it start BPS
     * timing, note submitTime and send the validation task.
     */
    final void submitRegister() {
        verifyCode = codeEdit.getText().toString();
        userName = nameEdit.getText().toString();
        identityCard = identityEdit.getText().toString();
        if (TextUtils.isEmpty(verifyCode) || (verifyCode.length() < 4)) {
            showToastRes(R.string.pls_input_correct_code);
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            showToastRes(R.string.register_empty_name_error);
            return;
        }
        // Accepts only CJK unified ideographs and ASCII letters. For example, "张三" and "LiLei"
        // pass, while "Li Lei" fails on the space. The empty match allowed by * cannot occur
        // because empty names are rejected first.
        String pattern = "^[\\u4e00-\\u9fa5a-zA-Z]*$";
        if (!Pattern.compile(pattern).matcher(userName).matches()) {
            showToastRes(R.string.register_name_illegal);
            return;
        }
        if (TextUtils.isEmpty(identityCard) || !IdentityCardChecks.validate(identityCard)) {
            showToastRes(R.string.register_empty_identity_card_error);
            return;
        }
        BPSTools.start(this, getResources().getString(R.string.statistic_bp_register));
        submitTime = System.currentTimeMillis();
        RegisterValidateTask validateTask = new RegisterValidateTask(
                account, userName, identityCard, verifyCode);
        validateTask.setId(registerTaskId);
        executeTask(validateTask);
    }

    /**
     * Same as requestVoiceCode but with type "REG_NORMAL_EPP". It shares voiceCodeTaskId, so its
     * reply takes the voice branch of onJsonResult.
     */
    final void requestEppCode() {
        RegisterTask eppTask;
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(uuid)) {
            eppTask = new RegisterTask(account, "REG_NORMAL_EPP", true, code, uuid);
        } else {
            eppTask = new RegisterTask(account, "REG_NORMAL_EPP", true);
        }
        eppTask.setId(voiceCodeTaskId);
        executeTask(eppTask);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 1) {
                setResult(RESULT_OK, data);
                finish();
            } else if (requestCode == 2) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onJsonResult(SuningJsonTask task, SuningNetResult result) {
        if (task.getId() == voiceCodeTaskId) {
            if (result.isSuccess()) {
                onVoiceCodeSent();
            } else {
                handleVoiceError(result);
            }
        } else if (task.getId() == registerTaskId) {
            if (result.isSuccess()) {
                handleValidateResult((String) result.getData());
            } else {
                String errorMsg = (String) result.getData();
                if (!TextUtils.isEmpty(errorMsg)) {
                    showToast(errorMsg);
                }
            }
        } else if (task.getId() == smsTaskId) {
            // A null bundle shows the generic error before success is even checked.
            Bundle response = (Bundle) result.getData();
            if (response == null) {
                showToast(getString(R.string.act_register_error_25));
                return;
            }
            if (result.isSuccess()) {
                // This flag makes the next onResume start polling after the user returns from the
                // messaging app.
                smsSent = true;
                String phoneNumber = response.getString("receiveNum");
                // Builds an smsto: Intent addressed to receiveNum, with smsContent as the
                // prefilled body.
                Uri smsUri = Uri.parse("smsto:" + phoneNumber);
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                smsIntent.putExtra("sms_body", response.getString("smsContent"));
                startActivity(smsIntent);
            } else {
                String errorMsg = response.getString("resultMsg");
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = getString(R.string.act_register_error_25);
                }
                showToast(errorMsg);
            }
        }
    }

    /**
     * Handles "1" by showing a dialog whose two variants differ only in the positive button text.
     * Handles "2" by opening RegisterGrabPasswordActivity with account and the code under request
     * code 1, and "3" by showing another dialog. Any other value does nothing.
     */
    private void handleValidateResult(String result) {
        if ("1".equals(result)) {
            ForgotPasswordClickListener cancelClick = new ForgotPasswordClickListener(this);
            ConfirmResultClickListener confirmClick = new ConfirmResultClickListener(this);
            if ("1".equals(loginTabSwitch)) {
                showDialogWithIconRes(null, getText(R.string.register_validate_dialog_msg1), false,
                        getText(R.string.register_validate_dialog_neg_text1), R.color.white, cancelClick,
                        getText(R.string.register_validate_dialog_pos_text1_phone_login), R.color.login_tab_select_line, confirmClick);
            } else {
                showDialogWithIconRes(null, getText(R.string.register_validate_dialog_msg1), false,
                        getText(R.string.register_validate_dialog_neg_text1), R.color.white, cancelClick,
                        getText(R.string.register_validate_dialog_pos_text1_account_login), R.color.login_tab_select_line, confirmClick);
            }
        } else if ("2".equals(result)) {
            Intent grabPasswordIntent = new Intent(this, RegisterGrabPasswordActivity.class);
            grabPasswordIntent.putExtra("mAccount", account);
            grabPasswordIntent.putExtra("verifyCode", verifyCode);
            startActivityForResult(grabPasswordIntent, 1);
        } else if ("3".equals(result)) {
            CancelResultClickListener cancelClick = new CancelResultClickListener(this);
            RegisterRedirectClickListener reqistClick = new RegisterRedirectClickListener(this);
            showDialogWithIconRes(null, getText(R.string.register_validate_dialog_msg3), false,
                    getText(R.string.register_validate_dialog_neg_text3), R.color.white, cancelClick,
                    getText(R.string.register_validate_dialog_pos_text3), R.color.login_tab_select_line, reqistClick);
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> netTask, SuningNetResult result) {
        if (netTask.getId() == identificationTaskId) {
            Bundle response = (Bundle) result.getData();
            if (response == null) {
                showToast(getString(R.string.act_register_error_25));
                return;
            }
            if (result.isSuccess()) {
                String identification = response.getString("identification");
                if (!TextUtils.isEmpty(identification)) {
                    // A found identification fills the code field and ends polling, because no
                    // further poll is scheduled.
                    codeEdit.setText(identification);
                    identificationReceived = true;
                } else {
                    int maxSmsRetries = 4;
                    if (retryCount < maxSmsRetries) {
                        scheduleIdentificationPoll();
                        retryCount = retryCount + 1;
                    } else {
                        showToastRes(R.string.register_sms_identification_error);
                        identificationReceived = true;
                    }
                }
            } else {
                String errorMsg = response.getString("resultMsg");
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = getString(R.string.act_register_error_25);
                }
                showToast(errorMsg);
                identificationReceived = true;
            }
        }
        // This check runs after every result, whatever the task id.
        if (identificationReceived) {
            dismissLoading();
        }
    }

    /**
     * Maps server error codes to responses. Code 2 is a network toast and 796 opens a voice-code
     * dialog. Codes 797 to 799 show specific toasts, 800 shows the server message and stops SMS
     * listening, and 802 shows a toast and closes the screen. Other codes are ignored.
     */
    private void handleVoiceError(SuningNetResult result) {
        switch (result.getErrorCode()) {
            case 2:
                showToastRes(R.string.login_network_error);
                break;
            case 796:
                // The callback is attached after show(); VoiceCodeRequestListener receives this
                // activity.
                final VoiceVerifyCodeDialog dialog = new VoiceVerifyCodeDialog(this);
                dialog.show();
                dialog.setCallback(new VoiceCodeRequestListener(this));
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
                showRequestError(result);
                break;
            case 802:
                showToastRes(R.string.get_verify_code_error);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the asset once to test for null and again to load the view. The runnable posted 20000
     * ms later goes through the shared Handler, so onDestroy can cancel it.
     */
    final void startDialingAnimation() {
        if (readDialingGif() != null) {
            dialingIcon.setBytes(readDialingGif());
            dialingIcon.startAnimation();
            Handler hideHandler = delayHandler;
            long delayMs = 20000;
            hideHandler.postDelayed(new HideViewsRunnable(this), delayMs);
        }
    }

    /**
     * Shows the error message only if it is non-empty, and turns off SMS listening when a helper
     * exists.
     */
    private void showRequestError(SuningNetResult result) {
        String errorMsg = result.getErrorMessage();
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
        }
        if (codeSendHelper != null) {
            codeSendHelper.setListening(false);
        }
    }

    /**
     * Restarts the resend countdown, moves focus to the code field unless it already has it, and
     * turns on SMS listening if a helper exists.
     */
    private void onVoiceCodeSent() {
        showToastRes(R.string.login_alreadySendVerificationCode);
        resendButton.startCountdown();
        resendButton.setType(resendDelay);
        if (!codeEdit.hasFocus()) {
            codeEdit.requestFocus();
        }
        if (codeSendHelper != null) {
            codeSendHelper.setListening(true);
        }
    }

    @Override
    public boolean interceptBack() {
        StatisticsTools.setClickEvent("894005013");
        showExitDialog();
        return true;
    }

    /**
     * The negative button exits through CloseClickListener, and the positive "continue" button
     * uses EmptyClickListener.
     */
    private void showExitDialog() {
        CloseClickListener exitClick = new CloseClickListener(this);
        EmptyClickListener continueClick = new EmptyClickListener(this);
        showDialogWithIconRes(null, getText(R.string.register_exit_alert_content), false, getText(R.string.app_menu_exit),
                R.color.white, exitClick, getText(R.string.register_continue), R.color.login_tab_select_line, continueClick);
    }

    /**
     * Hides both voice layouts only when totalSeconds is above 4. At 4 or less, visibility is left
     * as it was.
     */
    final void hideVoiceViews(int totalSeconds) {
        if (totalSeconds > 4) {
            voiceLayout.setVisibility(View.GONE);
            voiceSuccessLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With fewer than 4 seconds left (0 to 3), the voice-code entry is shown; at 5, both layouts
     * are hidden. The success layout is hidden in every case.
     */
    public void updateVoiceViews(int remainingSeconds) {
        int threshold = 4;
        if (remainingSeconds < threshold) {
            voiceLayout.setVisibility(View.VISIBLE);
            voiceSuccessLayout.setVisibility(View.GONE);
        } else {
            voiceLayout.setVisibility(View.GONE);
            voiceSuccessLayout.setVisibility(View.GONE);
        }
    }

    private RegetCodeButton.CountdownListener countdownListener = new RegetCodeCallback(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending poll and hide runnable, so none run against a
        // destroyed activity.
        delayHandler.removeCallbacksAndMessages(null);
        if (dialingIcon != null) {
            dialingIcon.stopAnimation();
        }
        if (codeSendHelper != null) {
            codeSendHelper.unregister();
        }
    }

    private void showRebindWarning() {
        // The dialog content is a local HTML asset.
        RebindWarnDialog rebindDialog = new RebindWarnDialog(this, "file:///android_asset/login_rebind_warn.html");
        rebindDialog.setOnKeyListener(new GrabAuthBackKeyBlocker(this));
        rebindDialog.show();
    }

    // Length filter that counts each Chinese character twice.
    private class ChineseAwareLengthFilter implements InputFilter {
        /**
         * Limit in length units, where a Chinese character counts as two.
         */
        int maxLength;
        String chineseCharPattern = "[\\u4e00-\\u9fa5]";

        public ChineseAwareLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Each Chinese character counts as two units. With a limit of 30, "张三abc" measures
            // 2+2+3 = 7, and 15 Chinese characters fill the field. The existing text outside the
            // replaced range is measured on every edit.
            String keptText = dest.subSequence(0, dstart).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            int destLength = keptText.length() + countChineseChars(keptText);
            int sourceLength = source.toString().length() + countChineseChars(source.toString());
            // Rejects the whole insertion instead of truncating it. With 14 Chinese characters (28
            // units), pasting "ab c" (4 units) gives 32 > 30, so "" is returned and nothing is
            // inserted. Returning source accepts the input unchanged.
            if (destLength + sourceLength > maxLength) {
                return "";
            }
            return source;
        }

        /**
         * Counts matches of a single-character pattern. The pattern has no groups, so groupCount()
         * is 0 and the inner loop adds exactly one per match. For "张三abc" the result is 2.
         */
        private int countChineseChars(String text) {
            int count = 0;
            Pattern pattern = Pattern.compile(chineseCharPattern);
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                int groupCount = matcher.groupCount();
                for (int i = 0; i <= groupCount; i++) {
                    count++;
                }
            }
            return count;
        }
    }
}
