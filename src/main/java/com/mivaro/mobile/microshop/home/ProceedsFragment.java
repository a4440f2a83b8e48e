/*
 * Shows the user's earnings: a report request fills in this and last month's settlement income and
 * builds a today/yesterday tab pager, while a withdraw area shows either the balance or the bind
 * layout. When refreshOnShow is set, the next onShow runs openLoginForWithdraw,
 * WithdrawLoginCallback sends task 8725, and onNetResult then either opens the withdraw dialog or
 * sends balance task 8759, whose answer enables the withdraw button. A first-run guide overlay
 * over the explain view is shown from onResume and closed by the back key or by its own dismiss
 * callback. Small listener classes hold this fragment and share its fields guideOverlay,
 * guidePending and refreshOnShow.
 */
package com.mivaro.mobile.microshop.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningFragment;
import com.mivaro.mobile.microshop.custom.smarttablayout.SmartTabLayout;
import com.mivaro.mobile.microshop.custom.views.MagicViewPager;
import com.mivaro.mobile.microshop.home.floor.PagerItem;
import com.mivaro.mobile.microshop.home.floor.PagerItemAdapter;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;
import com.mivaro.mobile.microshop.microshop.guide.GuideOverlay;
import com.mivaro.mobile.microshop.category.util.SearchConfigStore;
import com.mivaro.mobile.microshop.report.bean.ReportEntity;
import com.mivaro.mobile.microshop.report.task.ReportDataTask;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;
import com.mivaro.mobile.microshop.utils.StatusBarUtils2;
import com.mivaro.mobile.microshop.withdraw.task.QueryCommissionsBalanceTask;
import com.mivaro.mobile.microshop.withdraw.model.AccountAuthInfo;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.ArrayList;

/**
 * 收益界面
 */
public class ProceedsFragment extends SuningFragment implements View.OnClickListener {
    /**
     * Fixed page addresses are built once, when the class loads, from EnvironmentUrls.sumisUrl.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String helpCenterUrl = EnvironmentUrls.sumisUrl + "staticRes/web/helpCenterDetail/index.html?questionId=4";
    private static final String commissionRecordsUrl = EnvironmentUrls.sumisUrl + "staticRes/weex/commissionRecords.index.js";
    /**
     * Package-visible so WithdrawUserInfoCallback can open the same overview page.
     */
    static final String effectOverviewUrl = EnvironmentUrls.sumisUrl + "staticRes/web/effectOverview/index.html";
    /**
     * Used both by the dialog in openWithdrawPage and by the forward on the bind tap.
     */
    private static final String withdrawPageUrl = EnvironmentUrls.sumisUrl + "staticRes/web/withdraw/index.web.html";
    private MagicViewPager viewPager;
    private PagerItemAdapter pagerAdapter;
    private SmartTabLayout tabLayout;
    private TextView thisMonthIncomeView;
    private TextView lastMonthIncomeView;
    /**
     * Anchor for the guide overlay built in showGuide. Tapping it opens the help center.
     */
    TextView explainView;
    private Context context;
    /**
     * Last report result. setupTabs reads its today and yesterday entries, so it must be set
     * before setupTabs runs.
     */
    private ReportEntity report;
    private RelativeLayout bindLayout;
    private TextView appBindView;
    private TextView withdrawValueView;
    private TextView withdrawButton;
    /**
     * Set by the 8725 result before task 8759 can be sent, so it is non-null whenever the withdraw
     * button has its click listener.
     */
    private AccountAuthInfo withdrawInfo;
    /**
     * Created by showGuide on first run and null otherwise, which BackKeyListener and onNetResult
     * check before using it.
     */
    GuideOverlay guideOverlay;
    /**
     * Set when the authentication result asks for the withdraw page while the guide is showing.
     * GuideDismissListener clears it and opens the page after the guide closes.
     */
    boolean guidePending = false;
    /**
     * Set by the bind and withdraw taps, and by RefreshActionListener when the withdraw dialog
     * closes. The next onShow clears it and re-runs the authentication check.
     */
    public boolean refreshOnShow = false;
    //返回键关闭引导浮层
    private MainActivity.KeyEventListener keyListener = new BackKeyListener(this);
    /**
     * Time of the last spread-data tap in milliseconds, used by onClick for a 2000 ms guard.
     */
    private long lastClickTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, its result is used and the normal body is
        // skipped. Most methods here guard their body the same way.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 9099, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return inflater.inflate(R.layout.fragment_proceed, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 9100, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            super.onViewCreated(view, savedInstanceState);
            // The view's context is kept for building price text and the guide overlay later.
            context = view.getContext();
            tabLayout = view.findViewById(R.id.ad_commidities_tab_layout);
            viewPager = view.findViewById(R.id.proceeds_viewpager);
            thisMonthIncomeView = view.findViewById(R.id.proceed_order_this_month_settlement_income);
            lastMonthIncomeView = view.findViewById(R.id.proceed_order_last_month_settlement_income);
            explainView = view.findViewById(R.id.proceed_explain);
            explainView.setOnClickListener(this);

