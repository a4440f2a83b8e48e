/*
 * Drives a screen that shows the signed-in user's grade, their progress toward the next grade, the
 * rights unlocked at that grade and a grid of recommended goods. Network results come back through
 * onNetResult and are routed by task id. Grade info (8740) triggers the CMS detail request (8742).
 * The detail response fills the menu and header image, then asks for goods pictures (8743), and
 * those goods are bound as cells of a two-column RecyclerView. The fields `gradeInfo`,
 * `gradeDetail` and `detailCache` carry data from one response handler to the next, so the
 * handlers depend on that request order. Selection state of goods is kept in step with the shared
 * HomeDataManager through two onSuningEvent overloads.
 */
package com.mivaro.mobile.microshop.home;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.base.toast.SuningToast;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.base.widget.SuningFragment;
import com.mivaro.mobile.microshop.custom.views.MyGridView;
import com.mivaro.mobile.microshop.custom.views.MyHorizontalProgressBar;
import com.mivaro.mobile.microshop.custom.views.shape.CircleProgressView;
import com.mivaro.mobile.microshop.grade.adapter.FunctionMenuAdapter;
import com.mivaro.mobile.microshop.grade.adapter.GradeProductCell;
import com.mivaro.mobile.microshop.grade.data.GradeCmsBean;
import com.mivaro.mobile.microshop.grade.data.GradeGoodsLoader;
import com.mivaro.mobile.microshop.grade.data.GradeTextInfo;
import com.mivaro.mobile.microshop.grade.data.GradeUserInfo;
import com.mivaro.mobile.microshop.grade.task.AddExperienceTask;
import com.mivaro.mobile.microshop.grade.task.FavoriteCmmdtyPicTask;
import com.mivaro.mobile.microshop.grade.task.GradeCombinationTask;
import com.mivaro.mobile.microshop.grade.task.TuikeGradeTask;
import com.mivaro.mobile.microshop.grade.view.AlternatingSpaceDecoration;
import com.mivaro.mobile.microshop.grade.view.GradeToast;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.adapter.NoMoreDataCell;
import com.mivaro.mobile.microshop.home.animation.FlyAnimHelper;
import com.mivaro.mobile.microshop.home.bean.FloorItemBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.FloorNoMoreBean;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.microshop.cache.CacheHolder;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;
import com.mivaro.mobile.microshop.popularize.bean.ICommodity;
import com.mivaro.mobile.microshop.popularize.event.PageInfoEvent;
import com.mivaro.mobile.microshop.popularize.utils.MyScrollView;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;
import com.mivaro.mobile.microshop.utils.StatusBarUtils2;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Fragment that also acts as the click listener for the share, attention, growth-record,
 * grade-rule and (when enabled) sign-in views.
 */
public class RightsFragment extends SuningFragment implements View.OnClickListener {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class; whenever the returned
     * result reports isSupported, the method returns at once with that result instead of running
     * its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Host activity used for inflation, dialogs, toasts and resources; set in initViews and
     * replaced by setActivity.
     */
    SuningActivity activity;
    private View rootView;
    /**
     * Text shown in nextGradeText; rebuilt by bindCurrentGrade only when the grade fields are
     * present, otherwise the previous value is shown again.
     */
    CharSequence levelDescription;
    /**
     * Styled title built by bindKeepGrade for the keep-grade page; it is only assigned in this
     * class.
     */
    CharSequence keepGradeTitle;
    private ViewPager gradeViewPager;
    ImageView guideLeftIcon, guideRightIcon;
    TextView nextGradeText;
    ImageView gradeIcon;
    GradeUserInfo gradeInfo;
    GradeCmsBean gradeDetail;
    private View guideLayout;
    private TextView signInButton, shareButton, attentionButton;
    private MyGridView menuGrid;
    private ImageView rightsTitleIcon;
    private ImageView levelIcon;
    private TextView levelText;
    private TextView expText;
    private TextView buyNumText;
    private TextView growthRecordsText;
    private TextView gradeRuleText;
    private MyHorizontalProgressBar progressBar;
    private MyScrollView scrollView;
    private TextView titleGradeText;

    /**
     * Adapter of the goods RecyclerView; its data list is also read by position in both
     * onSuningEvent handlers.
     */
    CellAdapter<BaseCell> floorAdapter;
    /**
     * Cell list reused across binds: cleared rather than reallocated once it exists, then copied
     * into floorAdapter.
     */
    List<BaseCell> floorItems;
    /**
     * Created lazily by getFloorManager; holds the shared goods and selection maps.
     */
    private HomeDataManager floorManager;
    private ImageLoader imageLoader;
    /**
     * Maps an 18-digit part number concatenated with the vendor code to its CMS goods entry. It is
     * filled by buildItemsParam during the 8742 handler and read by bindFloorItems when the 8743
     * result arrives, so the later lookup only finds entries if that earlier request ran first.
     */
    private HashMap<String, GradeCmsBean.GradeGoods> detailCache = new HashMap<>();

    public RightsFragment() {

    }

