/*
 * Shows the bind-success page reached through the YFB flow, with a provider icon and hint chosen
 * from bindModel.providerType. The customer number for the gift query comes from the stored
 * "logonCustnum" preference, not from the intent. A DrawRedPacketTask then decides in onResult
 * whether the gift panel is shown. No delayed runnable is posted here.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.login.LoginBaseActivity;
import com.mivaro.mobile.login.LoginManager;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.common.tasks.DrawRedPacketTask;
import com.mivaro.mobile.login.unionLogin.model.UnionLoginInfo;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * 绑定成功页
 * 
 */
public class UnionLogonBindYFBSuccessActivity extends LoginBaseActivity implements SuningNetTask.OnResultListener
{
    private UnionLoginInfo bindModel;
    /**
     * Filled from the "account" and "password" extras in createActionView.
     */
    String account,password;
    /**
     * Set in createActionView: 0 WeChat, 1 QQ, 2 EppProvider. It stays 0 when no provider matches.
     */
    int loginType;
    private RelativeLayout giftPacksLayout;//新用户礼包layout

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.activity_unionlogon_yfb_success, true);
        setActionViewVisible(false);
        setTitleRes(R.string.unionlogon_pagetitle_step4);
        // createActionView runs first so that loginType is set before getStatisticsName builds the
        // page name.
        createActionView();
        getPageStatisticsData().setPageName(getStatisticsName());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        // Layer 4 uses the YFB success value whatever the provider.
        getPageStatisticsData().setLayer4(getString(R.string.layer4_yfb_success));
    }

    private void createActionView()
    {
        bindModel = (UnionLoginInfo) getIntent().getSerializableExtra("model");
        account = getIntent().getStringExtra("account");
        password = getIntent().getStringExtra("password");

        ImageView logo = (ImageView) findViewById(R.id.unionlogon_icon);
        ImageView logoWipe = (ImageView) findViewById(R.id.unionlogon_bind_icon);

        TextView hintTextView = (TextView) findViewById(R.id.union_logon_hint_tv);

        // Provider matching needs a non-null bindModel. When it is null, the icon and hint keep
        // their layout values.
        if (bindModel != null && bindModel.providerType.equals("WeiXinSNAllianceLoginProvider"))
        {
            loginType = 0;
            logo.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_unionlogon_wechat));
            hintTextView.setText(getString(R.string.unionlogon_bind_success_wx_hint));
        }

        else if (bindModel != null && bindModel.providerType.equals("AppQQProvider"))
        {
            loginType = 1;
            logo.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_unionlogon_qq));
            hintTextView.setText(getString(R.string.unionlogon_bind_success_qq_hint));
        }
        else if (bindModel != null && bindModel.providerType.equals("EppProvider"))
        {
            loginType = 2;
            logo.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_unionlogon_yfb));
            hintTextView.setText(getString(R.string.unionlogon_bind_success_yfb_hint));
            // The overlay icon is set only when LoginManager reports state 2.
            if(LoginManager.getInstance().getState() == 2){
                logoWipe.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_unionlogon_redbaby));
            }
        }

        findViewById(R.id.btn_ok).setOnClickListener(new UnionLogonBindYfbSuccessConfirmListener(this));

        //初始化新用户礼包
        giftPacksLayout = (RelativeLayout) findViewById(R.id.giftpacks_layout);

        findViewById(R.id.giftpacks_goto_look).setOnClickListener(new UnionLogonBindYfbSuccessPacketListener(this));

        // The empty default means a missing preference skips the query and hides the gift panel.
        // Otherwise the FreshmanGift switch must also equal "1".
        String custNum = SuningSP.getInstance().getPreferencesVal("logonCustnum", "");
        //打开新用户入口开关并且custNum不为空才调用接口查询是否有优惠券
        if ((!TextUtils.isEmpty(custNum)) && SwitchManager.getInstance(LoginManager.getApplication()).getSwitchValue("FreshmanGift", "0").equals("1"))
        {
            queryFreshmanGift(custNum);
        }
        else
        {
            giftPacksLayout.setVisibility(View.GONE);
        }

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
        // Any value other than 1 or 2 uses the WeChat name, the same as 0.
        switch (loginType)
        {
            case 0:
                return getString(R.string.unionlogon_pagetitle_statistic_step4_wx);
            case 1:
                return getString(R.string.unionlogon_pagetitle_statistic_step4_qq);
            case 2:
                return getString(R.string.unionlogon_pagetitle_statistic_step4_yfb);
            default:
                return getString(R.string.unionlogon_pagetitle_statistic_step4_wx);
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result)
    {
        // Skips view changes once the activity is finishing, because the result can arrive after
        // the page is closing.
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
