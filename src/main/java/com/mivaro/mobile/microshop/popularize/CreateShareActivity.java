/*
 * Builds the page where a promoter edits the share text for one commodity, picks share images and
 * shares either a normal post or a small-program card. onCreate wires the views, reads the
 * commodity from the launching Intent into public fields and productDetail, then sends two network
 * tasks: commission rate (id 8584) and share link (id 8585). onNetResult routes each reply: the
 * commission goes to showCommission, and the link goes to bindShareLink, which picks the tab,
 * builds shareInfos and sets up the image grid adapter. The activity also acts as the
 * ShareDataSource for ProductShareCreator, answering from shareLinkBean, shareInfos, picAdapter
 * and isSmallProgramMode.
 */
package com.mivaro.mobile.microshop.popularize;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.dialog.CustomDialog2;
import com.mivaro.mobile.microshop.custom.picbrowser.ImageEntry;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuItem2;
import com.mivaro.mobile.microshop.image.ImageResourceGetter;
import com.mivaro.mobile.microshop.popularize.adapter.ShareImageAdapter;
import com.mivaro.mobile.microshop.popularize.bean.CreateShareCommissionBean;
import com.mivaro.mobile.microshop.popularize.bean.CreateShareLinkBean;
import com.mivaro.mobile.microshop.popularize.bean.ProductDetailBean;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;
import com.mivaro.mobile.microshop.popularize.share.ProductShareCreator;
import com.mivaro.mobile.microshop.popularize.share.ShareDataSource;
import com.mivaro.mobile.microshop.popularize.share2.CustCommodityRateTask;
import com.mivaro.mobile.microshop.popularize.share2.PromotionLinkTask;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建推广
 */

public class CreateShareActivity extends SuningActivity implements View.OnClickListener, ShareDataSource {
    /**
     * Created in onCreate before initViews, because initViews can already reach getShareHelper,
     * which hands this loader to ProductShareCreator.
     */
    private ImageLoader imageLoader;
    private EditText contentEdit;
    /**
     * Shows how many pictures the adapter has selected; rewritten by bindShareLink and by
     * onActivityResult after the picker returns.
     */
    TextView checkedPicNumText;
    private TextView rateText;
    private RelativeLayout picContainer;
    private GridView imageGrid;
    private TextView clipboardPromotionText;
    private TextView clipContentText;
    private CustomDialog2.Builder clipDialog;
    /**
     * Built in readIntentExtras from the Intent extras. buildShareInfos, getShareText and
     * ProductShareCreator.setProductInfo read it, so it must exist before the share-link reply is
     * handled.
     */
    ProductDetailBean productDetail;
    /**
     * Created lazily; always reach it through getShareHelper so that only one creator exists per
     * page.
     */
    private ProductShareCreator shareHelper;
    /**
     * Switch key for the small-program tab, read with default "0". initPageData hides the tabs
     * when the value is "0", and bindShareLink only allows small-program mode when it is "1".
     */
    private static final String EBUY_SP_SWITCH = "eBuySpSwitch";
    /**
     * Switch key read only in small-program mode. The weixin group and save-image buttons appear
     * only when this is "1" and spQrCode is non-empty.
     */
    private static final String EBUY_SP_QR_SWITCH = "eBuySpQRSwitch";