    /**
     * Inflates the layout and wires the views before creating the image loader, which is first
     * needed when bindFloorItems builds product cells after the 8743 result.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 8942, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchResult.isSupported) {
            return (View) patchResult.result;
        }
        rootView = inflater.inflate(R.layout.fragment_rights, container, false);
        initViews();
        imageLoader = new ImageLoader(getSuningActivity());
        return rootView;
    }

    /**
     * Looks up every view from rootView, so it must run after rootView is inflated in
     * onCreateView.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8943, new Class[0], Void.TYPE).isSupported) {
             return;
        }
        activity = getSuningActivity();
        nextGradeText = (TextView) rootView.findViewById(R.id.tv_next_grade_level);
        gradeViewPager = (ViewPager) rootView.findViewById(R.id.viewpager_grade);
        guideLeftIcon = (ImageView) rootView.findViewById(R.id.iv_guide_left);
        guideRightIcon = (ImageView) rootView.findViewById(R.id.iv_guide_right);
        guideLayout = rootView.findViewById(R.id.layout_grade_guide);
        signInButton = (TextView) rootView.findViewById(R.id.tv_sign_in_btn);
        shareButton = (TextView) rootView.findViewById(R.id.tv_share_btn);
        attentionButton = (TextView) rootView.findViewById(R.id.tv_attention_btn);
        menuGrid = (MyGridView) rootView.findViewById(R.id.gv_menu);
        menuGrid.setNumColumns(3);
        rightsTitleIcon = (ImageView) rootView.findViewById(R.id.iv_rights_commodities_title);
        levelIcon = (ImageView) rootView.findViewById(R.id.iv_current_level_icon);
        levelText = (TextView) rootView.findViewById(R.id.tv_current_level_text);
        expText = (TextView) rootView.findViewById(R.id.tv_current_exp);
        buyNumText = (TextView) rootView.findViewById(R.id.tv_current_buy_num);
        growthRecordsText = (TextView) rootView.findViewById(R.id.tv_growth_records);
        gradeRuleText = (TextView) rootView.findViewById(R.id.tv_grade_rule);
        titleGradeText= (TextView) rootView.findViewById(R.id.tv_title_grade);
        // The toolbar grade title starts fully transparent; setTitleAlpha later maps a 0–255 value
        // onto it.
        titleGradeText.setAlpha(0);
        progressBar = (MyHorizontalProgressBar) rootView.findViewById(R.id.pv_grade_level);
        // A maximum of 100 matches the 0–100 scale that updateProgress computes.
        progressBar.setMax(100);
        scrollView= (MyScrollView) rootView.findViewById(R.id.sv_content);
        scrollView.setOnScrollListener(scrollListener);
        initGradeRecycler();

        // Sign-in stays unclickable until bindSignState sees a not-yet-signed-in state and
        // attaches this fragment as its listener.
        signInButton.setOnClickListener(null);
        shareButton.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        growthRecordsText.setOnClickListener(this);
        gradeRuleText.setOnClickListener(this);
        gradeViewPager.addOnPageChangeListener(pageChangeListener);

    }

    /**
     * On becoming visible, turns off dark status-bar mode when the device supports it.
     */
    @Override
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onShow();
        if (StatusBarUtils2.isStatusBarDarkModeSupported()) {
            StatusBarUtils2.setStatusBarDarkMode(getActivity(), false);
        }
    }

    /**
     * Starts the request chain: the 8740 result handler asks for the grade detail, whose handler
     * asks for the goods pictures.
     */
    void requestGradeInfo(String customerNum) {
        if (PatchProxy.proxy(new Object[]{customerNum}, this, patchRedirect, false, 8945, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        GradeCombinationTask infoTask = new GradeCombinationTask();
        infoTask.setCustNum(customerNum);
        infoTask.setId(8740);
        // Loading type 0 is used for every request in this class.
        infoTask.setLoadingType(0);
        executeNetTask(infoTask);
    }

    /**
     * Requested from the 8740 handler whether grade info succeeded or failed, so the CMS detail
     * and goods load even without user info.
     */
    private void requestGradeDetail() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TuikeGradeTask gradeDetailTask = new TuikeGradeTask();
        gradeDetailTask.setId(8742);
        gradeDetailTask.setLoadingType(0);
        executeNetTask(gradeDetailTask);
    }

    /**
     * Sends the sign-in request with the customer number from the user service; the 8741 result
     * adds the returned experience to the displayed total.
     */
    private void requestSignIn() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AddExperienceTask task = new AddExperienceTask();
        task.setId(8741);
        task.setCustNum(getUserService().getCustNum());
        task.setLoadingType(0);
        executeNetTask(task);
    }

    /**
     * Sends the goods-picture request built from the CMS goods; building the parameter also fills
     * detailCache, which bindFloorItems reads when this request returns as id 8743.
     */
    private void uploadGradeItems(List<GradeCmsBean.GradeGoods> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, patchRedirect, false, 8948, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        FavoriteCmmdtyPicTask task = new FavoriteCmmdtyPicTask();
        task.setParams(CommonUtil.getDefaultCityCode(), buildItemsParam(items), "200", "200");
        task.setId(8743);
        task.setLoadingType(0);
        executeNetTask(task);
    }

    /**
     * Asks CustNumHelper for the customer number and passes a HomeBackListener bound to this
     * fragment as the callback.
     */
    private void requestLogin() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CustNumHelper.getInstance().getCustNo(activity, new HomeBackListener(this));
    }

    /**
     * Copies grade name, experience and buyer count into the header; any null field leaves the
     * previous text in place, then the level icon and progress bar are refreshed.
     */
    private void bindGradeInfo(GradeUserInfo gradeInfo) {
        if (PatchProxy.proxy(new Object[]{gradeInfo}, this, patchRedirect, false, 8950, new Class[]{GradeUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (gradeInfo.getGrade() != null) {
            levelText.setText(gradeInfo.getGrade());
            titleGradeText.setText(gradeInfo.getGrade());
        }

        setLevelIcon(gradeInfo.getGradeCode());
        if (gradeInfo.getExperience() != null) {
            expText.setText(gradeInfo.getExperience());
        }
        if (gradeInfo.getBuyNum() != null) {
            buyNumText.setText(gradeInfo.getBuyNum());
        }
        updateProgress(gradeInfo);
    }

    /**
     * Grade codes "1" to "6" each pick a large level icon; any other code, including null, leaves
     * the current image unchanged.
     */
    private void setLevelIcon(String gradeCode) {
        if (PatchProxy.proxy(new Object[]{gradeCode}, this, patchRedirect, false, 8951, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.equals(gradeCode, "1")) {
            levelIcon.setImageResource(R.mipmap.icon_right_shixi_big);
        } else if (TextUtils.equals(gradeCode, "2")) {
            levelIcon.setImageResource(R.mipmap.icon_right_chuji_big);
        } else if (TextUtils.equals(gradeCode, "3")) {
            levelIcon.setImageResource(R.mipmap.icon_right_gaoji_big);
        } else if (TextUtils.equals(gradeCode, "4")) {
            levelIcon.setImageResource(R.mipmap.icon_right_jingli_big);
        } else if (TextUtils.equals(gradeCode, "5")) {
            levelIcon.setImageResource(R.mipmap.icon_right_zongjian_big);
        } else if (TextUtils.equals(gradeCode, "6")) {
            levelIcon.setImageResource(R.mipmap.icon_right_zongcai_big);
        }
    }

    /**
     * Maps the user's grade onto a 0–100 bar where each of the first five grades covers 20 units
     * and grade "6" fills the bar.
     */
    private void updateProgress(GradeUserInfo gradeInfo) {
        if (PatchProxy.proxy(new Object[]{gradeInfo}, this, patchRedirect, false, 8952, new Class[]{GradeUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Missing info, grade code or experience resets the bar to empty instead of parsing.
        if (gradeInfo == null || TextUtils.isEmpty(gradeInfo.getGradeCode()) || TextUtils.isEmpty(gradeInfo.getExperience())) {
            progressBar.setProgress(0);
            return;
        }
        if (TextUtils.equals(gradeInfo.getGradeCode(), "6")) {
            progressBar.setProgress(100);
        } else {
            GradeTextInfo currentLevel = getLevel(0, gradeInfo.getGradeCode());
            GradeTextInfo nextLevel = getNextLevel(gradeInfo.getGradeCode());
            float percent = 1f;
            // The fraction is kept at 1 once experience reaches the next threshold, so the bar
            // never runs past that grade's end.
            if (Float.valueOf(gradeInfo.getExperience()) < Float.valueOf(nextLevel.getSubtitle())) {
                percent = (Float.valueOf(gradeInfo.getExperience()) - Float.valueOf(currentLevel.getSubtitle())) /
                        (Float.valueOf(nextLevel.getSubtitle()) - Float.valueOf(currentLevel.getSubtitle()));
            }
            // Example: grade "2", current threshold 100, next threshold 300, experience 200 gives
            // percent 0.5 and progress (2 - 1 + 0.5) * 20 = 30.
            int curr = (int) ((Integer.valueOf(gradeInfo.getGradeCode()) - 1 + percent) * 20);
            progressBar.setProgress(curr);
        }
    }

    /**
     * Clamps an alpha in 0–255 to the view's 0–1 range: negatives become 0, values above 255
     * become 1, and 128 becomes about 0.5.
     */
    void setTitleAlpha(int alpha){
        if (PatchProxy.proxy(new Object[]{alpha}, this, patchRedirect, false, 8953, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (alpha < 0) {
            titleGradeText.setAlpha(0);
        }
        else if (alpha >= 0 && alpha <= 255) {
            titleGradeText.setAlpha(alpha/255f);
        }
        else {
            titleGradeText.setAlpha(1.0f);
        }
    }


    /**
     * Routes each finished request by its task id after the shared data manager has seen it.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 8954, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        // Every task result is offered to the data manager first, including the coupon,
        // floor-goods and sales queries that bindFloorItems starts.
        getFloorManager().onTaskResult(task, result, this);
        switch (task.getId()) {
            // Sign-in result: the data is the experience earned, as a string.
            case 8741:
                if (!result.isSuccess()) {
                    SuningToast.create(activity,getResources().getString(R.string.rights_get_data_failed),0).show();
                    return;
                }
                if (result.getData() == null) {
                    return;
                }
                String exception = (String) result.getData();
                if (!TextUtils.isEmpty(exception)) {
                    // Adds the reward to the number already shown, e.g. "120" plus "5" gives
                    // "125"; an empty field just shows the reward.
                    if(TextUtils.isEmpty(expText.getText().toString())){
                        expText.setText(""+Integer.parseInt(exception));
                    }else{
                        int exp = Integer.parseInt(expText.getText().toString());
                        expText.setText(""+(exp + Integer.parseInt(exception)));
                    }
                    signInButton.setText(getResources().getString(R.string.rights_signed_in));
                    signInButton.setBackground(getResources().getDrawable(R.mipmap.icon_grade_btn_grey));
                    GradeToast.showRewardToast(activity,exception);
                    // After a successful sign-in the button is greyed and its listener removed so
                    // it cannot be pressed again.
                    signInButton.setOnClickListener(null);
                }
                break;
            // Grade info result; the detail request is issued before checking success.
            case 8740:
                requestGradeDetail();
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof GradeUserInfo)) {
                        return;
                    }
                    GradeUserInfo gradeUserInfo = (GradeUserInfo) result.getData();
                    gradeInfo = gradeUserInfo;
                    // The sign-in state is bound first because it also builds the grade pager
                    // pages through bindNextGrade.
                    bindSignState(gradeInfo);
                    bindGradeInfo(gradeInfo);
                } else {
                    SuningToast.create(activity,getResources().getString(R.string.rights_get_data_failed),0).show();
                    ExceptionReporter.reportBusiException(MainActivity.class, task.getUrl(), "tuike-grade-1001", "权益-推客基本数据缺失");
                }
                break;
            // Grade detail result; it is stored in gradeDetail for the share button and the QR
            // dialog.
            case 8742:
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof GradeCmsBean)) {
                        return;
                    }
                    GradeCmsBean cms = (GradeCmsBean) result.getData();
                    gradeDetail = cms;
                    bindGradeDetail(cms, task);
                    // The goods-picture request is skipped when the CMS returns no goods, so the
                    // goods grid then stays as it was.
                    if (!cms.getGoods().isEmpty()) {
                        uploadGradeItems(cms.getGoods());
                    }
                } else {
                    SuningToast.create(activity,getResources().getString(R.string.rights_get_data_failed),0).show();
                }
                break;
            // Goods-picture result; failures are ignored without a toast.
            case 8743:
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof GradeGoodsLoader)) {
                        return;
                    }
                    GradeGoodsLoader loader = (GradeGoodsLoader) result.getData();
                    bindFloorItems(loader.getGoods(), task);
                }
                break;
        }
    }

    /**
     * Each handled click records a statistics event, except the grade rule link, which only opens
     * its page.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 8955, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_sign_in_btn:
                StatisticsTools.setClickEvent("122001003");
                requestSignIn();
                break;
            case R.id.tv_share_btn:
                StatisticsTools.setClickEvent("122001004");
                // Share does nothing until a detail response with a non-empty share link has
                // arrived.
                if(gradeDetail != null && !TextUtils.isEmpty(gradeDetail.getShareLinkUrl())){
                    PageRouterUtils.homeBtnForward(gradeDetail.getShareLinkUrl());
                }
                break;
            case R.id.tv_attention_btn:
                StatisticsTools.setClickEvent("122001005");
                showQrDialog();
                break;
            case R.id.tv_growth_records:
                StatisticsTools.setClickEvent("122001002");
                // Growth records and grade rules are web pages under the environment's base URL,
                // opened in an in-app web view.
                String urlGrow = EnvironmentUrls.sumisUrl + "staticRes/web/tuikeHiera/record.web.html";
                new IntentRouter(activity).openWebView(urlGrow);
                break;
            case R.id.tv_grade_rule:
                String urlRole = EnvironmentUrls.sumisUrl + "staticRes/web/tuikeHiera/rule.web.html";
                new IntentRouter(activity).openWebView(urlRole);
                break;
        }
    }

    /**
     * init grade goods recycler
     */
    private void initGradeRecycler() {
        // Sets up a two-column grid whose span sizes come from HomeSpanSizeLookup, with
        // alternating spacing between cells.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rrv_commodities);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        int hSpace = getResources().getDimensionPixelSize(R.dimen.android_public_space_2dp);
        int vSpace = getResources().getDimensionPixelSize(R.dimen.android_public_space_5dp);
        recyclerView.addItemDecoration(new AlternatingSpaceDecoration(hSpace, vSpace));
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the outer scroll view does the scrolling of this list.
        recyclerView.setNestedScrollingEnabled(false);

        floorAdapter = new CellAdapter<>();
        recyclerView.setAdapter(floorAdapter);
    }

    /**
     * bind grade goods.
     *
     * @param goods list
     */
    private void bindFloorItems(ArrayList<FloorItemGoodBean> goods, SuningJsonTask task) {
        // Rebuilds the goods grid from the 8743 response, attaching any CMS detail cached for each
        // good, and always ends with a "no more data" cell.
        if (PatchProxy.proxy(new Object[]{goods, task}, this, patchRedirect, false, 8957, new Class[]{ArrayList.class, SuningJsonTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the existing list keeps the same instance that was handed to the adapter last
        // time.
        if (floorItems != null) {
            floorItems.clear();
        } else {
            floorItems = new ArrayList<>();
        }
        // An empty response shows only the "no more data" cell and reports the missing data,
        // without starting any follow-up queries.
        if (goods.isEmpty()) {
            floorItems.add(new NoMoreDataCell(new FloorNoMoreBean()));
            floorAdapter.clearData();
            floorAdapter.addData(floorItems);
            ExceptionReporter.reportBusiException(MainActivity.class, task.getUrl(), "tuike-grade-1004", "权益-总裁热推数据缺失");
            return;
        }
        ArrayList<ICommodity> pgGoods = new ArrayList<>();
        for (FloorItemGoodBean good : goods) {
            GradeCmsBean.GradeGoods detailInfo = null;
            // Codes are padded to 18 digits so the key matches the one buildItemsParam stored for
            // the same good and supplier.
            String code = CommonUtil.padTo18Digits(good.getCommodityCode());
            if (detailCache.containsKey(code + good.getSupplierCode())) {
                detailInfo = detailCache.get(code + good.getSupplierCode());
            }
            floorItems.add(new GradeProductCell(activity, imageLoader, good, detailInfo, 6,
                    floorAdapter, "2000050", getFloorManager(),floorSelectListener));
            // Goods flagged by isPgGood are gathered for a separate sales query.
            if (good.isPgGood())
                pgGoods.add(good);
        }

        floorItems.add(new NoMoreDataCell(new FloorNoMoreBean()));
        floorAdapter.clearData();
        floorAdapter.addData(floorItems);
        // After the cells are shown, coupon info, floor-goods info and, when any flagged goods
        // exist, sales are queried; their results come back through onNetResult, where the data
        // manager sees them first.
        getFloorManager().queryCouponInfo(this, getFloorManager().buildCommodityKeys(goods , false));
        getFloorManager().queryFloorGoods(this, goods);
        if(!pgGoods.isEmpty())
            getFloorManager().queryPgSales(this, pgGoods);
        // The update listener is set after the queries are issued, each time the grid is rebound.
        getFloorManager().setUpdateListener(new HomeDataListener(this));
    }

    /**
     * Lazily creates the manager so every caller, including onNetResult before any goods exist,
     * shares one instance.
     */
    public HomeDataManager getFloorManager() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8958, new Class[0], HomeDataManager.class);
        if (patchResult.isSupported) {
            return (HomeDataManager) patchResult.result;
        }
        if (floorManager == null)
            floorManager = new HomeDataManager();
        return floorManager;
    }

    /**
     * Shows the unlocked-rights menu and the header image from the CMS detail, hiding either view
     * when its data is absent.
     */
    private void bindGradeDetail(GradeCmsBean gradeCmsBean, SuningJsonTask task) {
        if (PatchProxy.proxy(new Object[]{gradeCmsBean, task}, this, patchRedirect, false, 8959, new Class[]{GradeCmsBean.class, SuningJsonTask.class}, Void.TYPE).isSupported) {
            return;
        }
        List<FloorItemBean> menuItems = gradeCmsBean.getGradeUnlockFloors();
        if (menuItems != null && !menuItems.isEmpty()) {
            menuGrid.setVisibility(View.VISIBLE);
            bindMenu(menuItems);
        } else {
            menuGrid.setVisibility(View.GONE);
            // An empty menu is reported as a business exception keyed by this request's URL.
            ExceptionReporter.reportBusiException(MainActivity.class, task.getUrl(), "tuike-grade-1003", "权益-精选权益数据缺失");
        }
        if (gradeCmsBean.getGradeBgPicUrl() != null) {
            rightsTitleIcon.setVisibility(View.VISIBLE);
            Meteor.with(activity).loadImage(gradeCmsBean.getGradeBgPicUrl(), rightsTitleIcon);
        } else {
            rightsTitleIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The menu adapter receives whatever gradeInfo the 8740 handler stored, which is null if that
     * response failed or had no data.
     */
    private void bindMenu(List<FloorItemBean> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, patchRedirect, false, 8960, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        menuGrid.setAdapter(new FunctionMenuAdapter(activity, items, gradeInfo));
    }

    /**
     * Builds a comma-separated "partNumber-vendorCode" list, skipping goods with an empty part
     * number or vendor code and caching every kept good in detailCache.
     */
    private String buildItemsParam(List<GradeCmsBean.GradeGoods> items) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{items}, this, patchRedirect, false, 8961, new Class[]{List.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        StringBuilder sb = new StringBuilder();

        int ignoreCount = 0;
        for (int i = 0; i < items.size(); i++) {
            GradeCmsBean.GradeGoods good = items.get(i);
            String partNumber = CommonUtil.padTo18Digits(good.getPartNumber());
            String supplierCode = good.getVendorCode();
            if (TextUtils.isEmpty(partNumber) || TextUtils.isEmpty(supplierCode)) {
                ignoreCount++;
                continue;
            }
            detailCache.put(partNumber + supplierCode, good);
            // A comma precedes every kept item except the first one; i equals ignoreCount only
            // when all earlier items were skipped. Example: items A (no vendor), B, C give
            // "B-…,C-…", since at B i is 1 and ignoreCount is 1.
            if (i == ignoreCount)
                sb.append("");
            else
                sb.append(",");
            sb.append(partNumber);
            sb.append("-");
            sb.append(supplierCode);
        }

        if (ignoreCount != items.size())
            sb.append("");
        return sb.toString();
    }

    /**
     * Shows the attention dialog with the QR picture from the CMS detail, when one is present, and
     * a save button handled by SaveImageClickListener.
     */
    private void showQrDialog() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = View.inflate(activity, R.layout.dialog_grade_xiaotui_teacher, null);
        final Dialog dialog = new Dialog(activity, com.mivaro.dl.ebuy.R.style.customdialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_qrcode);
        TextView saveBtn = (TextView) view.findViewById(R.id.tv_save);
        if (gradeDetail != null && !TextUtils.isEmpty(gradeDetail.getXiaotuiPicUrl())) {
            Meteor.with(activity).loadImage(gradeDetail.getXiaotuiPicUrl(), imageView);
        }
        saveBtn.setOnClickListener(new SaveImageClickListener(this, imageView, dialog));
        // This later call overrides the earlier false setting, so a touch outside does dismiss the
        // dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Package-level entry that callers in this package use to get a bitmap of a view.
     */
    Bitmap captureView(View view) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 8963, new Class[]{View.class}, Bitmap.class);
        if (patchResult.isSupported) {
            return (Bitmap) patchResult.result;
        }
        return drawViewToBitmap(view);
    }

    /**
     * Renders the view through its drawing cache and copies the bitmap, because disabling the
     * cache afterwards releases the cached bitmap.
     */
    private Bitmap drawViewToBitmap(View view) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 8964, new Class[]{View.class}, Bitmap.class);
        if (patchResult.isSupported) {
            return (Bitmap) patchResult.result;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap captureBitmap = view.getDrawingCache();
        captureBitmap = Bitmap.createBitmap(captureBitmap);
        view.setDrawingCacheEnabled(false);
        return captureBitmap;
    }

    /**
     * A check-in value of "1" shows the greyed signed-in button without a listener, and "0" shows
     * an active button wired to this fragment; any other value leaves the button unchanged.
     */
    private void bindSignState(GradeUserInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, patchRedirect, false, 8965, new Class[]{GradeUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        String checkIn = info.getCheckIn();
        if (checkIn != null) {
            if (TextUtils.equals(checkIn,"1")) {
                signInButton.setText(getString(R.string.rights_signed_in));
                signInButton.setBackground(getResources().getDrawable(R.mipmap.icon_grade_btn_grey));
                signInButton.setOnClickListener(null);
            } else if (TextUtils.equals(checkIn,"0")) {
                signInButton.setText(getResources().getString(R.string.rights_sign_in));
                signInButton.setBackground(getResources().getDrawable(R.mipmap.icon_grade_btn));
                signInButton.setOnClickListener(this);
            }
            // The grade pager is only built when a check-in value is present at all.
            bindNextGrade(info);
        }
    }

    /**
     * Builds the pager pages: the current-grade page always, and a keep-grade page only for grades
     * above 1 that carry both keep-grade figures.
     */
    private void bindNextGrade(GradeUserInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, patchRedirect, false, 8966, new Class[]{GradeUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        inflater = LayoutInflater.from(activity);
        List<View> views = new ArrayList<>();
        View currentGradeView = inflater.inflate(R.layout.layout_range_next_grade, null);
        bindCurrentGrade(currentGradeView, info);
        views.add(currentGradeView);

        //等级大于1级保级指引
        if (!TextUtils.isEmpty(info.getGradeCode()) && Integer.parseInt(info.getGradeCode()) > 1
                && !TextUtils.isEmpty(info.getExpToAssureGrade()) && !TextUtils.isEmpty(info.getBuyNumToAssureGrade())) {
            // The page indicator is shown only when there is a second page to swipe to.
            guideLayout.setVisibility(View.VISIBLE);
            View keepGradeView = inflater.inflate(R.layout.layout_keep_grade, null);
            bindKeepGrade(keepGradeView, info);
            views.add(keepGradeView);
        } else {
            guideLayout.setVisibility(View.INVISIBLE);
        }

        // The indicator is reset to the first page because a new adapter starts at position 0.
        guideLeftIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_grade_select));
        guideRightIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_grade_unselect));
        gradeViewPager.setAdapter(new GradePagerAdapter(views));
    }

    /**
     * Compares the figures needed to hold the current grade against that grade's thresholds and
     * shows either the success layout with a three-grade bar or the failure layout with two dials.
     */
    private void bindKeepGrade(View keepGradeView, GradeUserInfo info) {
        if (PatchProxy.proxy(new Object[]{keepGradeView, info}, this, patchRedirect, false, 8967, new Class[]{View.class, GradeUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        GradeTextInfo textInfo = getLevel(0, info.getGradeCode());
        GradeTextInfo nextInfo = getNextLevel(info.getGradeCode());
        GradeTextInfo previousInfo = getLevel(-1, info.getGradeCode());
        View failLayout = keepGradeView.findViewById(R.id.layout_keep_grade_fail);
        View successLayout = keepGradeView.findViewById(R.id.layout_keep_grade_sucess);
        // Both differences use the current grade's thresholds (experience from the subtitle,
        // buyers from the hint); both must be zero or more for success.
        int exp = Integer.parseInt(info.getExpToAssureGrade())-Integer.parseInt(textInfo.getSubtitle());
        int buyersNum = Integer.parseInt(info.getBuyNumToAssureGrade())-Integer.parseInt(textInfo.getHint());
        if(exp >=0 && buyersNum >= 0){
            //保级成功
            keepGradeTitle = buildStyledText(textInfo.getTitle(), R.color.color_818181, activity.getString(R.string.keep_grade_title_sucess), -1);
            failLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);

            MyHorizontalProgressBar progressBar = (MyHorizontalProgressBar) keepGradeView.findViewById(R.id.prograss_keep_grade);
            progressBar.setMax(100);
            ImageView startIcon = (ImageView) keepGradeView.findViewById(R.id.iv_keep_grade_end);
            TextView previousGrade = (TextView)keepGradeView.findViewById(R.id.last_keep_grade);
            TextView currentGrade = (TextView)keepGradeView.findViewById(R.id.last_current_grade);
            TextView nextGrade = (TextView)keepGradeView.findViewById(R.id.last_next_grade);

            if(Integer.parseInt(info.getGradeCode()) < 6){
                startIcon.setVisibility(View.VISIBLE);
                previousGrade.setText(previousInfo.getTitle());
                currentGrade.setText(textInfo.getTitle());
                nextGrade.setText(nextInfo.getTitle());
                // Half the bar marks the current grade and the other half the progress toward the
                // next. Example: thresholds 100 and 300 with experience 200 give 50 * (1 + 0.5) =
                // 75; reaching 300 gives 100.
                int curr_progress = (int)((50f)*
                        (1f+(Float.valueOf(info.getExperience())<Float.valueOf(nextInfo.getSubtitle())?(Float.valueOf(info.getExperience())-Float.valueOf(textInfo.getSubtitle())) /
                                (Float.valueOf(nextInfo.getSubtitle())-Float.valueOf(textInfo.getSubtitle())):1f)
                ));
                progressBar.setProgress(curr_progress);

                // The end icon changes only when the bar is full.
                if(curr_progress >= 100){
                    startIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_keep_grade_start));
                }

            }else{
                previousGrade.setText(previousInfo.getTitle());
                currentGrade.setText(textInfo.getTitle());
                nextGrade.setText("");
                startIcon.setVisibility(View.GONE);
                // Top grade has no next grade, so the bar is fixed at 70 with no next title.
                progressBar.setProgress(70);
            }

        }else{
            //保级失败
            keepGradeTitle = buildStyledText(activity.getString(R.string.keep_grade_title_range), R.color.color_818181, activity.getString(R.string.keep_grade_title), -1);

            failLayout.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);

            CircleProgressView expProgressView = (CircleProgressView) keepGradeView.findViewById(R.id.CircleProgressView_keepgrade_exp);
            CircleProgressView buyerProgressView = (CircleProgressView) keepGradeView.findViewById(R.id.CircleProgressView_keepgrade_buyers);
            TextView gradeExpTextView = (TextView) keepGradeView.findViewById(R.id.tv_keepgrade_exp);
            TextView gradeBuysTextView = (TextView) keepGradeView.findViewById(R.id.tv_keepgrade_buys);
            if(exp < 0){
                // Integer percentage of the threshold already reached, capped at 100. Example: 30
                // of a 100 threshold gives 30, and the text shows the 70 still needed.
                int curr = (Integer.parseInt(info.getExpToAssureGrade()) * 100) /
                        (Integer.parseInt(textInfo.getSubtitle()));
                expProgressView.setProgressAnimated(curr > 100 ? 100 : curr, true);
                gradeExpTextView.setText(buildStyledText(activity.getString(R.string.rights_need_exp),
                        com.mivaro.mobile.yunxin.R.color.color_999999, Math.abs(exp) + "", R.dimen.android_public_textsize_11sp));
            }else{
                expProgressView.setProgressAnimated(100, true);
                gradeExpTextView.setText(info.getExpToAssureGrade());
                gradeExpTextView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            if(buyersNum < 0){
                int curr = (Integer.parseInt(info.getBuyNumToAssureGrade()) * 100) /
                        (Integer.parseInt(textInfo.getHint()));
                buyerProgressView.setProgressAnimated(curr > 100 ? 100 : curr, true);
                gradeBuysTextView.setText(buildStyledText(activity.getString(R.string.rights_need_exp),
                        com.mivaro.mobile.yunxin.R.color.color_999999, Math.abs(buyersNum) + "", R.dimen.android_public_textsize_11sp));
            }else{
                buyerProgressView.setProgressAnimated(100, true);
                gradeBuysTextView.setText(info.getBuyNumToAssureGrade());
                gradeBuysTextView.setTypeface(Typeface.DEFAULT_BOLD);
            }

        }

    }

    /**
     * Fills the current-grade page's experience and buyer dials toward the next grade, or full
     * dials with a fixed description at the top grade, and then sets nextGradeText.
     */
    private void bindCurrentGrade(View currentGradeView, GradeUserInfo info) {
        if (PatchProxy.proxy(new Object[]{currentGradeView, info}, this, patchRedirect, false, 8968, new Class[]{View.class, GradeUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if(currentGradeView == null)
            return;
        CircleProgressView expProgressView = (CircleProgressView) currentGradeView.findViewById(R.id.CircleProgressView_exp);
        CircleProgressView buyerProgressView = (CircleProgressView) currentGradeView.findViewById(R.id.CircleProgressView_buyers);
        TextView gradeExpTextView = (TextView) currentGradeView.findViewById(R.id.tv_grade_exp);
        TextView gradeBuysTextView = (TextView) currentGradeView.findViewById(R.id.tv_grade_buys);
        // Without grade code, buyer count and experience, the dials stay untouched and the
        // previous levelDescription is reused.
        if (!TextUtils.isEmpty(info.getGradeCode()) && !TextUtils.isEmpty(info.getBuyNum()) && !TextUtils.isEmpty(info.getExperience())) {
            GradeTextInfo nextInfo = getNextLevel(info.getGradeCode());
            GradeTextInfo currentInfo = getLevel(0, info.getGradeCode());
            if (Integer.parseInt(info.getGradeCode()) < 6) {
                levelDescription = buildStyledText(activity.getString(R.string.rights_next_grade), R.color.color_818181, nextInfo.getTitle(), -1);
                //经验表盘
                if (Integer.parseInt(info.getExperience()) >= Integer.parseInt(nextInfo.getSubtitle())) {
                    expProgressView.setProgressAnimated(100, true);
                    gradeExpTextView.setText(info.getExperience());
                    gradeExpTextView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    // Integer percentage between the current and next thresholds. Example:
                    // thresholds 100 and 10100 with experience 150 give 50 * 100 / 10000 = 0.
                    int curr = ((Integer.parseInt(info.getExperience()) - Integer.parseInt(currentInfo.getSubtitle())) * 100) /
                            (Integer.parseInt(nextInfo.getSubtitle()) - Integer.parseInt(currentInfo.getSubtitle()));
                    // A user above the current threshold is shown at least 1 and at most 99, so
                    // the dial never looks empty or finished while between grades; the 0 in the
                    // example above becomes 1.
                    if(Integer.parseInt(info.getExperience()) > Integer.parseInt(currentInfo.getSubtitle()) && curr == 0){
                        curr = 1;
                    }else if(Integer.parseInt(info.getExperience()) > Integer.parseInt(currentInfo.getSubtitle()) && (100 == curr)){
                        curr = 99;
                    }

                    // Remaining experience is the next threshold minus the current experience,
                    // shown in the styled "need" text.
                    int num = Integer.parseInt(nextInfo.getSubtitle()) - Integer.parseInt(info.getExperience());
                    expProgressView.setProgressAnimated(curr, true);
                    gradeExpTextView.setText(buildStyledText(activity.getString(R.string.rights_need_exp),
                            com.mivaro.mobile.yunxin.R.color.color_999999, num + "", R.dimen.android_public_textsize_11sp));
                }

                //买家数表盘
                if (Integer.parseInt(info.getBuyNum()) >= Integer.parseInt(nextInfo.getHint())) {
                    buyerProgressView.setProgressAnimated(100, true);
                    gradeBuysTextView.setText(info.getBuyNum());
                    gradeBuysTextView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    int curr = ((Integer.parseInt(info.getBuyNum()) - Integer.parseInt(currentInfo.getHint())) * 100) /
                            (Integer.parseInt(nextInfo.getHint()) - Integer.parseInt(currentInfo.getHint()));
                    int num = Integer.parseInt(nextInfo.getHint()) - Integer.parseInt(info.getBuyNum());
                    buyerProgressView.setProgressAnimated(curr, true);
                    gradeBuysTextView.setText(buildStyledText(activity.getString(R.string.rights_need_exp),
                            com.mivaro.mobile.yunxin.R.color.color_999999, num + "", R.dimen.android_public_textsize_11sp));
                }
            } else if (Integer.parseInt(info.getGradeCode()) == 6) {
                // Grade "6" shows a fixed description and full dials with the raw figures.
                levelDescription = activity.getString(R.string.rights_president_grade);
                expProgressView.setProgressAnimated(100, true);
                buyerProgressView.setProgressAnimated(100, true);
                gradeExpTextView.setText(info.getExperience());
                gradeBuysTextView.setText(info.getBuyNum());
            }
        }

        // Runs on every call, so a null levelDescription would clear the text.
        nextGradeText.setText(levelDescription);
    }

    /**
     * Looks up the level one step above the given grade code.
     */
    private GradeTextInfo getNextLevel(String currentLevel) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{currentLevel}, this, patchRedirect, false, 8969, new Class[]{String.class}, GradeTextInfo.class);
        if (patchResult.isSupported) {
            return (GradeTextInfo) patchResult.result;
        }
        return getLevel(1,currentLevel);
    }

    /**
     * Reads the grade name, experience and buyer-count arrays at an index picked by direction: 0
     * gives the current grade (code - 1), 1 the next (code), any other value the previous (code -
     * 2).
     */
    private GradeTextInfo getLevel(int direction,String currentLevel) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(direction),currentLevel}, this, patchRedirect, false, 8970, new Class[]{int.class,String.class}, GradeTextInfo.class);
        if (patchResult.isSupported) {
            return (GradeTextInfo) patchResult.result;
        }
        GradeTextInfo gradeInfo = new GradeTextInfo();
        String[] names = getActivity().getResources().getStringArray(R.array.grade_tuiker_array);
        String[] exps = getActivity().getResources().getStringArray(R.array.grade_exp_array);
        String[] buyNums = getActivity().getResources().getStringArray(R.array.grade_buynum_array);
        int index ;
        // Example: code "3" reads index 2 for direction 0, index 3 for direction 1 and index 1 for
        // direction -1.
        if(direction == 0){
            index = Integer.valueOf(currentLevel) - 1;
        }
        else if (1 == direction) {
            index = Integer.valueOf(currentLevel);
        } else {
           index = Integer.valueOf(currentLevel) - 2;
        }
        // An index outside the arrays is logged and returns a GradeTextInfo with nothing set;
        // parsing of the code happens before this block, so a non-numeric code is not caught here.
        try {
            String title = names[index];
            String exp = exps[index];
            String buyNum = buyNums[index];
            gradeInfo.setTitle(title);
            gradeInfo.setSubtitle(exp);
            gradeInfo.setHint(buyNum);
        } catch (Exception e) {
            SuningLog.e("GradeFragment",e.toString());
        }
        return gradeInfo;

    }

    /**
     * Joins two strings, colouring the first one and making the second one bold.
     */
    private SpannableStringBuilder buildStyledText(String start, int startColor, String end, int endColor) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{start, new Integer(startColor), end, new Integer(endColor)}, this, patchRedirect, false, 8971, new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE}, SpannableStringBuilder.class);
        if (patchResult.isSupported) {
            return (SpannableStringBuilder) patchResult.result;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(start).append(end);
        spannableString.setSpan(new ForegroundColorSpan(ActivityCompat.getColor(activity, startColor)), 0, start.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The fourth argument, when not -1, is read as a dimension resource and sets the text size
        // of the first part, not the second.
        if (-1 != endColor)
            spannableString.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(endColor)), 0, start.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Pager adapter over a fixed list of already-inflated pages; each page view is also the key
     * object that ViewPager tracks.
     */
    public static class GradePagerAdapter extends PagerAdapter {

        public static ChangeQuickRedirect patchRedirect;
        private List<View> pages;

        public GradePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8985, new Class[0], Integer.TYPE);
            if (patchResult.isSupported) {
                return (Integer) patchResult.result;
            }
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity works because instantiateItem returns the page view itself.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, patchRedirect, false, 8986, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (patchResult.isSupported) {
                return patchResult.result;
            }
            // Each page is added to the container when shown and removed by destroyItem; pages are
            // never re-inflated.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 8987, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            container.removeView(pages.get(position));
        }
    }

    /**
     * Listener instances are created with the fragment and handed to views in initViews.
     */
    MyScrollView.OnScrollChangedListener scrollListener = new HomeScrollListener(this);

    ViewPager.OnPageChangeListener pageChangeListener = new GradePageChangeListener(this);

    FlyAnimHelper.AnimSetter floorSelectListener = new FlyAnimCallback(this);

    /**
     * Marks a product cell as selected when an event with page index 210 names it: the page size
     * carries the adapter position and the title the commodity code.
     */
    public void onSuningEvent(PageInfoEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 8972, new Class[]{PageInfoEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event.getInfo() != null) {
            PageInfoEvent.PageInfo pageInfo = event.getInfo();
            SuningLog.i("GradeFragment", "--- onSuningEvent updateSelection:" + pageInfo.getPageIndex());
            if (210 == pageInfo.getPageIndex()) {
                int position = pageInfo.getPageSize();
                GradeProductCell cell = (GradeProductCell) floorAdapter.getData().get(position);
                // The commodity code must match the cell's good before anything is marked; a
                // matching good is marked in the cell and in the manager's floor goods map, and
                // added to that map when it is absent.
                if ((cell.mData instanceof FloorItemGoodBean) && TextUtils.equals(((FloorItemGoodBean) cell.mData).getCommodityCode(), pageInfo.getTitle())) {
                    ((FloorItemGoodBean) cell.mData).setSelected(true);
                    if (getFloorManager().getFloorGoodsMap().get(((FloorItemGoodBean) cell.mData).getCommodityCode()) != null) {
                        getFloorManager().getFloorGoodsMap().get(((FloorItemGoodBean) cell.mData).getCommodityCode()).setSelected(true);
                    } else {
                        getFloorManager().getFloorGoodsMap().put(((FloorItemGoodBean) cell.mData).getCommodityCode(), (FloorItemGoodBean) cell.mData);
                    }
                }
                // The cell at that position is refreshed even when the code did not match.
                floorAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Clears product selection: code 0 clears every selected cell, while any other code clears
     * only the goods listed in the cache.
     */
    public void onSuningEvent(CacheHolder cache) {
        if (PatchProxy.proxy(new Object[]{cache}, this, patchRedirect, false, 8973, new Class[]{CacheHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // A cell counts as selected if either its own bean or the manager's floor goods map says
        // so.
        if (cache.getCode() == 0) {
            List<BaseCell> items = floorAdapter.getData();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof GradeProductCell) {
                    GradeProductCell cell = (GradeProductCell) items.get(i);
                    if (((cell.mData instanceof FloorItemGoodBean) && ((FloorItemGoodBean) cell.mData).isSelected()) || isCommoditySelected(cell)) {
                        ((FloorItemGoodBean) cell.mData).setSelected(false);
                        if (getFloorManager().getFloorGoodsMap().get(((FloorItemGoodBean) cell.mData).getCommodityCode()) != null) {
                            getFloorManager().getFloorGoodsMap().get(((FloorItemGoodBean) cell.mData).getCommodityCode()).setSelected(false);
                        }
                        floorAdapter.notifyItemChanged(i);
                    }
                }
            }
        } else {
            // The count is used to stop scanning once every entry in the cache's map has been
            // matched.
            int index = 0;
            if (cache.getGoods() == null) {
                return;
            }
            CacheHolder.GoodsCache gCache = cache.getGoods();
            List<BaseCell> items = floorAdapter.getData();
            LinkedHashMap<String, FloorItemGoodBean> map = gCache.getGoodsMap();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof GradeProductCell) {
                    GradeProductCell cell = (GradeProductCell) items.get(i);
                    if ((cell.mData instanceof FloorItemGoodBean) && map.containsKey(((FloorItemGoodBean) cell.mData).getCommodityCode())) {
                        ((FloorItemGoodBean) cell.mData).setSelected(false);
                        if (getFloorManager().getFloorGoodsMap().get(((FloorItemGoodBean) cell.mData).getCommodityCode()) != null) {
                            getFloorManager().getFloorGoodsMap().get(((FloorItemGoodBean) cell.mData).getCommodityCode()).setSelected(false);
                            // Removing the good from the manager's selected map here applies only
                            // to goods already present in the floor goods map.
                            getFloorManager().getSelectedGoodsMap().remove(((FloorItemGoodBean) cell.mData).getCommodityCode());
                        }
                        floorAdapter.notifyItemChanged(i);
                        index++;
                        // Example: a cache of two goods stops the loop right after the second
                        // matching cell, without looking at later cells.
                        if (index == map.size()) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports whether the manager's floor goods map holds this cell's good marked as selected; a
     * missing entry counts as not selected.
     */
    private boolean isCommoditySelected(GradeProductCell cell) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{cell}, this, patchRedirect, false, 8974, new Class[]{GradeProductCell.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (getFloorManager().getFloorGoodsMap().get(((FloorItemGoodBean) cell.mData).getCommodityCode()) != null) {
            if (getFloorManager().getFloorGoodsMap().get(((FloorItemGoodBean) cell.mData).getCommodityCode()).isSelected()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Replaces the host activity, disables sign-in until the state is known again, and starts the
     * customer-number lookup.
     */
    public void setActivity(SuningActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 8975, new Class[]{SuningActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = activity;
        // The null check allows this to be called before onCreateView has looked up the views.
        if (signInButton != null) {
            signInButton.setOnClickListener(null);
        }
        requestLogin();
    }
}