            bindLayout = view.findViewById(R.id.layout_bind_epp);
            appBindView = view.findViewById(R.id.proceed_app_bind);
            appBindView.setOnClickListener(this);

            withdrawValueView = view.findViewById(R.id.tv_withdraw_value);
            withdrawButton = view.findViewById(R.id.tv_withdraw_btn);
            // The withdraw button stays inert until the balance answer (task 8759) supplies a
            // non-empty value.
            withdrawButton.setOnClickListener(null);
            view.findViewById(R.id.layout_proceed_settlement).setOnClickListener(this);
            // The balance shows 0 until that answer arrives.
            withdrawValueView.setText(PriceSpanUtils.buildYuanPriceWithSize(context, "0", R.dimen.android_public_textsize_20sp));
            view.findViewById(R.id.layout_all_order_detail).setOnClickListener(this);
            view.findViewById(R.id.iv_spread_data_arrow).setOnClickListener(this);
            view.findViewById(R.id.tv_spread_data).setOnClickListener(this);
            view.findViewById(R.id.layout_settlement_detail).setOnClickListener(this);
            view.findViewById(R.id.layout_team_reward).setOnClickListener(this);

            // Page statistics name and layers for this tab.
            getPageStatisticsData().setPageName(getResources().getString(R.string.proceeds_tab));
            getPageStatisticsData().setLayer1("10009");
            getPageStatisticsData().setLayer4(getResources().getString(R.string.proceeds_tab));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9101, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onActivityCreated(savedInstanceState);
            // The report needs the customer number. Without user info, the user is queried first
            // and ProceedsReportCallback sends the report on success; otherwise the report task is
            // sent directly.
            if (getUserService().getUserInfo() == null) {
                SuningLog.i(TAG, "----- UserInfo null");
                getUserService().queryUserInfo(true, new ProceedsReportCallback(this));
            } else {
                executeNetTask(new ReportDataTask().setReportCode(getUserService().getCustNum()));
            }
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (!PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9102, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            // 8725 is the id WithdrawLoginCallback gives the authentication task.
            if (8725 == task.getId()) {
                if (result.isSuccess()) {
                    // A failed result, or data that is null or of another type, is ignored,
                    // leaving the bind layout and balance as they were.
                    if (result.getData() != null && (result.getData() instanceof AccountAuthInfo)) {
                        withdrawInfo = (AccountAuthInfo) result.getData();
                        // TextUtils.equals is null-safe, so a null status takes the else branch
                        // like any value other than "2".
                        if (TextUtils.equals(withdrawInfo.getIsAuthentication(), "2")) {
                            bindLayout.setVisibility(View.VISIBLE);
                            // The condition reduces to: an overlay exists and is shown. In that
                            // case opening the withdraw page waits for GuideDismissListener;
                            // otherwise it opens now.
                            if (guideOverlay != null && (guideOverlay == null || guideOverlay.isShown())) {
                                guidePending = true;
                            } else {
                                openWithdrawPage();
                            }
                        } else {
                            bindLayout.setVisibility(View.GONE);
                            loadWithdrawValue();
                        }
                    }
                }
            } else if (8759 == task.getId()) {
                if (result.isSuccess()) {
                    if (result.getData() != null && (result.getData() instanceof String)) {
                        String value = (String) result.getData();
                        // An empty value leaves the button without a listener and the balance text
                        // unchanged.
                        if (!TextUtils.isEmpty(value)) {
                            withdrawButton.setOnClickListener(this);
                            withdrawValueView.setText(PriceSpanUtils.buildYuanPriceWithSize(context, value, R.dimen.android_public_textsize_20sp));
                        }
                    }
                }
            } else {
                // Any other task id is treated as the report task.
                if (result.isSuccess()) {
                    updateIncome(result);
                } else {
                    // Failed report loads go to the exception reporter with a fixed code and
                    // message.
                    ExceptionReporter.reportBusiException(MainActivity.class, task.getUrl(), "tuike-report-1001", "报表-页面数据获取失败");
                }
            }
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9103, new Class[0], Void.TYPE).isSupported) {
            // After the super call, the back-key listener is registered on the host, which must be
            // a MainActivity or the cast throws ClassCastException.
            super.onResume();
            ((MainActivity) getActivity()).setKeyListener(keyListener);
            // proceed_first defaults to true, so the guide shows on the first resume. It is
            // written false only after the overlay exists and has been shown.
            if (SearchConfigStore.getBooleanWithDefault("proceed_first", true)) {
                showGuide();
                if (guideOverlay != null) {
                    guideOverlay.show();
                    SearchConfigStore.putBoolean2("proceed_first", false);
                }
            }
        }
    }

    @Override
    public void onShow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9104, new Class[0], Void.TYPE).isSupported) {
            super.onShow();
            if (StatusBarUtils2.isLightStatusBarSupported()) {
                StatusBarUtils2.setLightStatusBar(getActivity(), true);
            }
            // The report is fetched again on every show, through executeNetNoLoaidngTask, in
            // addition to the request from onActivityCreated.
            executeNetNoLoaidngTask(new ReportDataTask().setReportCode(getUserService().getCustNum()));
            //添加推送开启提示
            showOpenPushDialog();
            if (refreshOnShow) {
                // The flag is cleared before the check, so one return triggers one authentication
                // query.
                refreshOnShow = false;
                openLoginForWithdraw();
            }
        }
    }

    private void openLoginForWithdraw() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9105, new Class[0], Void.TYPE).isSupported) {
            // Skipped when not logged in. refreshOnShow is already cleared, so the check waits for
            // the next trigger.
            if (isLogin()) {
                CustNumHelper.getInstance().getCustNo(getSuningActivity(), new WithdrawLoginCallback(this));
            }
        }
    }

    private void loadWithdrawValue() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9106, new Class[0], Void.TYPE).isSupported) {
            QueryCommissionsBalanceTask commissionsBalanceTask = new QueryCommissionsBalanceTask();
            // Id 8759 routes the answer to the balance branch of onNetResult.
            commissionsBalanceTask.setId(8759);
            commissionsBalanceTask.setLoadingType(0);
            executeNetTask(commissionsBalanceTask);
        }
    }

    private void updateIncome(SuningNetResult result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9107, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            if (result.getData() != null) {
                // The cast assumes any non-null data on this path is a ReportEntity.
                report = (ReportEntity) result.getData();
                if (report == null) {
                    return;
                }
                // Both month figures use 13sp yuan text in fake bold, and then the tabs are
                // rebuilt from the same report.
                thisMonthIncomeView.setText(PriceSpanUtils.buildYuanPriceWithSize(context, report.getThisMonthSettlementEstimatedIncome(), R.dimen.android_public_textsize_13sp));
                setBoldText(thisMonthIncomeView);
                lastMonthIncomeView.setText(PriceSpanUtils.buildYuanPriceWithSize(context, report.getLastMonthSettlementEstimatedIncome(), R.dimen.android_public_textsize_13sp));
                setBoldText(lastMonthIncomeView);
                setupTabs();
            }
        }
    }

    private void setBoldText(TextView textview) {
        if (!PatchProxy.proxy(new Object[]{textview}, this, changeQuickRedirect, false, 9108, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            textview.getPaint().setFakeBoldText(true);
        }
    }

    private void setupTabs() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9109, new Class[0], Void.TYPE).isSupported) {
            viewPager.setParentView((ViewGroup) viewPager.getParent());
            // A new adapter is created on every report result, so each refresh replaces the tabs
            // instead of adding to them.
            pagerAdapter = new PagerItemAdapter(getChildFragmentManager(), null);
            viewPager.setAdapter(pagerAdapter);
            ArrayList<PagerItem> pagerItems = new ArrayList<>();
            // Each tab gets its own Bundle with the four figures for its day. The keys, spelled as
            // here, are what ProceedIncomeFragment receives.
            Bundle args = new Bundle();
            args.putString("transactionIncome", report.getToday().getTransactionIncome());
            args.putString("paymentNumber", report.getToday().getPaymentNumber());
            args.putString("clickNumber", report.getToday().getClickNumber());
            args.putString("settlemenEstimatedIncome", report.getToday().getSettlementEstimatedIncome());
            pagerItems.add(PagerItem.create(context, context.getResources().getString(R.string.act_today), ProceedIncomeFragment.class, args));
            args = new Bundle();
            args.putString("transactionIncome", report.getYesterday().getTransactionIncome());
            args.putString("paymentNumber", report.getYesterday().getPaymentNumber());
            args.putString("clickNumber", report.getYesterday().getClickNumber());
            args.putString("settlemenEstimatedIncome", report.getYesterday().getSettlementEstimatedIncome());
            pagerItems.add(PagerItem.create(context, context.getResources().getString(R.string.act_yesterday), ProceedIncomeFragment.class, args));
            pagerAdapter.setItems(pagerItems);
            viewPager.setCurrentItem(0);
            // There are exactly two items, and 2 is not above 2, so the limit-0 branch is the one
            // taken.
            if (pagerItems.size() > 2) {
                viewPager.setOffscreenPageLimit(2);
            } else {
                viewPager.setOffscreenPageLimit(0);
            }
            tabLayout.setViewPager(viewPager);
            // Tab taps are logged by TabClickListener.
            tabLayout.setOnTabClickListener(new TabClickListener(this));
        }
    }

    private void showGuide() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9110, new Class[0], Void.TYPE).isSupported) {
            // Builds an overlay that circles explainView and adds three images: an arrow at top
            // right, a picture centred horizontally, and an image at bottom centre. All offsets
            // come from dimension resources.
            guideOverlay = GuideOverlay.GuideOverlayBuilder.create(context).build();
            guideOverlay.setTargetView(explainView);
            guideOverlay.setAlignment(GuideOverlay.GuideOverlayAlignment.LEFT_BOTTOM);
            guideOverlay.setShape(GuideOverlay.GuideOverlayShape.CIRCULAR);
            guideOverlay.setPadding(getResources().getDimensionPixelSize(R.dimen.android_public_space_37dp));
            // Dismissal goes through GuideDismissListener, which may open a withdraw page held
            // back by guidePending.
            guideOverlay.setOverlayListener(new GuideDismissListener(this));
            ImageView upImageView = new ImageView(context);
            upImageView.setImageResource(R.mipmap.icon_arrow_guide);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int marginTop = getResources().getDimensionPixelSize(R.dimen.android_public_space_46dp);
            int marginRight = getResources().getDimensionPixelSize(R.dimen.android_public_space_80dp);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, marginTop, marginRight, 0);
            upImageView.setLayoutParams(params);
            guideOverlay.addView(upImageView);
            ImageView upPicView = new ImageView(context);
            upPicView.setImageResource(R.mipmap.icon_my_proceed);
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            marginTop = getResources().getDimensionPixelSize(R.dimen.android_public_space_134dp);
            marginRight = getResources().getDimensionPixelSize(R.dimen.android_public_space_87dp);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.setMargins(0, marginTop, marginRight, 0);
            upPicView.setLayoutParams(params);
            guideOverlay.addView(upPicView);
            ImageView downImageView = new ImageView(context);
            downImageView.setImageResource(R.mipmap.icon_know);
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            marginTop = getResources().getDimensionPixelSize(R.dimen.android_public_space_134dp);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(0, 0, 0, marginTop);
            downImageView.setLayoutParams(params);
            guideOverlay.addView(downImageView);
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9111, new Class[]{View.class}, Void.TYPE).isSupported) {
            switch (v.getId()) {
                case R.id.proceed_explain:
                    // Most taps record a statistics code before navigating.
                    StatisticsTools.setClickEvent("800003001");
                    new IntentRouter(getActivity()).openWebView(helpCenterUrl);
                    break;
                case R.id.proceed_app_bind:
                    StatisticsTools.setClickEvent("800005001");
                    // Returning from the bind page re-runs the authentication check through
                    // onShow.
                    refreshOnShow = true;
                    PageRouterUtils.homeBtnForward(withdrawPageUrl);
                    break;
                case R.id.tv_withdraw_btn:
                    refreshOnShow = true;
                    Bundle bundle = new Bundle();
                    // withdrawInfo is set here because this button only gets a listener after the
                    // 8725 result.
                    bundle.putString("withdrawEncryAccount", withdrawInfo.getAccount());
                    new IntentRouter(getActivity()).openWithDraw(bundle);
                    break;
                case R.id.layout_proceed_settlement://结算所得
                    StatisticsTools.setClickEvent("700001004");
                    String settlementUrl = EnvironmentUrls.sumisUrl + "staticRes/web/withdraw/settlement.web.html";
                    new IntentRouter(getActivity()).openWebView(settlementUrl);
                    break;
                case R.id.layout_all_order_detail://所有订单
                    StatisticsTools.setClickEvent("700001003");
                    new IntentRouter(getActivity()).openCurrentTimeOrder();
                    break;
                case R.id.iv_spread_data_arrow: //推广数据
                case R.id.tv_spread_data:
                    StatisticsTools.setClickEvent("700001005");
                    // Taps within 2000 ms of the previous tap are ignored, and the time updates on
                    // every tap. For example, taps at 0, 1500 and 3000 ms open only once, because
                    // 3000 is just 1500 after the ignored tap.
                    if (System.currentTimeMillis() - lastClickTime > 2000) {
                        // Without user info, the user is queried first, and
                        // WithdrawUserInfoCallback either opens the page or shows an error.
                        if (getUserService().getUserInfo() == null) {
                            SuningLog.i(TAG, "----- UserInfo null");
                            getUserService().queryUserInfo(true, new WithdrawUserInfoCallback(this));
                        } else {
                            new IntentRouter(getActivity()).openWebView(effectOverviewUrl);
                        }
                    }
                    lastClickTime = System.currentTimeMillis();
                    break;
                case R.id.layout_settlement_detail://结算明细
                    String settlementDetailUrl = EnvironmentUrls.sumisUrl + "staticRes/web/withdraw/dealDetail.web.html";
                    new IntentRouter(getActivity()).openWebView(settlementDetailUrl);
                    break;
                case R.id.layout_team_reward://团队奖励
                    new IntentRouter(getActivity()).openTeamCpaReward();
                default:
                    break;
            }
        }
    }

    /**
     * Called from onNetResult and from GuideDismissListener.
     */
    final void openWithdrawPage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9112, new Class[0], Void.TYPE).isSupported) {
            // Only a MainActivity host can show the dialog; otherwise nothing happens.
            // RefreshActionListener sets refreshOnShow when the dialog is dismissed.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showEppDialog(withdrawPageUrl, new RefreshActionListener(this));
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9113, new Class[0], Void.TYPE).isSupported) {
            // After the super call, the back-key listener is cleared on the host activity.
            super.onDestroyView();
            ((MainActivity) getActivity()).setKeyListener(null);
        }
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        // Turns on pager statistics for this fragment. Unlike most methods here, it has no
        // PatchProxy check.
        return true;
    }

    /**
     * Callback passed to MainActivity.showEppDialog. RefreshActionListener acts only on
     * onDismissed.
     */
    public interface ProceedsActionListener {
        void onRefreshRequested();

        void onDismissed();
    }
}
