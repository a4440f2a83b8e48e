/*
 * Shows the final bind-success page after a third-party login is bound to an account.
 * createActionView reads the intent extras and picks the icon, tip texts and statistics layer from
 * bindModel.providerType. It also records loginType, which getStatisticsName later maps to a page
 * name. When the FreshmanGift switch is on and a customer number arrived, a DrawRedPacketTask
 * runs, and onResult shows or hides the gift panel from its outcome. A runnable is also posted to
 * run five seconds after creation.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.login.LoginBaseActivity;
import com.mivaro.mobile.login.LoginManager;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.common.tasks.DrawRedPacketTask;
import com.mivaro.mobile.login.unionLogin.model.UnionLoginInfo;
import com.mivaro.mobile.login.alipay.StringResolver;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * 绑定成功页
 * 
 */
public class UnionLogonBindSuccessActivity extends LoginBaseActivity implements SuningNetTask.OnResultListener
{
    /**
     * Provider and nickname data from the "model" extra. When it is null, every provider branch is
     * skipped and loginType stays 0.
     */
    private UnionLoginInfo bindModel;
    String accessToken;
    String scene;
    private String account, custNum;
    /**
     * Set in createActionView: 0 WeChat, 1 QQ, 2 EppProvider, 3 Alipay. It stays 0 when no
     * provider matches.
     */
    int loginType;
    private RelativeLayout giftPacksLayout;//新用户礼包layout

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.activity_unionlogon_success, true);
        setActionViewVisible(false);
        setTitleRes(R.string.unionlogon_pagetitle_step4);
        // Must follow setContentViewWithTitle so that findViewById finds the views of this layout.
        createActionView();
    }

    private void createActionView()
    {
        bindModel = (UnionLoginInfo) getIntent().getSerializableExtra("model");
        account = getIntent().getStringExtra("account");
        accessToken = getIntent().getStringExtra("accessToken");
        custNum = getIntent().getStringExtra("custNum");
        scene = getIntent().getStringExtra("scene");
        // 账号过短时无法进行掩码显示，此时按原样显示
        String maskedAccount = account == null ? "" : account;
        // Keeps the first three characters, replaces characters 3 to 8 with six asterisks and
        // keeps the rest. For example, "abcdefghijk" becomes "abc******jk", and a 9-character
        // account ends right after the asterisks. A null account shows as an empty string.
        if (!TextUtils.isEmpty(account) && account.length() >= 9)
        {
            maskedAccount = account.substring(0, 3) + "******" + account.substring(9, account.length());
        }

        ImageView logo = (ImageView) findViewById(R.id.unionlogon_icon);
        ImageView logoWipe = (ImageView) findViewById(R.id.unionlogon_bind_icon);

        TextView tipTextView1 = (TextView) findViewById(R.id.tv_union_logon_tip1);
        TextView tipTextView2 = (TextView) findViewById(R.id.tv_union_logon_tip2);

        if (bindModel != null && bindModel.providerType.equals("WeiXinSNAllianceLoginProvider"))
        {
            loginType = 0;
            logo.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_unionlogon_wechat));
            // The nickname and the provider suffix are joined into one format argument for the
            // first tip; the second tip shows the masked account.
            tipTextView1.setText(StringResolver.format(R.string.unionlogon_bind_success_tip1, new Object[] { bindModel.nickname + getString(R.string.union_logon_wechat) }));
            tipTextView2.setText(StringResolver.format(R.string.unionlogon_bind_success_tip2, maskedAccount));
            getPageStatisticsData().setLayer4(getString(R.string.layer4_wx_success));
        }

        else if (bindModel != null && bindModel.providerType.equals("AppQQProvider"))
        {
            loginType = 1;
            logo.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_unionlogon_qq));
            tipTextView1.setText(StringResolver.format(R.string.unionlogon_bind_success_tip1, new Object[] { bindModel.nickname + getString(R.string.union_logon_qq) }));
            tipTextView2.setText(StringResolver.format(R.string.unionlogon_bind_success_tip2, maskedAccount));
            getPageStatisticsData().setLayer4(getString(R.string.layer4_qq_success));
        }
        else if (bindModel != null && bindModel.providerType.equals("EppProvider"))
        {
            loginType = 2;
            logo.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_unionlogon_yfb));
            // The overlay icon is set only when LoginManager reports state 2. This branch leaves
            // both tip texts as the layout defines them.
            if(LoginManager.getInstance().getState() == 2){
                logoWipe.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_unionlogon_redbaby));
            }
            getPageStatisticsData().setLayer4(getString(R.string.layer4_yfb_success));
        }
        else if (bindModel != null && bindModel.providerType.equals("AppAlipayProvider"))
        {
            loginType = 3;
            logo.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_unionlogon_zfb));
            tipTextView1.setText(StringResolver.format(R.string.unionlogon_bind_success_tip1, new Object[] { bindModel.nickname + getString(R.string.union_logon_zfb) }));
            tipTextView2.setText(StringResolver.format(R.string.unionlogon_bind_success_tip2, maskedAccount));
            getPageStatisticsData().setLayer4(getString(R.string.layer4_zfb_success));
        }
        // Runs after the provider branches because getStatisticsName reads the loginType set
        // there.
        getPageStatisticsData().setPageName(getStatisticsName());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");

        findViewById(R.id.btn_ok).setOnClickListener(new UnionLogonBindSuccessConfirmListener(this));

        //初始化新用户礼包
        giftPacksLayout = (RelativeLayout) findViewById(R.id.giftpacks_layout);

        findViewById(R.id.giftpacks_goto_look).setOnClickListener(new UnionLogonBindSuccessPacketListener(this));

        //打开新用户入口开关并且custNum不为空才调用接口查询是否有优惠券
        if ((!TextUtils.isEmpty(custNum)) && SwitchManager.getInstance(LoginManager.getApplication()).getSwitchValue("FreshmanGift", "0").equals("1"))
        {
            queryFreshmanGift(custNum);
        }
        else
        {
            giftPacksLayout.setVisibility(View.GONE);
        }

        // The Handler is bound to this thread and runs UnionLogonBindSuccessReturnRunnable after
        // 5000 ms.
        new Handler().postDelayed(new UnionLogonBindSuccessReturnRunnable(this), 5000L);

    }

    /**
     * 查询是否有新优惠券
     */
    private void queryFreshmanGift(String custNum)
    {
        // This activity is set as the listener before execute, so the outcome arrives in onResult.
        DrawRedPacketTask giftTask = new DrawRedPacketTask(custNum);
        giftTask.setOnResultListener(this);
        giftTask.execute();
    }

    @Override
    public String getStatisticsName()
    {
        // Any value outside 0 to 3 falls back to the WeChat name, the same as 0.
        switch (loginType)
        {
            case 0:
                return getString(R.string.unionlogon_pagetitle_statistic_step4_wx);
            case 1:
                return getString(R.string.unionlogon_pagetitle_statistic_step4_qq);
            case 2:
                return getString(R.string.unionlogon_pagetitle_statistic_step4_yfb);
            case 3:
                return getString(R.string.unionlogon_pagetitle_statistic_step4_zfb);
            default:
                return getString(R.string.unionlogon_pagetitle_statistic_step4_wx);
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result)
    {
        // Skips all view changes once the activity is finishing, because the result can arrive
        // after the page is closing.
        if (isFinishing())
        {
            return;
        }

        // Only a successful result shows the gift panel. Until the result arrives, the panel keeps
        // the visibility the layout gives it.
        if (result.isSuccess())
        {
            giftPacksLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            giftPacksLayout.setVisibility(View.GONE);
        }
    }
}
