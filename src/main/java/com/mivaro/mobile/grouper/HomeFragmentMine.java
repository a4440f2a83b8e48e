/*
 * Builds and fills the "mine" home tab: each time onShow runs, initData sends one merged request
 * (task id 1). A successful result fills the profile, account-funds, GMV-progress and trade-report
 * blocks, and only then is the CMS request (id 2) sent. Its item list sets the entry icons, labels
 * and link tags by list position. Both results come back through onNetResult and are told apart by
 * task id. The binders store nick, headUrl, logo and number in fields, which the settings and call
 * clicks read later, so those fields stay null until the results arrive. Every method first runs a
 * PatchProxy check that can replace its body.
 */
package com.mivaro.mobile.grouper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.college.view.RadiusImageView;
import com.mivaro.mobile.grouper.complaint.ui.ValetComplaintOrderActivity;
import com.mivaro.mobile.grouper.mine.bean.BofInfoBean;
import com.mivaro.mobile.grouper.mine.bean.CurrentGMVBean;
import com.mivaro.mobile.grouper.mine.bean.MineBean;
import com.mivaro.mobile.grouper.mine.bean.MineCMSBean;
import com.mivaro.mobile.grouper.mine.bean.MineCMSData;
import com.mivaro.mobile.grouper.mine.bean.PersonInfoBean;
import com.mivaro.mobile.grouper.mine.bean.ReportDataBean;
import com.mivaro.mobile.grouper.mine.task.MineCMSTask;
import com.mivaro.mobile.grouper.mine.task.MineMergeTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.base.widget.SuningFragment;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Function :  首页 我的
 **/
public class HomeFragmentMine extends SuningFragment implements View.OnClickListener {
    /**
     * Passed to each PatchProxy.proxy call below; when a call reports isSupported, the method
     * returns at once, or returns the patch's result, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView set; //设置
    private ImageView call;//电话
    private ImageLoader imageLoader;
    private ImageView headImg;//头像
    private TextView tvNick;//nick
    private TextView tvMemberId; //member
    private TextView yeserdayEarn; //昨天收益
    private TextView left; //帐户余额
    private TextView storeName; //店家名字
    private TextView belone; //归属
    /**
     * Root view from onCreateView; every findViewById in initView goes through it, and initView
     * does nothing while it is null.
     */
    private View mContentView;
    private ImageView fans; //粉丝
    private ImageView earn; //收益
    private ImageView order; //订单
    private ImageView ivExamine; //考核
    private ImageView complain; //投诉
    private ImageView suggest; // 意见反馈
    private ImageView online; // 在线学堂
    private ImageView question;//常见问题
    private SuningActivity mActivity;
    //GMV
    private ProgressBar progesss;//进度
    /**
     * Looked up with R.id.tv_progress_value, the same id as currentGMV, so both fields point at
     * one TextView: the text bindCurrentGMVData writes is the label setPos moves.
     */
    private TextView progesssValue; //进度value
    private TextView currentGMV;
    private TextView baseGMV;
    private TextView needGMV;
    private RadiusImageView storeIcon; //商铺图标

    //小组交易报表
    private TextView orderCount; //订单数
    private TextView todayEarn;//今日收益
    private TextView expectEarn; //预计收益
    private TextView thisSettle; //本月结算预付金收益
    private TextView lastSettle; //上月结算
    /**
     * headUrl and nick are set by bindPersonData and put into the account-settings bundle in
     * onClick; they are null until the merged result arrives.
     */
    private String headUrl; //头像
    private String nick; //nick
    private TextView tvFans;
    private TextView tvEarn;
    private TextView tvOrder;
    private TextView tvExamine;
    private TextView tvSuggest;
    private TextView tvQuestion;
    private TextView tvComplain;
    private TextView tvOnline;
    private LinearLayout llFans,llEarn,llOrder,llExamine,llComplain,llSuggest,llOnline,llQuestion,llEarnClick;
    private final String FANS = "粉丝";
    private final String ORDER = "订单";
    private final String EARN = "收益";
    private final String EXAMINE = "考核";
    private final String COMPLAIN = "代客投诉";
    private final String SUGGEST = "意见反馈";
    private final String INVITE = "邀请好友";
    private final String QUESTION = "常见问题";
    /**
     * Full logo image URL (libUrl plus picUrl), set only by the last branch of bindCMSData and
     * passed to account settings under the key "logo".
     */
    private String logo ;
    private final String LOGO ="logo";

