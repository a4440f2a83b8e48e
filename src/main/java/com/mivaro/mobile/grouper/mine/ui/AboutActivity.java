/*
 * Shows the about screen: the app version, a row that checks for updates, a row that opens the
 * agreement page, and an optional logo image passed in by intent. init wires the views and starts
 * a silent update check whose callback sets the update row's label and icon. onResume repeats a
 * check while a forced update is pending, and tapping the update row starts a manual check.
 * getVersionName builds that row's label from the installed version name and a string resource.
 * Each method except isPagerStatisticsEnable first lets PatchProxy replace its body when the call
 * is reported as supported.
 */
package com.mivaro.mobile.grouper.mine.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.version.ui.UpdateCallback;
import com.mivaro.mobile.microshop.base.version.ui.VersionUpdateControl;
import com.mivaro.mobile.microshop.base.version.utils.ApkUtils;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.views.BothSideRelativeLayout;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 关于页面
 */
public class AboutActivity extends SuningActivity implements View.OnClickListener {
    private final static String DOWNLOAD_URL = "https://download.example/sumsapp.html";
    /**
     * Static handle read by the PatchProxy calls in this class and its anonymous callback.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created at the end of init(), so it is null until init() has run.
     */
    private ImageLoader imageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5955, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us, true);
        setHeaderTitle(R.string.act_setting_about);
        setHeaderBackVisible(true);
        // init() must run before the logo load below, because init() creates imageLoader.
        init();
        ImageView URL_QR = (ImageView) findViewById(R.id.iv_activity_about_qr);
        // The "logo" extra is optional; when it is missing or empty, nothing is loaded into the
        // image view.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("logo")))
            imageLoader.loadImage(getIntent().getStringExtra("logo"), URL_QR);
    }

    @Override
    public List<MenuEntry> getSatelliteMenuActorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5956, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        // The satellite menu has exactly two entries, home first and then feedback.
        List<MenuEntry> menuEntities = new ArrayList<>();
        menuEntities.add(getHomeMenu());
        menuEntities.add(getFeedbackMenu());

        return menuEntities;
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5957, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // The statistics title is the simple class name, "AboutActivity".
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    /**
     * The check-for-update row; the update callback sets its right-hand text and icon.
     */
    BothSideRelativeLayout mVersionName;
    private TextView version;
    /**
     * The current update controller; onResume and onClick replace it with new instances.
     */
    private VersionUpdateControl mUpdate;


    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5958, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mVersionName = (BothSideRelativeLayout) findViewById(R.id.brl_activity_about_union_check_update);
        BothSideRelativeLayout agreement = (BothSideRelativeLayout) findViewById(R.id.brl_activity_about_personal_agreement);
        version = (TextView) findViewById(R.id.tv_version);
        // Stays null if the package lookup throws, and is still concatenated into the label below.
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(this, e);
        }
        version.setText("版本号v" + versionName);

        agreement.setOnClickListener(this);
        mVersionName.setOnClickListener(this);
        mUpdate = new VersionUpdateControl(AboutActivity.this);
        // Only this first controller is given a callback in this class; the instances made later
        // in onResume and onClick replace mUpdate without one.
        mUpdate.setCallback(new UpdateCallback() {


            @Override
            public boolean onSuccess(VersionUpdateControl versionUpdateControl, Boolean isUpdtae) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{versionUpdateControl, isUpdtae}, this, changeQuickRedirect, false, 5962, new Class[]{VersionUpdateControl.class, Boolean.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }

                // isUpdtae is unboxed here: true selects the new-version label and the update
                // icon, false the latest-version label and the arrow icon.
                if (isUpdtae) {
                    mVersionName.setRightText(getVersionName(true));
                    mVersionName.setRightIcon(R.mipmap.icon_update);
                } else {
                    mVersionName.setRightText(getVersionName(false));
                    mVersionName.setRightIcon(R.mipmap.icon_right_narrows);
                }
                return true;
            }

            @Override
            public void onError(VersionUpdateControl versionUpdateControl) {
                if (PatchProxy.proxy(new Object[]{versionUpdateControl}, this, changeQuickRedirect, false, 5963, new Class[]{VersionUpdateControl.class}, Void.TYPE).isSupported) {
                    return;
                }

                // On error only the text changes, to the latest-version label; the icon keeps
                // whatever it had.
                mVersionName.setRightText(getVersionName(false));
            }
        });

        // The check starts only after the callback is set, so the callback is in place before any
        // result can arrive.
        mUpdate.checkUpdateSilently();
        imageLoader = new ImageLoader(this);
    }

    /**
     * Returns "V" + installed version name + a suffix resource. For a version name N and isNew
     * true, that is "V" + N + the new-version string; for false it ends with the latest-version
     * string. Returns null if the package lookup fails.
     */
    final String getVersionName(boolean isNew) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isNew ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5959, new Class[]{Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String xx = null;
        try {
            xx = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            if (isNew) {
                xx = "V" + xx + getResources().getString(R.string.act_setting_new_version);
            } else {

                xx = "V" + xx + getResources().getString(R.string.act_setting_lastest_version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(this, e);
        }
        return xx;
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5960, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // A new manual check runs only while the force-update flag is set and this activity is on
        // top; otherwise resuming sends no request.
        if (VersionUpdateControl.isForceUpdateFlag() && ApkUtils.isTopActivity(this)) {
            mUpdate = new VersionUpdateControl(AboutActivity.this);
            mUpdate.setManualUpdate(true);
            mUpdate.checkUpdateSilently();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5961, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        final int id = view.getId();
        if (id == R.id.brl_activity_about_union_check_update) {
            // Each row reports its own click-event code to statistics before acting.
            StatisticsTools.setClickEvent("103003002");
            // Shows the loading view, then starts a fresh controller in silent and manual mode;
            // the previous mUpdate is discarded.
            showLoadingView();
            mUpdate = new VersionUpdateControl(AboutActivity.this);
            mUpdate.setSilentMode(true);
            mUpdate.setManualUpdate(true);
            mUpdate.checkUpdateSilently();
        } else if (id == R.id.brl_activity_about_personal_agreement) {
            StatisticsTools.setClickEvent("103003003");
            // The agreement is a static page under the sumis host, opened in the app's web view
            // through IntentRouter.
            String url = EnvironmentUrls.sumisUrl + "staticRes/web/tuike/SNTZ-agreement.html";
            IntentRouter router = new IntentRouter(this);
            router.openWebView(url);
        }
    }
}
