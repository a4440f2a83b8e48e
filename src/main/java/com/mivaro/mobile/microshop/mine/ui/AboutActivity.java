/*
 * Shows the about screen: a white status bar, a header, a download QR image, four clickable rows,
 * and a version row whose text depends on an update check. setupViews wires all four rows to
 * onClick and starts a silent check with an UpdateCheckCallback. That callback later reads
 * getVersionText and writes into checkUpdateLayout, so the field must be assigned before the check
 * starts. onResume and the check-update row each build a new VersionUpdateControl in manual-update
 * mode and replace updateManager with it.
 */
package com.mivaro.mobile.microshop.mine.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.version.ui.VersionUpdateControl;
import com.mivaro.mobile.microshop.base.version.utils.ApkUtils;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.custom.views.BothSideRelativeLayout;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 关于微店
 */
public class AboutActivity extends SuningActivity implements View.OnClickListener {
    /**
     * Hook shared by every PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method returns at once, with the proxy's result where one is needed, and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced on each check; only the instance built in setupViews is given an
     * UpdateCheckCallback.
     */
    private VersionUpdateControl updateManager;
    /**
     * Package-visible so UpdateCheckCallback can set its right-hand text and icon.
     */
    BothSideRelativeLayout checkUpdateLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10085,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Drawing the status bar background and setting its color need API 21; the
        // light-status-bar flag needs API 23, hence the nested check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 23) {
                //6.0以上状态栏着色处理，黑色字体
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // setupViews looks its rows up in this layout, so it must run after setContentView.
        setContentView(R.layout.activity_about_union, true);
        setHeaderTitle(R.string.act_setting_about);
        setSatelliteMenuVisible(false);
        setHeaderBackVisible(true);
        // On API 23+ the window is laid out fullscreen above, so the header is pushed down by the
        // status bar height to stay below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setHeaderMargin(0, StatusBarUtils3.getStatusBarHeight(this), 0, 0);
        }

        // Finds the rows, attaches the click listener and starts the first silent update check.
        setupViews();

        ((ImageView) findViewById(R.id.iv_activity_about_qr)).setImageResource(R.mipmap.icon_download_qr);

        //数据统计
        getPageStatisticsData().setPageName(getResources().getString(R.string.act_setting_about));
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.act_setting_about));
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10087,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The simple class name, "AboutActivity", is used as the statistics title.
        return getClass().getSimpleName();
    }

    private void setupViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10088,
                new Class[0], void.class).isSupported) {
            return;
        }
        checkUpdateLayout = (BothSideRelativeLayout) findViewById(R.id.brl_activity_about_union_check_update);
        BothSideRelativeLayout shareLayout = (BothSideRelativeLayout) findViewById(R.id.brl_activity_about_union_share);
        BothSideRelativeLayout personAgreementLayout = (BothSideRelativeLayout) findViewById(R.id.brl_activity_about_personal_agreement);
        BothSideRelativeLayout feedbackLayout = (BothSideRelativeLayout) findViewById(R.id.brl_activity_about_feedback);

        shareLayout.setOnClickListener(this);
        personAgreementLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);

        // 检查版本更新
        updateManager = new VersionUpdateControl(this);
        UpdateCheckCallback updateCallback = new UpdateCheckCallback(this);
        updateManager.setCallback(updateCallback);
        // The result arrives in UpdateCheckCallback.onSuccess or onError, which fill in the
        // version row.
        updateManager.checkUpdateSilently();
    }

    /**
     * 设置检查更新布局上的版本号显示
     * @param haveNewVersion 是否有新版本可更新，并不代表当前版本
     */
    final String getVersionText(boolean haveNewVersion) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(haveNewVersion ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 10089, new Class[]{boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Stays null if the package lookup fails; the exception is logged and null is returned.
        String text = null;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // Concatenating with "" means a null versionName becomes the text "null" rather than
            // throwing.
            text = "" + info.versionName;
            // For example, versionName "2.3.0" with haveNewVersion true gives "2.3.0" followed by
            // the act_setting_new_version string.
            if (haveNewVersion) {
                text += getResources().getString(R.string.act_setting_new_version);
            } else {
                text += getResources().getString(R.string.act_setting_lastest_version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(this, e);
        }
        return text;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10090,
                new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();

        // Re-checks only while VersionUpdateControl reports a forced update and ApkUtils finds
        // this activity on top; the control built here has no callback, so the version row is not
        // changed by it.
        if (VersionUpdateControl.isForceUpdateFlag() && ApkUtils.isTopActivity(this)) {
            updateManager = new VersionUpdateControl(this);
            updateManager.setManualUpdate(true);
            updateManager.checkUpdateSilently();
        }
    }


    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10091,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        switch (view.getId()) {
            case R.id.brl_activity_about_union_check_update:
                //点击检查更新
                StatisticsTools.setClickEvent("");
                // The loading view is shown before a new control is started in both silent and
                // manual-update modes.
                showLoadingView();
                updateManager = new VersionUpdateControl(this);
                updateManager.setSilentMode(true);
                updateManager.setManualUpdate(true);
                updateManager.checkUpdateSilently();  //点击检查更新
                break;

            case R.id.brl_activity_about_personal_agreement:
                //点击个人协议
                StatisticsTools.setClickEvent("");
                // Built from the environment base URL, so the agreement page follows the
                // configured environment.
                String agreementUrl = EnvironmentUrls.sumisUrl + "staticRes/web/tuike/tuike-agreement.html";
                new IntentRouter(this).openWebView(agreementUrl);
                break;

            case R.id.brl_activity_about_feedback:
                //去客服
                StatisticsTools.setClickEvent("");
                IntentRouter intentRouter = new IntentRouter(this);
                // Feedback needs a logged-in user; a null user service or a logged-out user is
                // sent to login instead.
                if (getUserService() != null && getUserService().isLogin()) {
                    intentRouter.openFeedback();
                } else {
                    intentRouter.openLogin();
                }
                break;

            case R.id.brl_activity_about_union_share:
                //分享给好友
                StatisticsTools.setClickEvent("");
                // Shares a title, a description and a download link, with the same QR image that
                // is shown on the page.
                new IntentRouter(this).forwardShare(getResources().getString(R.string.act_about_share_title),
                        getResources().getString(R.string.setting_suning_share),
                        "http://share.example/download", R.mipmap.icon_download_qr);
                break;

            default:
                break;
        }
    }
}