    // CMS入口点击，按tag中的链接跳转
    final View.OnClickListener cmsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4435, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // A row whose CMS item had no link URL carries a null or empty tag, and
            // TextUtils.isEmpty treats both as empty, so the click does nothing.
            if (TextUtils.isEmpty((String) v.getTag())) {
                return;
            }
            PageRouterUtils.homeBtnForward((String) v.getTag());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4419, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchResult.isSupported) {
            return (View) patchResult.result;
        }
        // attachToRoot is false because the fragment host adds the returned view itself.
        mContentView = inflater.inflate(R.layout.fragment_home_mine, container, false);
        setHeaderBackVisible(false);
        setHeaderTitle(R.string.mine_title);
        // imageLoader is created here, not in initView; the binders that load images depend on
        // onCreateView having run before any network result arrives.
        imageLoader = new ImageLoader(getSuningActivity());
        initView();
        return mContentView;
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(mContentView == null){
            return;
        }
        mActivity = getSuningActivity();
        progesss = (ProgressBar) mContentView.findViewById(R.id.progesss);
        progesssValue = (TextView) mContentView.findViewById(R.id.tv_progress_value);
        storeIcon = (RadiusImageView) mContentView.findViewById(R.id.ri_icon);
        set = (ImageView) mContentView.findViewById(R.id.iv_set);
        // Only iv_set, iv_call and ll_money_click get this fragment as their listener here; the
        // CMS entry rows receive cmsListener later, in bindCMSData.
        set.setOnClickListener(this);
        call = (ImageView) mContentView.findViewById(R.id.iv_call);
        call.setOnClickListener(this);
        belone = (TextView) mContentView.findViewById(R.id.tv_belone);
        headImg = (ImageView) mContentView.findViewById(R.id.riv_head);
        tvNick = (TextView) mContentView.findViewById(R.id.tv_nick);
        tvMemberId = (TextView) mContentView.findViewById(R.id.tv_memberid);
        fans = (ImageView) mContentView.findViewById(R.id.iv_fans);
        earn = (ImageView) mContentView.findViewById(R.id.iv_earn);
        order = (ImageView) mContentView.findViewById(R.id.iv_order);
        ivExamine = (ImageView) mContentView.findViewById(R.id.iv_examine);
        complain = (ImageView) mContentView.findViewById(R.id.iv_complain);
        question = (ImageView) mContentView.findViewById(R.id.iv_question);
        suggest = (ImageView) mContentView.findViewById(R.id.iv_suggest);
        online = (ImageView) mContentView.findViewById(R.id.iv_online);
        storeName = (TextView) mContentView.findViewById(R.id.tv_store_name);
        yeserdayEarn = (TextView) mContentView.findViewById(R.id.tv_yesterday_get);
        left = (TextView) mContentView.findViewById(R.id.tv_left);
        //gmv
        currentGMV = (TextView) mContentView.findViewById(R.id.tv_progress_value);
        baseGMV = (TextView) mContentView.findViewById(R.id.tv_total);
        needGMV = (TextView) mContentView.findViewById(R.id.tv_need);
        //小组交易
        orderCount = (TextView) mContentView.findViewById(R.id.tv_order_count);
        todayEarn = (TextView) mContentView.findViewById(R.id.tv_today_earn);
        expectEarn = (TextView) mContentView.findViewById(R.id.tv_expect);
        thisSettle = (TextView) mContentView.findViewById(R.id.tv_this_settle);
        lastSettle = (TextView) mContentView.findViewById(R.id.tv_last_settle);

        llSuggest = (LinearLayout)mContentView.findViewById(R.id.ll_suggest);
        llComplain = (LinearLayout)mContentView.findViewById(R.id.ll_complaint);
        llFans = (LinearLayout)mContentView.findViewById(R.id.ll_fans);
        llOrder = (LinearLayout)mContentView.findViewById(R.id.ll_order);
        llEarn = (LinearLayout)mContentView.findViewById(R.id.ll_earn);
        llQuestion = (LinearLayout)mContentView.findViewById(R.id.ll_question);
        llOnline = (LinearLayout)mContentView.findViewById(R.id.ll_online);
        llExamine = (LinearLayout)mContentView.findViewById(R.id.ll_examine);
        llEarnClick = (LinearLayout)mContentView.findViewById(R.id.ll_money_click);
        llEarnClick.setOnClickListener(this);

        tvFans = (TextView)mContentView.findViewById(R.id.tv_fans);
        tvEarn = (TextView)mContentView.findViewById(R.id.tv_earn);
        tvOrder = (TextView)mContentView.findViewById(R.id.tv_order);
        tvExamine = (TextView)mContentView.findViewById(R.id.tv_examine);
        tvComplain = (TextView)mContentView.findViewById(R.id.tv_complaint);
        tvQuestion = (TextView)mContentView.findViewById(R.id.tv_question);
        tvSuggest= (TextView)mContentView.findViewById(R.id.tv_suggest);
        tvOnline = (TextView)mContentView.findViewById(R.id.tv_online);
    }

    @Override
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onShow();
        // initData runs on every call, so each show of the tab sends the merged request again and
        // rebinds all blocks.
        initData();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Page statistics are set before the user-service check, so they are recorded even when no
        // request is sent.
        getPageStatisticsData().setPageName(getResources().getString(R.string.mine_statistic_title));
        getPageStatisticsData().setLayer1("20007");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.mine_statistic_title));
        // With no user service, no request is sent and the views keep whatever they showed before.
        if (getUserService() == null) {
            return;
        }
        SuningSP.getInstance().getPreferencesObj("mineBannerBean");
        sendMineTask();
    }

    /**
     * 我的接口
     */
    private void sendMineTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MineMergeTask task = new MineMergeTask();
        // Id 1 routes the result to the merged-data branch of onNetResult.
        task.setId(1);
        executeNetTask(task);
    }

    // 按进度百分比设置进度文本的左边距
    public void setPos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int maxWidth = progesss.getWidth();
        android.view.ViewGroup.MarginLayoutParams layout = (android.view.ViewGroup.MarginLayoutParams) progesssValue
                .getLayoutParams();
        int pos = progesss.getProgress();
        progesssValue.getWidth();
        // Multiplying before dividing keeps integer precision: a bar 600 px wide at progress 40
        // gives 600*40/100 = 240, so the label's left margin becomes 240 px.
        pos = maxWidth * pos / 100;// 父控件长度 乘以 文本的百分比位置
        layout.leftMargin = pos;
        progesssValue.setLayoutParams(layout);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4425, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_set:
                // nick, headUrl and logo can still be null here if the merged or CMS result has
                // not been bound yet.
                Bundle bundle = new Bundle();
                bundle.putString("nickname",nick);
                bundle.putString("headurl",headUrl);
                bundle.putString("logo",logo);
                new IntentRouter(mActivity).openAccountSet(bundle);
                break;
            case R.id.ll_money_click:
                new IntentRouter(mActivity).openWebView(EnvironmentUrls.incomeFundUrl);
                break;
            case R.id.ll_examine:
                new IntentRouter(mActivity).openExamine();
                break;
            case R.id.ll_complaint:
                Intent intent = new Intent();
                intent.setClass(mActivity, ValetComplaintOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_suggest:
                String url = "https://m.shop.example/channel/zsq.html";
                new IntentRouter(mActivity).openWebView(url);
                break;
            case R.id.iv_call:
                // number is the store phone stored by bindPersonData; while it is null or empty,
                // the icon shows no dialog.
                if (TextUtils.isEmpty(number)) {
                    return;
                }
                // Dialog with no title and the phone number as its message; the cancel button has
                // no listener, and the call button runs the listener below.
                displayDialog(null, number,
                        getString(R.string.app_dialog_cancel), null,
                        getString(R.string.call), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4434, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                String no = HomeFragmentMine.this.number;
                                no="tel:"+no;
                                // ACTION_CALL places the call directly instead of opening the
                                // dialer, and Android requires the CALL_PHONE permission for it.
                                Intent intent = new Intent("android.intent.action.CALL", Uri.parse(no));
                                startActivity(intent);
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 4426, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        switch (task.getId()) {
            case 1: //我的聚合接口
                // Order matters: the four blocks are bound before sendCmsRequest, so the CMS
                // request is only chained after a successful merged result. Each binder returns
                // early when its own sub-bean is null.
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof MineBean))
                        return;
                    MineBean mineBean = (MineBean) result.getData();
                    if (mineBean == null) return;
                    bindPersonData(mineBean.getPersonInfo());
                    bindBofInfoData(mineBean.getBofInfo());
                    bindCurrentGMVData(mineBean.getCurrentGMV());
                    bindReportData(mineBean.getReportData());
                    sendCmsRequest();
                }
                break;
            case 2: //CMS接口
                // The CMS list is bound only on success; a failed CMS call leaves the entry rows
                // with their earlier images, labels and listeners.
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof MineCMSBean))
                        return;
                    MineCMSBean bean = (MineCMSBean) result.getData();
                    if (bean == null) return;
                    bindCMSData(bean.getFloorList());
                }
                break;
        }
    }

    /**
     * Maps list positions to fixed rows: 0 fans, 1 earn, 2 order, 3 examine, and 4 to 7 complaint,
     * question, suggest and online only when the item's type is "wode_gongju". Each image URL is
     * libUrl plus picUrl, with a local mipmap given as the default image.
     */
    private void bindCMSData(ArrayList<MineCMSData> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4427, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            MineCMSData cmsData = list.get(i);
            // A null item is skipped but still uses up its index: if item 1 is null, the earn row
            // stays unwired, and item 2 still goes to the order row.
            if(cmsData == null){
                continue;
            }
            if (i == 0) {
                imageLoader.loadImage(EnvironmentUrls.libUrl + cmsData.getPicUrl(), fans, R.mipmap.fans);
                llFans.setOnClickListener(cmsListener);
                tvFans.setText(cmsData.getElementName());
                // The fans row ignores the CMS link and always routes to cuxiaoUrl plus
                // "myfans.html".
                llFans.setTag(EnvironmentUrls.cuxiaoUrl + "myfans.html");
            } else if (i == 1) {
                imageLoader.loadImage(EnvironmentUrls.libUrl + cmsData.getPicUrl(), earn, R.mipmap.earn);
                llEarn.setOnClickListener(cmsListener);
                tvEarn.setText(cmsData.getElementName());
                // The earn row also ignores the CMS link and uses incomeFundUrl, the same page as
                // ll_money_click.
                llEarn.setTag(EnvironmentUrls.incomeFundUrl); // 收益
            } else if (i == 2) {
                imageLoader.loadImage(EnvironmentUrls.libUrl + cmsData.getPicUrl(), order, R.mipmap.order);
                llOrder.setOnClickListener(cmsListener);
                tvOrder.setText(cmsData.getElementName());
                llOrder.setTag(cmsData.getLinkUrl());
            } else if (i == 3) {
                imageLoader.loadImage(EnvironmentUrls.libUrl + cmsData.getPicUrl(), ivExamine, R.mipmap.examine);
                llExamine.setOnClickListener(cmsListener);
                llExamine.setTag(cmsData.getLinkUrl());
                tvExamine.setText(cmsData.getElementName());
            } else if (i == 4 && cmsData.getType().equals("wode_gongju")) {//代客投诉：wode_gongju
                imageLoader.loadImage(EnvironmentUrls.libUrl + cmsData.getPicUrl(), complain, R.mipmap.complaine);
                llComplain.setOnClickListener(cmsListener);
                llComplain.setTag(cmsData.getLinkUrl());
                tvComplain.setText(cmsData.getElementName());
            } else if (i == 5 && cmsData.getType().equals("wode_gongju")) { //常见问题：wode_gongju
                imageLoader.loadImage(EnvironmentUrls.libUrl + cmsData.getPicUrl(), question, R.mipmap.questions);
                llQuestion.setOnClickListener(cmsListener);
                llQuestion.setTag(cmsData.getLinkUrl());
                tvQuestion.setText(cmsData.getElementName());
            } else if (i == 6 && cmsData.getType().equals("wode_gongju")) { //意见反馈：wode_gongju
                imageLoader.loadImage(EnvironmentUrls.libUrl + cmsData.getPicUrl(), suggest, R.mipmap.suggest);
                llSuggest.setOnClickListener(cmsListener);
                llSuggest.setTag(cmsData.getLinkUrl());
                tvSuggest.setText(cmsData.getElementName());
            } else if (i == 7&& cmsData.getType().equals("wode_gongju")) { // 在线学堂：wode_gongju
                imageLoader.loadImage(EnvironmentUrls.libUrl + cmsData.getPicUrl(), online, R.mipmap.invite);
                llOnline.setOnClickListener(cmsListener);
                llOnline.setTag(cmsData.getLinkUrl());
                tvOnline.setText(cmsData.getElementName());
            } else if (LOGO.equals(cmsData.getElementName())) {
                logo = EnvironmentUrls.libUrl+ cmsData.getPicUrl();
            }
        }
    }


    private void sendCmsRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MineCMSTask cmsTask = new MineCMSTask();
        // Id 2 routes the result to the CMS branch of onNetResult.
        cmsTask.setId(2);
        cmsTask.setLoadingType(0);
        executeNetTask(cmsTask);
    }

    /**
     * 绑定 个人资料
     */
    private void bindPersonData(PersonInfoBean personInfo) {
        if (PatchProxy.proxy(new Object[]{personInfo}, this, changeQuickRedirect, false, 4429, new Class[]{PersonInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (personInfo == null) return;
        // The head image is loaded only for a non-empty URL, but headUrl and nick below are stored
        // even when null or empty.
        if (!TextUtils.isEmpty(personInfo.getHeadPic())) {
            imageLoader.loadImage(personInfo.getHeadPic(), headImg);
        }
        nick = personInfo.getNickName();
        headUrl = personInfo.getHeadPic();
        tvNick.setText(personInfo.getNickName());
        // The member id and the store area name are inserted into format string resources rather
        // than shown alone.
        tvMemberId.setText(getString(R.string.member_id_header, personInfo.getMemberId()));
        storeName.setText(personInfo.getStoreName());
        belone.setText(getString(R.string.belong_header, personInfo.getPoiName()));
        number = personInfo.getStoreTel();
        if (!TextUtils.isEmpty(personInfo.getStoreLogo()))
            imageLoader.loadImage(personInfo.getStoreLogo(), storeIcon);
    }

    /**
     * Store phone number read by the call dialog's listener through HomeFragmentMine.this; it is
     * set only in bindPersonData.
     */
    String number;

    /**
     * 账户资金
     */
    private void bindBofInfoData(BofInfoBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4430, new Class[]{BofInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) return;
        // Income and holding values are shown as the strings received, inserted into the money
        // format with no parsing or rounding.
        yeserdayEarn.setText(getString(R.string.common_money_header, bean.getYestodayIncome()));
        left.setText(getString(R.string.common_money_header, bean.getShareHolding()));
    }

    /**
     * 当前销售GMV
     */
    private void bindCurrentGMVData(CurrentGMVBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4431, new Class[]{CurrentGMVBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) return;
        float current = 0;
        float base = 0;
        try {
            // An empty or null value leaves that amount at 0 instead of parsing it.
            if (!TextUtils.isEmpty(bean.getBaseGMVValue()))//基础GMV
                base = Float.parseFloat(bean.getBaseGMVValue());
            if (!TextUtils.isEmpty(bean.getTeamGMVValue()))//当前GMV
                current = Float.parseFloat(bean.getTeamGMVValue());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            current = 0;
            base = 0;
        }
        // The base amount is cut to an integer for display: "5000.8" shows as 5000.
        baseGMV.setText(getString(R.string.common_money_header, String.valueOf((int)base)));
        currentGMV.setText(getString(R.string.common_money_header, getTwoDecimal(String.valueOf(current))));
        // Uses the truncated base: with base 5000.8 and current 1234.5, other = 5000 - 1234.5 =
        // 3765.5, shown as "3765.50" in the sale hint; when current reaches the base, other is
        // clamped to 0 and the sale_good_hint text is shown.
        float other = (int) base -current;
        if(other<0){
            other = 0;
        }
        if (other > 0)
            needGMV.setText(getString(R.string.sale_hint, getTwoDecimal(String.valueOf(other))));
        else
            needGMV.setText(getString(R.string.sale_good_hint));
        int progress = 0;
        // The base > 0 check avoids dividing by zero. The float base is used here: 1234.5 / 5000.8
        // * 100 = 24.68, cast to 24. Current above base gives more than 100, which ProgressBar
        // clamps to its max.
        if (base > 0)
            progress = (int) ((current / base) * 100);
        progesss.setProgress(progress);
        // Posting delays setPos until the view's queue has handled the pending layout, so the bar
        // width it reads has been measured rather than possibly 0.
        progesssValue.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4436, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                setPos();
            }
        });
    }

    /**
     * 小组交易报表
     */
    private void bindReportData(ReportDataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4432, new Class[]{ReportDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The settlement amounts are set before the today check, so they update even when today's
        // data is missing.
        if (bean == null) return;
        lastSettle.setText(getString(R.string.common_money_header, bean.getLastMonthSettlementEstimatedIncome()));
        thisSettle.setText(getString(R.string.common_money_header, bean.getThisMonthSettlementEstimatedIncome()));

        // Without today's data, the order count, today's earnings and expected earnings keep their
        // previous text.
        if (bean.getToday() == null) return;
        orderCount.setText(getString(R.string.order_count, bean.getToday().getPaymentNumber()));
        todayEarn.setText(getString(R.string.common_money_header, bean.getToday().getGmv()));
        expectEarn.setText(getString(R.string.common_money_header, bean.getToday().getTransactionIncome()));
    }


    /**
     * Formats with the pattern "0.00", so "3.14159" becomes "3.14" and "7" becomes "7.00"; null or
     * empty input returns "". The input must parse as a float, or Float.parseFloat throws
     * NumberFormatException. DecimalFormat uses the default locale's symbols, so the decimal
     * separator can be a comma.
     */
    public static String getTwoDecimal(String value) {  //保留2位小数
        // Static method: the patch call passes a null target and true for the static flag.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 4433, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (TextUtils.isEmpty(value)) return "";
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(Float.parseFloat(value));
    }

}
