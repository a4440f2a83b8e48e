/*
 * Shows the withdrawal screen. On each resume it fetches the user's account, then the commission
 * balance, and decides whether the withdraw button works. The two requests run in a chain, not
 * side by side. The account reply (task id 8758) fills in the name, account and phone state, and
 * only then is the commission query (task id 8772) sent, so the commission step can read the
 * button state that the account step left. The button is enabled only when a phone number is
 * present and the balance parses to at least 1. A tap then hands the phone and amount to the
 * verify page and closes this screen, while a missing phone shows a bind-phone row that opens a
 * web page.
 */
package com.mivaro.mobile.microshop.withdraw.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.utils.StatusBarUtils2;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;
import com.mivaro.mobile.microshop.withdraw.task.AutonymInfoTask;
import com.mivaro.mobile.microshop.withdraw.task.QueryCashTask;
import com.mivaro.mobile.microshop.withdraw.model.CommissionInfo;
import com.mivaro.mobile.microshop.withdraw.model.WithdrawAccount;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

public class WithDrawActivity extends SuningActivity implements View.OnClickListener {
    /**
     * Hook passed to every PatchProxy.proxy call in this class; when a loaded patch handles a
     * call, isSupported is true and the method body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to this activity in initViews; the display and enable/disable methods read resources
     * through it, so none of them may run before initViews.
     */
    private Context context;

    private TextView withdrawNameView;
    private TextView withdrawAccountView;
    private TextView tipsView;
    private TextView moneyView;
    private Button withdrawButton;
    private RelativeLayout bindPhoneLayout;
    private TextView bindPhoneView;

