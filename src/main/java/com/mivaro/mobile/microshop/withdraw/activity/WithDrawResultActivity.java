/*
 * Submits a withdrawal for the amount passed in as "withdrawMoney" as soon as the screen opens,
 * then shows success or failure. onCreate builds the views first. loadResult then either sends the
 * application task (id 8768) or, when there is no amount, shows failure at once. The reply goes
 * through onNetResult to showResult, which counts only a result code of "1" as success; every
 * other path ends in showFailure. The single button closes the screen in either state.
 */
package com.mivaro.mobile.microshop.withdraw.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.utils.StatusBarUtils2;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;
import com.mivaro.mobile.microshop.withdraw.model.WithdrawResult;
import com.mivaro.mobile.microshop.withdraw.task.WithdrawalApplicationTask;

public class WithDrawResultActivity extends SuningActivity implements View.OnClickListener {
    /**
     * Patch hook; when PatchProxy.proxy reports isSupported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in initViews and used for resources by showResult and showFailure.
     */
    private Context context;
    private ImageView resultIcon;
    private TextView resultText;
    private TextView balanceText;
    private TextView noticeText;
    private TextView actionButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11811, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_result, true);
        // Same status bar handling as the withdraw screen: an opaque white bar on 21+, plus dark
        // icons, a full-screen layout and a header offset by the bar height on 23+.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(-1);
            if (Build.VERSION.SDK_INT >= 23) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setSatelliteMenuVisible(false);
        setHeaderBackgroundColor(getResources().getColor(com.mivaro.dl.ebuy.R.color.white));
        setHeaderTitle(getResources().getString(R.string.withdraw_title));
        if (Build.VERSION.SDK_INT >= 23) {
            setHeaderMargin(0, StatusBarUtils3.getStatusBarHeight((Context) this), 0, 0);
        }
        if (StatusBarUtils2.isSupported()) {
            StatusBarUtils2.setStatusBarMode(this, true);
        }
        // initViews must come before loadResult, because an empty amount calls showFailure at
        // once, and showFailure writes to the views through context.
        initViews();
        loadResult();
    }

    private void loadResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only emptiness is checked here; the amount is sent on as the text string.
        String cash = getIntent().getStringExtra("withdrawMoney");
        if (!TextUtils.isEmpty(cash)) {
            submitWithdraw(cash);
        } else {
            showFailure();
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        context = this;
        resultIcon = findViewById(R.id.iv_withdraw_result);
        resultText = findViewById(R.id.tv_withdraw_result);
        balanceText = findViewById(R.id.tv_account_balance);
        noticeText = findViewById(R.id.tv_withdraw_notice);
        actionButton = findViewById(R.id.tv_withdraw_btn);
        actionButton.setOnClickListener(this);
    }

    private void submitWithdraw(String cash) {
        if (PatchProxy.proxy(new Object[]{cash}, this, changeQuickRedirect, false, 11814, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        WithdrawalApplicationTask withdrawalTask = new WithdrawalApplicationTask();
        // The request pairs the customer number from the user service with the amount string.
        withdrawalTask.setWithdrawParams(getUserService().getCustNum(), cash);
        withdrawalTask.setLoadingType(1);
        // Matched in onNetResult; replies with any other id pass only through super.
        withdrawalTask.setId(8768);
        executeNetTask(withdrawalTask);
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public void onNetResult(SuningJsonTask suningJsonTask, SuningNetResult suningNetResult) {
        if (PatchProxy.proxy(new Object[]{suningJsonTask, suningNetResult}, this, changeQuickRedirect, false, 11815, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(suningJsonTask, suningNetResult);
        if (suningJsonTask == null || suningNetResult == null) {
            return;
        }
        if (suningJsonTask.getId() == 8768) {
            // A missing or wrongly typed reply shows failure;
            // isSuccess is not checked.
            if (suningNetResult.getData() == null || !(suningNetResult.getData() instanceof WithdrawResult)) {
                showFailure();
                return;
            }
            showResult((WithdrawResult) suningNetResult.getData());
        }
    }

    private void showResult(WithdrawResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11816, new Class[]{WithdrawResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing or empty result code counts as failure, the same as "0" or any code other than
        // "1".
        if (TextUtils.isEmpty(result.getResultCode())) {
            showFailure();
            return;
        }
        if (TextUtils.equals(result.getResultCode(), "1")) {
            resultIcon.setImageResource(R.mipmap.icon_withdraw_success);
            resultText.setText(context.getResources().getString(R.string.withdraw_successful_text));
            balanceText.setVisibility(View.VISIBLE);
            // The balance line is the success label, then the currency text, then the returned
            // balance; when no balance is returned the line is made visible but keeps its layout
            // text.
            if (!TextUtils.isEmpty(result.getCommissions())) {
                String success_text = new StringBuilder(context.getResources().getString(R.string.withdraw_successful_account_balance)).append(context.getResources().getString(R.string.home_global_yuan)).append(result.getCommissions()).toString();
                balanceText.setText(success_text);
            }
            noticeText.setText(context.getResources().getString(R.string.withdraw_successful_notice));
            actionButton.setText(context.getResources().getString(R.string.withdraw_success));
        } else {
            showFailure();
        }
    }

    private void showFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The balance is made INVISIBLE so it keeps its space, while the notice is GONE and
        // collapses.
        resultIcon.setImageResource(R.mipmap.icon_withdraw_fail);
        resultText.setText(context.getResources().getString(R.string.withdraw_failed_text));
        balanceText.setVisibility(View.INVISIBLE);
        noticeText.setVisibility(View.GONE);
        // The button reads as try again, but onClick only closes the screen in both states.
        actionButton.setText(context.getResources().getString(R.string.withdraw_try_again));
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11818, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_withdraw_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