    /**
     * Passed as the single button listener of the share-rule dialog opened from onClick.
     */
    final View.OnClickListener ruleDialogListener = new CreateShareClickListener(this);
    final View.OnClickListener dialogCancelListener = new EmptyShareClickListener(this);
    /**
     * These public fields come straight from Intent extras in readIntentExtras and stay null when
     * an extra is absent.
     */
    public String commodityCode;
    public String supplierCode;
    public String commodityName;
    public String commodityPrice;
    public String couponPrice;
    public String couponSpecialPrice;
    public String isOwnCommodity;
    public String imgVersion;
    /**
     * Unlike the public fields, these three default to "" when the extra is missing, and are sent
     * as-is to PromotionLinkTask. commodityTypeCode reads the same "commodityType" extra that
     * feeds productDetail.
     */
    private String activityType;
    private String activityId;
    private String commodityTypeCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If PatchProxy reports the call as supported through changeQuickRedirect, the redirected
        // result replaces the body and the method returns early. Most methods below open with this
        // same guard, each with its own number.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10482, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_share, true);
        setHeaderBackActionImageResource(R.mipmap.icon_back);
        // Must be set before initViews: initPageData can call switchShareTab, and that creates the
        // share helper with this loader.
        imageLoader = new ImageLoader(this);
        /* 初始化UI */
        initViews();
    }

    @Override
    public List<MenuEntry> getSatelliteMenuActorList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10483, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<MenuEntry> result = new ArrayList<>();
        MenuEntry home = getHomeMenu();
        result.add(home);
        return result;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // selectedPosition is static, so it is shared by every adapter instance; resetting it here
        // stops a selection left by an earlier page from carrying over.
        ShareImageAdapter.selectedPosition = 0;
        // Returned by getShareLayout as the layout the share helper works on.
        mainScrollLayout = (RelativeLayout) findViewById(R.id.sv_main);
        rateText = (TextView) findViewById(R.id.tv_activity_create_share_rate);
        TextView shareRuleText = (TextView) findViewById(R.id.tv_activity_share_rule);
        setHeaderTitle(getResources().getString(R.string.commodity_create_share_title));
        picContainer = (RelativeLayout) findViewById(R.id.ll_activity_share_pic_container);
        imageGrid = (GridView) findViewById(R.id.gv_images);
        contentEdit = (EditText) findViewById(R.id.edt_content);
        clipboardPromotionText = (TextView) findViewById(R.id.tv_clipboard_promotion);
        checkedPicNumText = (TextView) findViewById(R.id.txt_already_check_pic_num);
        RelativeLayout shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
        // The six share buttons are looked up inside the share bar. Only their visibility is
        // managed in this class, by updateShareButtons.
        weixinGroupShare = (TextView) shareLayout.findViewById(R.id.tv_activity_share_weixin_group);
        weixinShare = (TextView) shareLayout.findViewById(R.id.tv_activity_share_weixin);
        weiboShare = (TextView) shareLayout.findViewById(R.id.tv_activity_share_weibo);
        qqShare = (TextView) shareLayout.findViewById(R.id.tv_activity_share_qq);
        qqZoneShare = (TextView) shareLayout.findViewById(R.id.tv_activity_share_qqzone);
        saveImage = (TextView) shareLayout.findViewById(R.id.tv_activity_save_img);
        tabLayout= (LinearLayout) findViewById(R.id.rl_tab_layout);
        smallProgramShareLayout= (LinearLayout) findViewById(R.id.small_program_share_layout);
        smallProgramTab= (LinearLayout) findViewById(R.id.ll_small_program_tab);
        smallProgramShareText= (TextView) findViewById(R.id.tv_small_program_share);
        smallProgramLine= (TextView) findViewById(R.id.small_program_line);
        smallProgramTitle= (TextView) findViewById(R.id.tv_small_program_title);
        commodityImage= (ImageView) findViewById(R.id.iv_commodity_img);
        commonShareLayout= (LinearLayout) findViewById(R.id.rv_common_share_layout);
        commonShareTab= (LinearLayout) findViewById(R.id.ll_common_share_tab);
        commonShareText= (TextView) findViewById(R.id.tv_common_share);
        commonLine= (TextView) findViewById(R.id.common_line);
        loadImageView= (ImageView) findViewById(R.id.iv_load_img);
        wxQrImage= (ImageView) findViewById(R.id.iv_load_wx_qr);
        smallProgramImage= (ImageView) findViewById(R.id.iv_small_program_img);
        smallProgramName= (TextView) findViewById(R.id.tv_small_program_name);
        // The rule text and rl_create_share1 both lead to the same rule dialog in onClick.
        shareRuleText.setOnClickListener(this);
        findViewById(R.id.rl_create_share1).setOnClickListener(this);
        clipboardPromotionText.setOnClickListener(this);

        smallProgramTab.setOnClickListener(this);
        commonShareTab.setOnClickListener(this);
        // Runs last because it touches tabLayout and the share buttons found above.
        initPageData();
    }

    /**
     * Single place that changes the share mode. It flips the two layouts, the tab text colours and
     * the underlines, then tells the share helper the poster mode and share key before refreshing
     * button visibility. It is called from initPageData, bindShareLink, tab clicks and a failed
     * link request.
     */
    private void switchShareTab(boolean isSmallProgram) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSmallProgram ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10485, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.isSmallProgramMode = isSmallProgram;
        if(isSmallProgramMode){
            smallProgramShareLayout.setVisibility(View.VISIBLE);
            smallProgramShareText.setTextColor(getResources().getColor(com.mivaro.mobile.yunxin.R.color.color_333333));
            smallProgramLine.setVisibility(View.VISIBLE);

            commonShareLayout.setVisibility(View.GONE);
            commonShareText.setTextColor(getResources().getColor(R.color.color_818181));
            commonLine.setVisibility(View.INVISIBLE);
        }else{
            commonShareLayout.setVisibility(View.VISIBLE);
            commonShareText.setTextColor(getResources().getColor(com.mivaro.mobile.yunxin.R.color.color_333333));
            commonLine.setVisibility(View.VISIBLE);

            smallProgramShareLayout.setVisibility(View.GONE);
            smallProgramShareText.setTextColor(getResources().getColor(R.color.color_818181));
            smallProgramLine.setVisibility(View.INVISIBLE);
        }
        getShareHelper().setPosterMode(isSmallProgram);
        // shareLinkBean is still null when initPageData forces normal mode; the key is applied
        // later, when bindShareLink calls this again.
        if(null != shareLinkBean){
            getShareHelper().setShareKey(shareLinkBean.getSpType());
        }
        updateShareButtons(isSmallProgram);
    }



    /**
     * In small-program mode the weixin button is always shown. Weixin group and save-image both
     * need a non-empty spQrCode and the QR switch equal to "1"; for example, switch "1" with
     * spQrCode "" hides both. Normal mode shows group, weixin, qq and qq-zone. The weibo button is
     * hidden in both modes.
     */
    private void updateShareButtons(boolean isSmallProgram) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSmallProgram ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10486, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isSmallProgram) {
            String switchSp = SwitchManager.getInstance(this).getSwitchValue(EBUY_SP_QR_SWITCH, "0");
            if(TextUtils.isEmpty(spQrCode)|| !TextUtils.equals(switchSp,"1")){
                weixinGroupShare.setVisibility(View.GONE);//分享到微信群
                saveImage.setVisibility(View.GONE);//保存图片到本地
            }else{
                weixinGroupShare.setVisibility(View.VISIBLE);
                saveImage.setVisibility(View.VISIBLE);
            }

            weixinShare.setVisibility(View.VISIBLE);//分享到微信
            weiboShare.setVisibility(View.GONE);//分享到微博
            qqShare.setVisibility(View.GONE);//分享到QQ
            qqZoneShare.setVisibility(View.GONE);//分享到QQ空间
        } else {
            weixinGroupShare.setVisibility(View.VISIBLE);
            weixinShare.setVisibility(View.VISIBLE);
            weiboShare.setVisibility(View.GONE);
            qqShare.setVisibility(View.VISIBLE);
            qqZoneShare.setVisibility(View.VISIBLE);
            saveImage.setVisibility(View.GONE);
        }
    }


    /**
     * Lazy creation under the activity's lock, so at most one ProductShareCreator is built.
     */
    private synchronized ProductShareCreator getShareHelper() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10487, new Class[0], ProductShareCreator.class);
        if (proxyResult.isSupported) {
            return (ProductShareCreator) proxyResult.result;
        }
        if (shareHelper == null) {
            shareHelper = new ProductShareCreator(this, imageLoader);
        }
        return shareHelper;
    }

    private void initPageData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        /** 获取小程序开关状态 */
        String switchSp = SwitchManager.getInstance(this).getSwitchValue(EBUY_SP_SWITCH, "0");
        // Only the value "0" hides the tabs here, before any reply arrives. Any other value leaves
        // them visible until bindShareLink or a failed link request decides.
        if(TextUtils.equals(switchSp,"0")){
            tabLayout.setVisibility(View.GONE);
            switchShareTab(false);
        }
        /** 初始化intent传值 */
        readIntentExtras();
        /** 初始化佣金 */
        requestCommissionInfo();
        /** 获取分享链接 */
        requestShareLink();
        // The order matters: readIntentExtras fills the codes and prices that both requests and
        // the text below read, and the statistics layers below also use commodityCode and
        // supplierCode.
        setShareContent();
        getPageStatisticsData().setPageName(getResources().getString(R.string.commodity_create_share));
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.commodity_create_share));
        getPageStatisticsData().setLayer5(commodityCode);
        getPageStatisticsData().setLayer7(supplierCode);
    }

    /**
     * 设置分享下面的宝贝详情
     */
    private void setShareContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds one line each for the name, the price and, when there is a coupon, the coupon
        // price, and ends with a newline. For example, name "Tea", price "9.9" and couponPrice "0"
        // give "Tea\n" + formatted price + "\n".
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(commodityName)) {
            buffer.append(commodityName);
        }
        if (!TextUtils.isEmpty(commodityPrice)) {
            buffer.append("\n");
            buffer.append(String.format(getResources().getString(R.string.commodity_create_content_price), commodityPrice));
        }
        // The coupon line needs couponPrice to parse to a non-zero value and a non-empty
        // couponSpecialPrice; getShareText applies the same test when it chooses which price to
        // show.
        if (0 != CommonUtil.parseFloatOrZero(couponPrice) && !TextUtils.isEmpty(couponSpecialPrice)) {
            buffer.append("\n");
            buffer.append(String.format(getResources().getString(R.string.commodity_create_content_s_price), couponSpecialPrice));
        }
        buffer.append("\n");
        contentEdit.setText(buffer);
        // The watcher is attached after setText, so filling the text here neither logs the typing
        // event nor goes through the length trimming.
        contentEdit.addTextChangedListener(new ContentLengthWatcher());
    }

    private void requestCommissionInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CustCommodityRateTask rateTask = new CustCommodityRateTask();
        // Id 8584 is the key onNetResult uses to send this reply to showCommission.
        rateTask.setId(8584);
        rateTask.setParams(getUserService().getCustNum(), commodityCode, supplierCode, commodityPrice, couponSpecialPrice);
        executeNetTask(rateTask);
    }

    /** 获取分享链接 */
    private void requestShareLink() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PromotionLinkTask task = new PromotionLinkTask();
        // Id 8585 routes the reply in onNetResult to the share-link branch.
        task.setId(8585);
        task.setParams(getUserService().getCustNum(), commodityCode, supplierCode, activityId, activityType, commodityTypeCode);
        executeNetTask(task);
    }

    /**
     * Builds at most four share images, with the first one pre-checked. Each item carries the
     * share URL and the baoyou flag. A non-positive or unparsable imgCount gives an empty list,
     * even when picList has entries.
     */
    private ArrayList<ShareInfoBean> buildShareInfos(CreateShareLinkBean bean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 10492, new Class[]{CreateShareLinkBean.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        int count = CommonUtil.parseIntOrZero(bean.getImgCount());
        ArrayList<ShareInfoBean> result = new ArrayList<>();
        if (count <= 0) {
            return result;
        }

        /** 传入了图片列表时优先使用，最多取4张 */
        if (picList != null && !picList.isEmpty()) {
            for (int i = 0; i < picList.size(); i++) {
                // Stops after indexes 0 to 3, which caps the list at four items.
                if (i == 4) {
                    break;
                }
                ShareInfoBean item = new ShareInfoBean();
                if (i == 0) {
                    item.setChecked(true);
                }
                // resizeImageUrl returns "" when the URL has no w/h size segment. The fallback
                // then builds the commodity's own image URL, numbering from 1, so list index i
                // maps to image i + 1.
                String shareImageUrl = resizeImageUrl(picList.get(i), 600);
                if (!TextUtils.isEmpty(shareImageUrl)) {
                    item.setImageUrl(shareImageUrl);
                } else {
                    item.setImageUrl(ImageUrlBuilder.buildImgMoreURI(productDetail.getCommodityCode(), productDetail.getSupplierCode(), i + 1, 600, productDetail.getImgVersion()));
                }
                item.linkUrl = bean.getShareUrl();
                item.setBaoyou(bean.getBaoyou());
                result.add(item);
            }
        } else {
            // Without picList, images come from the commodity code. For example, imgCount "7" is
            // capped to 4 and produces image numbers 1 to 4 at size 600.
            if (count > 4) {
                count = 4;
            }
            for (int i = 1; i <= count; i++) {
                ShareInfoBean item = new ShareInfoBean();
                if (1 == i) {
                    item.setChecked(true);
                }
                String shareImageUrl = ImageUrlBuilder.buildImgMoreURI(productDetail.getCommodityCode(), productDetail.getSupplierCode(), i, 600, productDetail.getImgVersion());
                item.setImageUrl(shareImageUrl);
                item.linkUrl = bean.getShareUrl();
                item.setBaoyou(bean.getBaoyou());
                result.add(item);
            }
        }

        return result;
    }

    private void bindShareLink(CreateShareLinkBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 10493, new Class[]{CreateShareLinkBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored first, because switchShareTab, getShareInfo and getShareText all read
        // shareLinkBean.
        shareLinkBean = bean;
        /** 控制显示普通分享还是分享小程序 */
        String result = SwitchManager.getInstance(this).getSwitchValue(EBUY_SP_SWITCH, "0");
        // Small-program mode needs both the switch and the server's isSupportBySp to be "1". Any
        // other combination hides the tab bar and falls back to normal sharing.
        if(TextUtils.equals(result, "1")){
            if(!TextUtils.isEmpty(shareLinkBean.getIsSupportBySp())&& TextUtils.equals(shareLinkBean.getIsSupportBySp(), "1")){
                switchShareTab(true);
            }
            else{
                tabLayout.setVisibility(View.GONE);
                switchShareTab(false);
            }
        }else{//没开启小程序。直接显示普通分享
            tabLayout.setVisibility(View.GONE);
            switchShareTab(false);
        }
        getShareHelper().bindView(this);

        // shareInfos must be built before bindSmallProgramInfo and the adapter, since both read
        // it.
        shareInfos = buildShareInfos(bean);
        /** 处理小程序分享 */
        bindSmallProgramInfo(bean);
        picAdapter = new ShareImageAdapter(this, imageLoader, shareInfos);
        // Caps how many grid images can be selected at four, the same limit buildShareInfos uses.
        picAdapter.setMaxSelect(4);
        picAdapter.setUrlCallback(new ImageUrlCollector(this));
        picAdapter.setItemListener(new ShareImageClickListener(this));
        imageGrid.setAdapter(picAdapter);

        String alreadyCheckedPicNum = MessageFormat.format(getResources().getString(R.string.already_check_pic), picAdapter.getSelectedBeans().size());
        checkedPicNumText.setText(alreadyCheckedPicNum);

        // The share helper gets the commodity and the bare share URL. The copied text is built
        // separately, in dismissDialog.
        getShareHelper().setProductInfo(CreateShareActivity.this, productDetail, bean.getShareUrl());
        // This is the only place shareInfo is set, so in small-program mode getShareInfoList
        // returns null until the first image URL is known here.
        if(isSmallProgramMode && !shareInfos.isEmpty()){
            //小程序默认使用第一张图片
            String shareImageUrl =  shareInfos.get(0).getImageUrl();
            if (!TextUtils.isEmpty(shareImageUrl)) {
                shareInfo = new ShareInfoBean();
                shareInfo.setImageUrl(shareImageUrl);
                imageLoader.loadImage(shareImageUrl, loadImageView, R.drawable.default_background_small,new CreateShareImageListener(this,shareImageUrl));
            }
            //下载二维码
            if(!TextUtils.isEmpty(spQrCode)){
                // spQrCode was stored in onNetResult just before this method was called, so the QR
                // image can load here.
                imageLoader.loadImage(spQrCode, wxQrImage, R.drawable.default_background_small, new CreateShareQrListener(this));
            }
        }
    }

    /**
     * 绑定小程序分享数据
     */
    private void bindSmallProgramInfo(CreateShareLinkBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 10494, new Class[]{CreateShareLinkBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing outside small-program mode, so the mode must already be decided, as
        // bindShareLink does before calling it.
        if(!isSmallProgramMode){
            return;
        }
        /** 根据小程序类型设置图标和名称 */
        if(TextUtils.equals("1", bean.getSpType())){//eBuy
            smallProgramImage.setImageResource(R.mipmap.icon_suning);
            smallProgramName.setText(getString(R.string.sn_ebuy));
        }else{
            smallProgramImage.setImageResource(R.mipmap.icon_pg_circle);
            smallProgramName.setText(getString(R.string.sn_pg));
        }
        // getShareText reads shareLinkBean, which bindShareLink has already assigned.
        smallProgramTitle.setText(getShareText());
        if(!shareInfos.isEmpty()){
            //加载商品图片
            Meteor.with(this).loadImage(shareInfos.get(0).getImageUrl(), commodityImage);
        }
    }

    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no Intent, every field keeps its initial value and productDetail is not built.
        if (getIntent() == null) {
            return;
        }
        commodityCode = getIntent().getStringExtra("commodityCode");
        supplierCode = getIntent().getStringExtra("supplierCode");
        commodityName = getIntent().getStringExtra("commodityName");
        couponPrice = getIntent().getStringExtra("couponPrice");
        commodityPrice = getIntent().getStringExtra("commodityPrice");
        couponSpecialPrice = getIntent().getStringExtra("couponSpecialPrice");
        imgVersion = getIntent().getStringExtra("IMG_VERSION");
        String commodityType = getIntent().getStringExtra("commodityType");
        String priceTypeCode = getIntent().getStringExtra("priceTypeCode");
        String snPrice = getIntent().getStringExtra("snPrice");
        // getStringArrayListExtra can replace the initial empty list with null; buildShareInfos
        // checks for null before using it.
        picList = getIntent().getStringArrayListExtra("picList");
        activityId = getIntent().hasExtra("activityId") ? getIntent().getStringExtra("activityId") : "";
        activityType = getIntent().hasExtra("activityType") ? getIntent().getStringExtra("activityType") : "";
        commodityTypeCode = getIntent().hasExtra("commodityType") ? getIntent().getStringExtra("commodityType") : "";
        isOwnCommodity = getIntent().getStringExtra("isOwnCommodity");
        productDetail = new ProductDetailBean();
        productDetail.setCommodityName(commodityName);
        productDetail.setSupplierCode(supplierCode);
        productDetail.setCommodityCode(commodityCode);
        productDetail.setCommodityPrice(commodityPrice);
        productDetail.setCouponPrice(couponPrice);
        productDetail.setCouponSpecialPrice(couponSpecialPrice);
        productDetail.setIsOwnCommodity(isOwnCommodity);
        productDetail.setImgVersion(imgVersion);
        // Empty commodityType and priceTypeCode become "0". For commodityType this means
        // getShareText adds no type label.
        productDetail.setCommodityType(TextUtils.isEmpty(commodityType) ? "0" : commodityType);
        productDetail.setPriceTypeCode(TextUtils.isEmpty(priceTypeCode) ? "0" : priceTypeCode);
        productDetail.setSnPrice(snPrice);
    }

    private void showCommission(CreateShareCommissionBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 10496, new Class[]{CreateShareCommissionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Assembles HTML: an img tag whose src is the numeric drawable id, which Html.fromHtml
        // passes to ImageResourceGetter, then the rate with a percent sign, then the commission
        // price in brackets.
        StringBuffer rateBuffer = new StringBuffer("<img src=")
                .append(R.mipmap.img_commodity_yuan)
                .append(">").append(" ")
                .append("<font size='22'>")
                .append(String.format(getResources().getString(R.string.act_activity_create_share_rate), bean.getMyCommissionRate()))
                .append(getResources().getString(R.string.commodity_percent))
                .append("</font>")
                .append("<font size='30'>")
                .append(getResources().getString(R.string.commodity_bracket_left))
                .append(String.format(getResources().getString(R.string.commodity_create_commssition_no_yuan), CommonUtil.getPriceSpan(this,bean.getMyCommissionPrice(), 1.0f, 0.7f)))
                .append("</font>")
                .append(getResources().getString(R.string.commodity_bracket_right));
        Spanned span = Html.fromHtml(rateBuffer.toString(), new ImageResourceGetter(this), null);
        rateText.setText(span);
    }

    /**
     * Filled from the link reply before bindShareLink runs. An empty value hides the QR-dependent
     * buttons and skips the QR download.
     */
    String spQrCode;
    /**
     * Null until bindShareLink runs; isReady checks for null, while getQrPath and getShareInfo
     * call it directly.
     */
    ArrayList<ShareInfoBean> shareInfos;
    CreateShareLinkBean shareLinkBean;
    ShareImageAdapter picAdapter;
    private static final int REQUEST_CODE_CHECK_IMGS = 101;
    private static final String INTENT_EXTRA_CHECKED_IMG = "intent_extra_checked_img";
    /**
     * Character limit enforced by ContentLengthWatcher on the edit text.
     */
    private int maxContentLength = 200;
    /**
     * isReady in normal mode compares this list's size against shareInfos.
     */
    List<String> checkedImages = new ArrayList<>();

    private void showClipDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows shareContent, so dismissDialog must have run first to compose it; onClick calls
        // the two in that order.
        clipDialog = new CustomDialog2.Builder();
        View view = LayoutInflater.from(this).inflate(R.layout.view_clip_dialog_content, null);
        clipContentText = (TextView) view.findViewById(com.mivaro.mobile.yunxin.R.id.tv_content);
        clipContentText.setText(shareContent);

        clipDialog.setTitle(getResources().getString(R.string.activity_share_content_has_copy));
        clipDialog.setCustomView(view);
        clipDialog.setCloseVisibility(View.VISIBLE);
        clipDialog.setRightButton(getResources().getString(R.string.activity_share_to_wx_paste), new ShareWeiXinClickListener(this));
        clipDialog.setCloseListener(new ShareStatClickListener(this));
        clipDialog.build();
        clipDialog.show2(getFragmentManager());
    }

    /**
     * Lets getShareInfo keep answering with the last current bean when the adapter has none or
     * does not exist yet.
     */
    private ShareInfoBean lastShareInfo;

    @Override
    public ShareInfoBean getShareInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10498, new Class[0], ShareInfoBean.class);
        if (proxyResult.isSupported) {
            return (ShareInfoBean) proxyResult.result;
        }
        // Small-program mode returns a new bean that only carries the baoyou flag, and only when
        // shareInfos has entries.
        if(isSmallProgramMode){
            ShareInfoBean shareInfo = new ShareInfoBean();
            if(!shareInfos.isEmpty()){
                shareInfo.setBaoyou(shareLinkBean.getBaoyou());//包邮
            }
            return shareInfo;
        }
        if (picAdapter == null) {
            return lastShareInfo;
        }
        if (picAdapter.getCurrentBean() == null) {
            return lastShareInfo;
        }
        // The adapter's bean is stamped with the share URL on each call and cached for later
        // fallbacks.
        lastShareInfo = picAdapter.getCurrentBean();
        lastShareInfo.linkUrl = shareLinkBean.getShareUrl();
        return lastShareInfo;
    }

    @Override
    public Object getShareData() {
        return shareLinkBean;
    }

    @Override
    public boolean isReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10499, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Small-program mode needs more than one entry in selectedShareUrls; for example, two
        // entries give true and one gives false.
        if(isSmallProgramMode){
            return  selectedShareUrls.size()> 1;
        }
        if (null == shareInfos || shareInfos.isEmpty()) {
            return false;
        }
        // Normal mode is ready once checkedImages has at least as many entries as shareInfos; for
        // example, 3 of 3 gives true and 2 of 3 gives false.
        return this.checkedImages.size() >= shareInfos.size();
    }

    @Override
    public List<ShareInfoBean> getShareInfoList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10500, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Small-program sharing uses only the single image prepared in bindShareLink, or null if
        // none was prepared.
        if(isSmallProgramMode){
            List<ShareInfoBean> shareInfoList = new ArrayList<>();
            if(null == shareInfo){
                return null;
            }
            shareInfoList.add(shareInfo);
            return shareInfoList;
        }
        // Normal mode returns whatever the grid adapter has selected.
        return picAdapter.getSelectedBeans();
    }

    /**
     * 把编辑的内容和推广链接复制到剪贴板
     */
    @Override
    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10501, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip == null) {
            return;
        }
        // With no link yet, the clipboard is cleared to "" and shareContent keeps its earlier
        // value.
        if (shareLinkBean == null) {
            clip.setText("");
            return;
        }
        // Appends the link through a format resource after the edited text. The result is both
        // copied and kept, because getShareUrl and the copy dialog read shareContent.
        shareContent = contentEdit.getText().toString() + getResources().getString(R.string.share_editecontex, shareLinkBean.getShareUrl());
        clip.setText(shareContent);
    }

    public RelativeLayout mainScrollLayout;
    private List<String> picList = new ArrayList<>();
    String shareContent;

    @Override
    public String getShareUrl() {
        // Returns the composed text plus link from dismissDialog, not the bare link, and null
        // before the first copy.
        return shareContent;
    }

    @Override
    public RelativeLayout getShareLayout() {
        return mainScrollLayout;
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10502, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10503, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_activity_share_rule:
            case R.id.rl_create_share1:
                StatisticsTools.setClickEvent("300002001");
                String iKnow = getString(R.string.commodity_iknow);
                String cancel = getString(R.string.app_cancel);
                // The rule dialog has only one button, wired to ruleDialogListener.
                displayDialog(getResources().getString(R.string.activity_share_rule_title),
                        getString(R.string.activity_share_rule_content), null, null, iKnow, ruleDialogListener);
                break;
            case R.id.tv_clipboard_promotion: // 复制推广链接
                StatisticsTools.setClickEvent("300004006");
                // Copying before the link reply arrives shows a failure toast and closes the page.
                if (shareLinkBean == null) {
                    SuningToast.showMessage(CreateShareActivity.this, getResources().getString(R.string.activity_share_create_fial));
                    finish();
                    return;
                }
                dismissDialog();
                showClipDialog();
                break;
            case R.id.ll_small_program_tab:
                /**
                 * 切换到小程序分享
                 */
                StatisticsTools.setClickEvent("300010002");//小程序埋点
                switchShareTab(true);
                break;
            case R.id.ll_common_share_tab:
                /**
                 * 切换到普通分享
                 */
                StatisticsTools.setClickEvent("300010001");//普通分享埋点
                switchShareTab(false);
                break;
            default:
                break;
        }

    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10504, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // super runs first, and the null check comes after it, so the base class always sees the
        // result.
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        switch (task.getId()) {
            case 8584:// 获取佣金信息
                // A failed commission request is only reported; the rate text keeps its layout
                // default.
                if (result.isSuccess()) {
                    if (result.getData() != null && (result.getData() instanceof CreateShareCommissionBean)) {
                        CreateShareCommissionBean bean = (CreateShareCommissionBean) result.getData();
                        if (bean == null) {
                            return;
                        }
                        showCommission(bean);
                    } else {
                        return;
                    }
                } else {
                    ExceptionReporter.reportBusiException(CreateShareActivity.class, task.getUrl(), "tuike-share-1001", "分享页-分享商品信息获取失败");
                }
                break;
            case 8585:// 获取分享链接
                if (result.isSuccess()) {
                    if (result.getData() != null && (result.getData() instanceof CreateShareLinkBean)) {
                        CreateShareLinkBean bean = (CreateShareLinkBean) result.getData();
                        if (bean == null) {
                            return;
                        }
                        // Must be set before bindShareLink, since both the button visibility and
                        // the QR download inside it read spQrCode.
                        spQrCode=bean.getSpQRCode();
                        bindShareLink(bean);
                    } else {
                        return;
                    }
                } else {
                    // On a failed link request the page falls back to normal sharing with the tabs
                    // hidden, and shareInfos stays null.
                    tabLayout.setVisibility(View.GONE);
                    switchShareTab(false);
                    ExceptionReporter.reportBusiException(CreateShareActivity.class, task.getUrl(), "tuike-share-1003", "分享页-推广链接生成失败");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10505, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Logs the back-key event before the base class handles the key.
        StatisticsTools.setClickEvent("300005001");
        return super.onBackKeyPressed();
    }

    @Override
    public boolean onSatelliteHomeClick(MenuItem2 item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 10506, new Class[]{MenuItem2.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Logs the home click, then defers to the base menu handling.
        StatisticsTools.setClickEvent("300001001");
        return super.onSatelliteHomeClick(item);
    }

    @Override
    public boolean onSatelliteFeedbackClick(MenuItem2 item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 10507, new Class[]{MenuItem2.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Logs the feedback click, then defers to the base menu handling.
        StatisticsTools.setClickEvent("300001003");
        return super.onSatelliteFeedbackClick(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10508, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the picker's request code with RESULT_OK and a non-null checked-image
        // extra; anything else leaves the selection unchanged.
        if (requestCode == REQUEST_CODE_CHECK_IMGS && Activity.RESULT_OK == resultCode && data != null && data.getSerializableExtra(INTENT_EXTRA_CHECKED_IMG) != null) {
            List<ImageEntry> selectedList = (ArrayList<ImageEntry>) data.getSerializableExtra(INTENT_EXTRA_CHECKED_IMG);
            // Iterating shareInfos as ImageEntry requires ShareInfoBean to be an ImageEntry
            // subtype. Clearing every check first makes the returned list the full new selection.
            for (ImageEntry item : shareInfos) {
                item.setChecked(false);
            }
            // Matches by URL equality. For example, shareInfos A, B, C with returned [C] leave
            // only C checked; duplicates in the returned list just check the same item again.
            for (ImageEntry entry : selectedList) {
                for (ImageEntry item : shareInfos) {
                    if (entry.getImgUrl().equals(item.getImgUrl())) {
                        item.setChecked(true);
                    }
                }
            }
            // The adapter rebuilds its selected beans from the checked flags before the count
            // label is recomputed from them.
            picAdapter.refreshSelectedBeans();
            picAdapter.notifyDataSetChanged();
            // 更新已选图片数量
            String alreadyCheckedPicNum = MessageFormat.format(getResources().getString(R.string.already_check_pic), picAdapter.getSelectedBeans().size());
            checkedPicNumText.setText(alreadyCheckedPicNum);
        }
    }

    private String resizeImageUrl(String src, int size) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src, new Integer(size)}, this, changeQuickRedirect, false, 10509, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null or empty input gives "", which buildShareInfos treats as a signal to use the
        // fallback URL.
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        String result = "";
        // Takes everything after the last dot. With no dot, lastIndexOf gives -1 and the whole
        // string becomes the suffix.
        String suffix = src.substring(src.lastIndexOf(".") + 1, src.length());
        if (suffix.contains("_")) {
            String[] conditions = suffix.split("_");
            // Needs at least three underscore parts, with the second containing "w" and the third
            // "h". For example, "a.jpg_400w_400h_4e" splits into jpg, 400w, 400h, 4e, so dimens is
            // "400w_400h" and the result with size 600 is "a.jpg_600w_600h_4e".
            if (conditions.length > 2 && conditions[1].contains("w") && conditions[2].contains("h")) {
                String dimens = conditions[1] + "_" + conditions[2];
                result = src.substring(0, src.indexOf(dimens)) + size + "w_" + size + "h" + src.substring(src.indexOf(dimens) + dimens.length(), src.length());
            }
        }
        return result;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    /**
     * Inner watcher that trims the activity's edit text to maxContentLength and logs an event
     * before each edit.
     */
    class ContentLengthWatcher implements TextWatcher {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final int maxLength = 10;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 10520, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Fires before every text change, so each keystroke or paste logs the event once.
            StatisticsTools.setClickEvent("300003001");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 10521, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            Editable editable = contentEdit.getText();
            int len = editable.length();

            // setText below triggers afterTextChanged again, but the length is then exactly
            // maxContentLength, not greater, so the trimming does not repeat.
            if (len > maxContentLength) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, maxContentLength);
                contentEdit.setText(newStr);
                editable = contentEdit.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    // Clamps the old cursor to the new end. For example, pasting up to 230
                    // characters with the cursor at 230 leaves 200 characters and the cursor at
                    // 200, while a cursor at 50 stays at 50.
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            }
        }
    }
    /********************************分享************************/

    /**
     * 分享到微信群
     */
    private TextView weixinGroupShare;
    /**
     * 分享到微信好友
     */
    private TextView weixinShare;
    /**
     * 分享到微博
     */
    private TextView weiboShare;
    /**
     * 分享到QQ好友
     */
    private TextView qqShare;
    /**
     * 分享到QQ空间
     */
    private TextView qqZoneShare;
    /**
     * 保存图片到相册
     */
    private TextView saveImage;
    /**
     * 小程序选中的Tab
     */
    private LinearLayout smallProgramTab;
    /**
     * 普通分享选中的Tab
     */
    private LinearLayout commonShareTab;
    /**
     * 小程序分享布局
     */
    private LinearLayout smallProgramShareLayout;
    /**
     * 普通分享布局
     */
    private LinearLayout commonShareLayout;
    /**
     * 小程序分享的文字
     */
    private TextView smallProgramShareText;
    /**
     * 普通分享的文字
     */
    private TextView commonShareText;
    /**
     * 普通分享的下面地下的线
     */
    private TextView commonLine;
    /**
     * 小程序下面的线
     */
    private TextView smallProgramLine;
    /**
     * Tab布局容器
     */
    private LinearLayout tabLayout;
    /**
     * 小程序分享标题
     */
    private TextView smallProgramTitle;
    /**
     * 商品的图片
     */
    private ImageView commodityImage;
    /**
     * 图片下载
     */
    private ImageView loadImageView;
    /**
     * 二维码下载
     */
    private ImageView wxQrImage;

    /** 小程序分享使用的单张图片 */
    ShareInfoBean shareInfo;
    /**
     * Static redirect field that every PatchProxy guard in the activity consults.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Changed only by switchShareTab. It decides how getShareInfo, isReady and getShareInfoList
     * answer, and whether bindSmallProgramInfo runs.
     */
    private boolean isSmallProgramMode = false;
    /**
     * isReady reads this list in small-program mode.
     */
    List<String> selectedShareUrls = new ArrayList<String>();

    private ImageView smallProgramImage;
    private TextView smallProgramName;


    @Override
    public String getQrPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10510, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns the first share image URL, and "" when no images were built.
        if (!shareInfos.isEmpty()) {
            return shareInfos.get(0).getImageUrl();
        } else {
            return "";
        }
    }

    @Override
    public String getShareText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10511, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer description = new StringBuffer();
        //有券后价时显示券后价，否则显示商品价
        String wxMiniYuan = null;
        // The coupon special price is used only when couponPrice parses to non-zero and the
        // special price is non-empty; otherwise the commodity price is used.
        if (0 == CommonUtil.parseFloatOrZero(productDetail.getCouponPrice()) || TextUtils.isEmpty(productDetail.getCouponSpecialPrice())) {
            wxMiniYuan = getResources().getString(R.string.wx_mini_yuan, productDetail.getCommodityPrice());
            description.append("【").append(wxMiniYuan);
        } else {
            wxMiniYuan = getResources().getString(R.string.wx_mini_yuan, productDetail.getCouponSpecialPrice());
            description.append("【").append(wxMiniYuan);
        }
        //是否是自营
        if (("1".equals(productDetail.getCommodityType())) || ("5".equals(productDetail.getCommodityType()))) {
            description.append(getResources().getString(R.string.act_search_ziyin));
        } else if ("3".equals(productDetail.getCommodityType())) {
            description.append(getResources().getString(R.string.commodity_oversea_ziyin));
        } else if ("4".equals(productDetail.getCommodityType())) {
            description.append(getResources().getString(R.string.commodity_oversea));
        } else if ("6".equals(productDetail.getCommodityType())) {
            description.append(getResources().getString(R.string.pricetype_jiwu));
        } else {
            description.append("");
        }
        //是否是包邮
        if (null != shareLinkBean) {
            if ("1".equals(shareLinkBean.getBaoyou())) {
                description.append(getResources().getString(R.string.commodity_baoyou));
            } else {
                description.append("");
            }
        } else {
            description.append("");
        }
        description.append("】").append(productDetail.getCommodityName());
        return description.toString();
    }

}