    /**
     * Bound phone taken from the account reply; an empty or null value keeps the withdraw button
     * disabled and also blocks the tap in onClick.
     */
    private String phoneNum;
    /**
     * Account text supplied by the caller under the extra "withdrawEncryAccount"; it is shown as
     * it is, and it is null when the extra is absent.
     */
    private String encryAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11798, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // On API 21+ the window draws its own status bar background, painted with -1, the ARGB int
        // for opaque white; on 23+ the light-status-bar flag turns the icons dark so they stay
        // visible on white.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(-1);
            if (Build.VERSION.SDK_INT >= 23) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.activity_withdraw, true);
        setSatelliteMenuVisible(false);
        setHeaderBackgroundColor(getResources().getColor(com.mivaro.dl.ebuy.R.color.white));
        setHeaderTitle(getResources().getString(R.string.withdraw_title));
        if (Build.VERSION.SDK_INT >= 23) {
            // On 23+ the layout is drawn full-screen under the status bar, so the header is pushed
            // down by the status bar height to keep it uncovered.
            setHeaderMargin(0, StatusBarUtils3.getStatusBarHeight((Context) this), 0, 0);
        }
        if (StatusBarUtils2.isSupported()) {
            StatusBarUtils2.setStatusBarMode(this, true);
        }
        // Both the intent extra and the views are ready before onResume sends the first request,
        // which relies on them.
        readIntentExtra();
        initViews();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs on first start and on every return to this screen, so account and phone state are
        // fetched again after the user leaves, for example to bind a phone.
        requestWithdrawInfo();
    }

    private void readIntentExtra() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getIntent() == null) {
            return;
        }
        encryAccount = getIntent().getStringExtra("withdrawEncryAccount");
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        context = this;
        withdrawNameView = findViewById(R.id.withdraw_name);
        withdrawAccountView = findViewById(R.id.withdraw_account);
        tipsView = findViewById(R.id.tv_withdraw_tips);
        moneyView = findViewById(R.id.tv_withdraw_money);
        withdrawButton = findViewById(R.id.btn_withdraw);
        bindPhoneLayout = findViewById(R.id.layout_bind_phone);
        bindPhoneView = findViewById(R.id.proceed_phone_bind);
        // No listener at first, so the withdraw button does nothing until enableWithdraw attaches
        // this activity.
        withdrawButton.setOnClickListener(null);
        bindPhoneView.setOnClickListener(this);
    }

    private void requestWithdrawInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AutonymInfoTask autonymInfoTask = new AutonymInfoTask();
        // The id is how onNetResult tells this reply apart from the commission query.
        autonymInfoTask.setId(8758);
        executeNetTask(autonymInfoTask);
    }

    private void requestCommissions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueryCashTask queryCashTask = new QueryCashTask();
        // Id matched by the 8772 case in onNetResult; this task is sent only after a successful,
        // well-typed account reply.
        queryCashTask.setId(8772);
        executeNetTask(queryCashTask);
    }

    private void showAccountInfo(WithdrawAccount accountInfo) {
        if (PatchProxy.proxy(new Object[]{accountInfo}, this, changeQuickRedirect, false, 11804, new Class[]{WithdrawAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        // The phone check in this method sets the button state that showCommissionInfo later reads
        // through isClickable.
        phoneNum = accountInfo.getPhoneNum();
        withdrawNameView.setText(maskName(accountInfo.getName()));
        withdrawAccountView.setText(encryAccount);
        // A non-empty phone hides the bind row and enables the button; an empty or null phone
        // shows the bind row and disables it.
        if (!TextUtils.isEmpty(phoneNum)) {
            bindPhoneLayout.setVisibility(View.GONE);
            enableWithdraw();
        } else {
            bindPhoneLayout.setVisibility(View.VISIBLE);
            disableWithdraw();
        }
    }

    private void showCommissionInfo(CommissionInfo commissionInfo) {
        if (PatchProxy.proxy(new Object[]{commissionInfo}, this, changeQuickRedirect, false, 11805, new Class[]{CommissionInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        String commission = commissionInfo.getCommissions();
        // An empty balance leaves the earlier text in moneyView, and onClick later reads that text
        // as the amount.
        if (!TextUtils.isEmpty(commission)) {
            moneyView.setText(commission);
        }

        String maxAmt;
        if (!TextUtils.isEmpty(commissionInfo.getMaxAmt())) {
            maxAmt = commissionInfo.getMaxAmt();
            // Limits of 10000 or more are shown in units of ten thousand. For example, "15000"
            // becomes 15000/10000 = 1.5, printed as "1.5" plus the ten-thousand suffix, and
            // "10000" prints as "1.0" plus the suffix.
            if (Float.parseFloat(maxAmt) >= 10000) {
                maxAmt = Float.parseFloat(maxAmt) / 10000 + context.getString(R.string.fragment_home_item_good_ten_thousand);
            }
            // If the reply carries no limit, the tips text is left unchanged.
            tipsView.setText(String.format(context.getString(R.string.withdraw_tips), maxAmt));
        }

        // isClickable carries the result of the phone check from showAccountInfo, so a missing
        // phone keeps the button disabled whatever the balance; with a phone, "0.5" disables it
        // and "1" or more enables it.
        if (withdrawButton.isClickable() && !TextUtils.isEmpty(commission) && Float.parseFloat(commission) >= 1f) {
            enableWithdraw();
        } else {
            disableWithdraw();
        }
    }

    // Masks the middle characters of the name
    private String maskName(String realName) {
        // Results by length: null or empty gives "", one character is returned unchanged, "AB"
        // gives "A*", "ABC" gives "A**", and longer names have the text at indexes 1 and 2
        // replaced, so "ABCD" gives "A**D".
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{realName}, this, changeQuickRedirect, false, 11806, new Class[]{String.class}, String.class);
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : TextUtils.isEmpty(realName) ? "" : realName.length() == 2 ? realName.substring(0, 1) + "*" : realName.length() == 3 ? realName.substring(0, 1) + "**" : realName.length() > 3 ? realName.replace(realName.substring(1, 3), "**") : realName;
    }

    @Override
    public String getStatisticsTitle() {
        return "WithDrawActivity";
    }

    @Override
    public void onNetResult(SuningJsonTask suningJsonTask, SuningNetResult suningNetResult) {
        if (PatchProxy.proxy(new Object[]{suningJsonTask, suningNetResult}, this, changeQuickRedirect, false, 11807, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(suningJsonTask, suningNetResult);
        // super.onNetResult has already run by this point, even when the task or result is null.
        if (suningJsonTask == null || suningNetResult == null) {
            return;
        }
        switch (suningJsonTask.getId()) {
            case 8758:
                // A successful account reply of the expected type is shown and then triggers the
                // commission query. A failed reply disables withdrawing. A success without
                // WithdrawAccount data leaves the screen as it was and sends no commission query.
                if (suningNetResult.isSuccess()) {
                    if (suningNetResult.getData() == null || !(suningNetResult.getData() instanceof WithdrawAccount)) {
                        return;
                    }
                    showAccountInfo((WithdrawAccount) suningNetResult.getData());
                    requestCommissions();
                } else {
                    disableWithdraw();
                }
                break;
            case 8772:
                // A failed commission reply changes nothing, so the button keeps the state
                // showAccountInfo set.
                if (suningNetResult.isSuccess()) {
                    if (suningNetResult.getData() == null || !(suningNetResult.getData() instanceof CommissionInfo)) {
                        return;
                    }

                    showCommissionInfo((CommissionInfo) suningNetResult.getData());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11808, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            // This case is reached only after enableWithdraw, since the button has no listener
            // otherwise.
            case R.id.btn_withdraw:
                String money = moneyView.getText().toString();
                // The text shown in moneyView is the amount sent on, so it must parse as a number.
                // It needs a value of at least 1 and a bound phone.
                if (!TextUtils.isEmpty(money) && Float.parseFloat(money) >= 1 && !TextUtils.isEmpty(phoneNum)) {
                    // "withdrawMoney" is the same key WithDrawResultActivity reads the amount
                    // from, so renaming it on one side breaks the hand-off.
                    Bundle bundle = new Bundle();
                    bundle.putString("withdrawAuthPnone", phoneNum);
                    bundle.putString("withdrawMoney", money);
                    new IntentRouter(context).toWithdrawVerify(bundle);
                    // This screen is closed after the hand-off and is not kept on the back stack.
                    finish();
                }
                break;
            case R.id.proceed_phone_bind:
                // 手机绑定
                PageRouterUtils.homeBtnForward(EnvironmentUrls.sumisUrl + "staticRes/web/accountManage/maintain.web.html");
                break;
            default:
                break;
        }
    }

    private void disableWithdraw() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Grey background, listener removed and clickable cleared; the cleared clickable flag is
        // what showCommissionInfo checks.
        withdrawButton.setBackground(context.getResources().getDrawable(R.drawable.withdraw_btn_unenable));
        withdrawButton.setOnClickListener(null);
        withdrawButton.setClickable(false);
    }

    private void enableWithdraw() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reverses disableWithdraw; the clickable flag set here lets a later commission check keep
        // the button enabled.
        withdrawButton.setBackground(context.getResources().getDrawable(R.drawable.withdraw_btn_enable));
        withdrawButton.setOnClickListener(this);
        withdrawButton.setClickable(true);
    }
}
