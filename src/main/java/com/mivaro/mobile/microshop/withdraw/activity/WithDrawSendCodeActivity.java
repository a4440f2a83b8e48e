/*
 * Drives the withdraw verification page: it shows the amount and masked phone from the launching
 * intent, requests an SMS code and submits the typed code for checking. Tapping send fires
 * SendAuthCodeTask, disables the button and starts SendCodeHandler's countdown. Typing in the code
 * field lets AuthCodeWatcher enable submit, and tapping submit fires CheckAuthCodeTask. Both tasks
 * return through onNetResult, which tells them apart by the ids 8760 and 8761 set before
 * executeNetTask. A check result of "1" opens the withdraw result page with the amount and closes
 * this one. The handler and watcher call back into package-private fields and setters here, so
 * initViews must bind the views first.
 */
package com.mivaro.mobile.microshop.withdraw.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.utils.StatusBarUtils2;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;
import com.mivaro.mobile.microshop.withdraw.task.CheckAuthCodeTask;
import com.mivaro.mobile.microshop.withdraw.task.SendAuthCodeTask;
import com.mivaro.mobile.microshop.withdraw.model.StatusResult;

/**
 * 输入验证码页面
 */

public class WithDrawSendCodeActivity extends SuningActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;

    /**
     * Set to this activity in initViews and read by the handler, the toasts and the button
     * setters, so it stays null until initViews runs.
     */
    Context context;

    private TextView tipsText, moneyText;
    EditText authCodeInput;

    private Button submitButton;
    Button sendCodeButton;

    /**
     * Built with the activity itself; its what-1 messages hold the seconds left and are removed in
     * onDestroy.
     */
    Handler handler = new SendCodeHandler(this);

    TextWatcher textWatcher = new AuthCodeWatcher(this);

    /**
     * Both are filled from intent extras in loadIntentExtras and stay null when the intent lacks
     * them. authPhone is the phone sent by both network tasks.
     */
    private String withdrawMoney, authPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports this call as supported, its patched code stands in for the body
        // below and the method returns at once; the same guard opens the other methods here.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeRedirect, false, 11819, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // From API 21 the status bar is painted white. From API 23 its icons turn dark for
        // contrast and the layout extends under the bar, which is why the header needs the top
        // margin set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

        }

        setContentView(R.layout.activity_withdraw_sendcode, true);
        setSatelliteMenuVisible(false);

        setHeaderBackgroundColor(getResources().getColor(com.mivaro.dl.ebuy.R.color.white));
        setHeaderTitle(getResources().getString(R.string.withdraw_title));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Leaves room for the status bar height above the header on API 23 and above.
            setHeaderMargin(0, StatusBarUtils3.getStatusBarHeight(this),0,0);
        }
        if (StatusBarUtils2.isStatusBarSupported()) {
            StatusBarUtils2.setStatusBarStyle(this, true);
        }
        // Extras must load before initViews, which formats withdrawMoney and authPhone into the
        // text views.
        loadIntentExtras();
        initViews();
    }

    private void loadIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 11820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getIntent() == null){
            return;
        }
        // The caller must put the extras under exactly these keys; a missing one leaves its field
        // null.
        withdrawMoney = getIntent().getStringExtra("withdrawMoney");
        authPhone = getIntent().getStringExtra("withdrawAuthPnone");
    }

    /**
     * 初始化页面
     */
    private void initViews(){
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 11821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        context = this;

        moneyText = (TextView) findViewById(R.id.tv_sendcode_money);
        tipsText = (TextView) findViewById(R.id.tv_sendcode_tips);
        authCodeInput = (EditText) findViewById(R.id.et_withdraw_authcode);
        sendCodeButton = (Button) findViewById(R.id.btn_sendcode);

        submitButton = (Button) findViewById(R.id.btn_sendcode_withdraw);

        authCodeInput.addTextChangedListener(textWatcher);

        sendCodeButton.setOnClickListener(this);
        // Submit starts with no listener, so taps do nothing until AuthCodeWatcher calls
        // setSubmitEnabled(true).
        submitButton.setOnClickListener(null);

        // The amount label is the localized currency prefix followed by withdrawMoney exactly as
        // received, with no number formatting.
        moneyText.setText(new StringBuilder(context.getString(R.string.home_global_yuan)).append(withdrawMoney));

        // With no phone, the tips view keeps its layout text, and maskPhone is never handed null
        // or an empty string.
        if (!TextUtils.isEmpty(authPhone)) {
            tipsText.setText(String.format(context.getString(R.string.sendcode_tips), maskPhone(authPhone)));
        }
    }

    /**
     * 发送验证码
     */
    private void requestSendCode() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 11822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SendAuthCodeTask sendAuthCodeTask = new SendAuthCodeTask();

        sendAuthCodeTask.setPhone(authPhone);

        // 8760 is the id that onNetResult switches on to route this reply to the send-code branch.
        sendAuthCodeTask.setId(8760);
        executeNetTask(sendAuthCodeTask);
    }

    /**
     * 验证校验码
     */
    private void submitAuthCode(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeRedirect, false, 11823, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CheckAuthCodeTask checkAuthCodeTask = new CheckAuthCodeTask();

        // The code is checked against authPhone, the same number the send request used.
        checkAuthCodeTask.setParams(authPhone, code);

        // 8761 routes the reply to the code-check branch of onNetResult.
        checkAuthCodeTask.setId(8761);
        executeNetTask(checkAuthCodeTask);
    }

    /**
     * 屏蔽手机号中间四位
     */
    private String maskPhone(String phone) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phone}, this, changeRedirect, false, 11824, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The first run of eleven digits keeps its first three and last four digits and stars the
        // middle four. For example, "12345678901" becomes "123****8901". A string with no
        // eleven-digit run comes back unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /*
    * 请求处理返回的结果
      */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeRedirect, false, 11825, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls super before any check, so the base class sees every result, including the null
        // and unmatched ones dropped below.
        super.onNetResult(task, result);

        if (task == null || result == null){
            return;
        }

        switch (task.getId()){
            case 8760: // 发送验证码
                StatusResult statusResult;
                if(result.isSuccess()){
                    // A successful reply whose data is not a StatusResult ends silently, with no
                    // toast.
                    if (result.getData() == null || !(result.getData() instanceof StatusResult)){
                        return;
                    }
                    statusResult = (StatusResult) result.getData();
                    // Code "1" means the SMS was sent. Any other code shows the server's desc when
                    // present, or else the generic send-failure text.
                    if(!TextUtils.isEmpty(statusResult.getCode()) && TextUtils.equals("1",statusResult.getCode())) {
                        showToast(context.getString(R.string.sendcode_sucess));
                    } else {
                        if (!TextUtils.equals("1",statusResult.getCode()) && !TextUtils.isEmpty(statusResult.getDesc())) {
                            showToast(statusResult.getDesc());
                        } else {
                            showToast(context.getString(R.string.sendcode_fail));
                        }
                    }
                }else{
                    // A request-level failure gets the generic failure text; the countdown started
                    // in onClick keeps running either way.
                    showToast(context.getString(R.string.sendcode_fail));
                }
                break;

            case 8761: //校验验证码
                if(result.isSuccess()){
                    // CheckAuthCodeTask hands back the reply's code as a String, "" when absent;
                    // only "1" passes.
                    if (result.getData() == null || !(result.getData() instanceof String)){
                        return;
                    }
                    if(TextUtils.equals("1",(String)result.getData())) {
                        // Only the amount is forwarded to the result page; finish removes this
                        // page from the back stack.
                        Bundle bundle = new Bundle();
                        bundle.putString("withdrawMoney", withdrawMoney);
                        IntentRouter intentRouter = new IntentRouter(context);
                        intentRouter.openWithDrawResult(bundle);
                        finish();
                    } else {
                        showToast(context.getString(R.string.check_code_fail));
                    }

                }else{
                    showToast(context.getString(R.string.check_code_fail));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 11826, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()){
            case R.id.btn_sendcode:
                // The request is sent and the button disabled, then the countdown seeded with 60
                // is posted without delay so the label changes at once. The button stays off for
                // the whole minute even if the request fails.
                requestSendCode();
                setSendCodeEnabled(false);
                Message msg = handler.obtainMessage();
                msg.obj = 60;
                msg.what = 1;
                handler.sendMessage(msg);
                break;

            case R.id.btn_sendcode_withdraw:
                // Trimmed, so a code made only of spaces, which the watcher still treats as input,
                // sends no request.
                String code = authCodeInput.getText().toString().trim();
                if (!TextUtils.isEmpty(code)){
                    submitAuthCode(code);
                }
                break;

            default:
                break;

        }
    }

    private void showToast(String msg){
        if (PatchProxy.proxy(new Object[]{msg}, this, changeRedirect, false, 11827, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses context, so this must not run before initViews.
        SuningToast.showMessage(context,msg);
    }

    /**
     * 提交验证码按钮是否可用
     */
    void setSubmitEnabled(boolean able){
        if (PatchProxy.proxy(new Object[]{new Byte(able ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 11828, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Enabling swaps the background and attaches or detaches this activity as click listener;
        // the view itself is never set disabled.
        if(able){
            submitButton.setBackground(context.getResources().getDrawable(R.drawable.withdraw_btn_enable));
            submitButton.setOnClickListener(this);
        }else{
            submitButton.setBackground(context.getResources().getDrawable(R.drawable.withdraw_btn_unenable));
            submitButton.setOnClickListener(null);
        }
    }

    /**
     * 发送验证码按钮是否可用
     */
    void setSendCodeEnabled(boolean able) {
        if (PatchProxy.proxy(new Object[]{new Byte(able ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 11829, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (able){
            // Restores the label that the countdown overwrote. Disabling leaves the text alone for
            // SendCodeHandler to replace each second.
            sendCodeButton.setText(context.getString(R.string.sendcode));
            sendCodeButton.setBackground(context.getResources().getDrawable(R.drawable.withdraw_btn_enable));
            sendCodeButton.setOnClickListener(this);
        }else{
            sendCodeButton.setBackground(context.getResources().getDrawable(R.drawable.withdraw_btn_unenable));
            sendCodeButton.setOnClickListener(null);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 11830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Dropping pending countdown messages stops the handler from touching this page's views
        // after it is destroyed.
        if (handler.hasMessages(1)){
            handler.removeMessages(1);
        }
    }

    @Override
    public String getStatisticsTitle() {
        return "WithDrawSendCodeActivity";
    }
}
