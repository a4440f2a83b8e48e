/*
 * Loads the detail of one commodity, given by codes in the launching intent, and shows banner
 * images, prices, coupon and commission lines, then offers buttons to promote it, buy it, add it
 * to a shop or change the area. onNetResult drives the page by dispatching on task id: the detail
 * reply (8577) fills productDetail and the views, then the similar list (8581) is bound and
 * enriched by coupon (8582) and selection-status (8583) replies, which are merged into similarList
 * and rebound. Buying chains a coupon claim (74129) into a short-link request (74130) whose link
 * is opened through the page router. productDetail is shared state read by the binders and click
 * handlers after the detail reply arrives. Each method except isPagerStatisticsEnable first asks
 * the Robust PatchProxy hook whether a replacement handles the call, and returns at once when it
 * does.
 */
package com.mivaro.mobile.microshop.popularize;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import de.greenrobot.event.EventBus;
import com.mivaro.mobile.components.area.SelectAreaDialog;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.bean.Commodity;
import com.mivaro.mobile.microshop.category.task.BatchSelectedQueryRequest;
import com.mivaro.mobile.microshop.category.task.CouponQueryRequest;
import com.mivaro.mobile.microshop.category.task.SaveSelectedCommodityRequest;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.category.widget.CommonEmptyView;
import com.mivaro.mobile.microshop.category.widget.DividerDecoration;
import com.mivaro.mobile.microshop.custom.banner.BannerManager2;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuItem2;
import com.mivaro.mobile.microshop.custom.views.MicroshopToast;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.adapter.NoMoreDataCell;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.FloorNoMoreBean;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.image.ImageResourceGetter;
import com.mivaro.mobile.microshop.popularize.adapter.SimilarCommodityAdapter;
import com.mivaro.mobile.microshop.popularize.bean.ICommodity;
import com.mivaro.mobile.microshop.popularize.bean.ImageItem;
import com.mivaro.mobile.microshop.popularize.bean.ProductDetailBean;
import com.mivaro.mobile.microshop.popularize.bean.SimilarCommodityBean;
import com.mivaro.mobile.microshop.popularize.bean.SimilarListBean;
import com.mivaro.mobile.microshop.popularize.event.PageInfoEvent;
import com.mivaro.mobile.microshop.popularize.share2.CouponReceiveTask;
import com.mivaro.mobile.microshop.popularize.share2.PromotionPicTask;
import com.mivaro.mobile.microshop.popularize.share2.ShortUrlTask;
import com.mivaro.mobile.microshop.popularize.share2.SimilarListTask;
import com.mivaro.mobile.microshop.popularize.utils.MyScrollView;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分销商品推广详情页(微店)
 */
public class CommodityActivity extends SuningActivity implements
        View.OnClickListener {
    /**
     * Static redirect read by every PatchProxy.proxy call in this class; while no redirect is
     * installed, the calls report unsupported and each method runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * banner框架
     */
    private BannerManager2<ImageItem> bannerWidget;
    /**
     * 图片缓存处理
     */
    private ImageLoader imageLoader;
    /**
     * 商品
     */
    private String commodityCode;
    /**
     * commodityCode and supplierCode come from the intent and key the detail and similar-list
     * requests; after the detail arrives, bindDetail and the action methods use the codes from
     * productDetail instead.
     */
    private String supplierCode;
    // modle
    private ProductDetailBean productDetail;
    /**
     * Latest list bound into the similar RecyclerView; appendSimilarResult merges coupon or
     * selection data into it, so bindSimilarAdapter must have set it before those replies are
     * applied.
     */
    private List<SimilarCommodityBean> similarList;

    // ui
    private MyScrollView scrollView;
    private LinearLayout bannerLayout;
    FrameLayout bannerContainer;
    private TextView toDetailText;

    private TextView nameText, salesPointText, afterPriceText, afterPriceValueText, nowPriceValueText;
    private TextView couponText, couponValueText, commissionText, commissionValueText, higherCommissionText, higherCommissionValueText;
    private TextView salesValueText;

    // empty view
    private CommonEmptyView emptyView;
    /**
     * Shown together with bottomLayout when showEmptyState hides the empty view, and hidden with
     * it when the empty view is shown.
     */
    private LinearLayout contentLayout;

    /**
     * Footer of the similar list: showSimilarState turns it into a no-more message or a
     * tap-to-retry message, and the loading_layout case in onClick restarts the load.
     */
    private LinearLayout loadingLayout;
    private ProgressBar loadingProgress;
    private TextView loadingText;
    LinearLayout similarTitleLayout;
    RecyclerView similarRecyclerView;

    ImageView backTopImage;
    LinearLayout bottomLayout;
    /**
     * After bindActionButtons, either the sold-out bar is shown or the promote layout is, with
     * buy-self depending on the rebate flag.
     */
    private LinearLayout toPopularizeLayout, buySelfLayout, soldOutLayout;
    private TextView buySelfText;

    private TextView toPopularizeText;

    /**
     * addShopText is the working add-to-shop button and addShopGreyText its greyed twin;
     * bindDetail makes exactly one of them visible.
     */
    private TextView addShopText;

    private TextView addShopGreyText;
    private TextView soldOutText;
    private TextView changeAreaText;

    /**
     * Shown when the item has no usable price or a non-zero sale status, so another area can be
     * picked; hidden for items on sale and by the empty state.
     */
    RelativeLayout changeAreaLayout;
    /**
     * Holds the similar cells built in bindSimilarAdapter; the UserEvent and PageInfoEvent
     * handlers read cells back from it and refresh them.
     */
    CellAdapter<BaseCell> similarAdapter;
    /**
     * Reused cell list: cleared and refilled on each bind rather than replaced.
     */
    private List<BaseCell> similarItems;
    int pageNumber = 0;


    /**
     * Read from the "isIndepent" extra, default 0, and forwarded unchanged to the detail request.
     */
    private long independent = 0;
    /**
     * URLs of the images shown in the banner, rebuilt by bindBanner and passed to the share screen
     * as "picList".
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    /**
     * Created on first use by requestCouponInfo and requestShopStatus and reused on later calls,
     * with only the query value replaced each time.
     */
    private CouponQueryRequest couponTask;
    private BatchSelectedQueryRequest shopStatusTask;
    /**
     * Created on first use by getFloorHelper; it receives every network result through
     * onTaskResult and also runs the floor-goods and sales queries.
     */
    private HomeDataManager floorHelper;

    /**
     * fromFlag and position are read from the intent (default 0) and echoed back in the
     * PageInfoEvent posted when the item is added to a shop; activityId goes into the short-link
     * request and the share bundle.
     */
    private int fromFlag;
    private String activityId;
    private int position;

    /**
     * Only read by showAreaDialog, which falls back to the location service's address while this
     * is null.
     */
    SNAddress address;


    /**
     * The layout must be set before initViews looks up views, and readIntentData must run before
     * initViews because initPageState, reached from it, already sends the intent codes in the
     * detail request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 10340, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity, true);
        setHeaderBackActionImageResource(R.mipmap.icon_back);
        // Created before initViews so the banner and the similar cells built later can share one
        // loader.
        imageLoader = new ImageLoader(this);
        readIntentData();
        initViews();
    }

    @Override
    public List<MenuEntry> getSatelliteMenuActorList() {
        // The satellite menu holds only the home entry.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10341, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<MenuEntry> menuActorList = new ArrayList();
        menuActorList.add(getHomeMenu());
        return menuActorList;
    }

    private void readIntentData() {
        // Copies the launch extras into fields, with 0 or null for any missing extra; when there
        // is no intent every field keeps its default and the requests go out with null codes.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10342, new Class[0], Void.TYPE).isSupported || getIntent() == null) {
            return;
        }
        Intent intent = getIntent();
        this.commodityCode = intent.getStringExtra("commodityCode");
        this.supplierCode = intent.getStringExtra("supplierCode");
        this.independent = intent.getLongExtra("isIndepent", 0L);
        this.fromFlag = intent.getIntExtra("fromFlag", 0);
        this.position = intent.getIntExtra("position", 0);
        this.activityId = intent.getStringExtra("activityId");
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // Binds every view reference and click listener, then calls initPageState, which starts
        // the detail request; initSimilarList runs before it so similarAdapter exists when similar
        // results are bound.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10343, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setHeaderTitle(getResources().getString(R.string.commodity_popularize_title));

        scrollView = (MyScrollView) findViewById(R.id.sv_content);

        bannerContainer = (FrameLayout) findViewById(R.id.layout_banner_img);
        toDetailText = (TextView) findViewById(R.id.tv_to_detail);
        // The banner container is set to wrap content; the banner itself is added only later, by
        // bindProductInfo, once the detail has arrived.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerContainer.setLayoutParams(params);

        nameText = (TextView) findViewById(R.id.tv_name);
        afterPriceText = (TextView) findViewById(R.id.tv_after_price);
        afterPriceValueText = (TextView) findViewById(R.id.tv_after_price_value);
        nowPriceValueText = (TextView) findViewById(R.id.tv_now_price_value);
        salesValueText = (TextView) findViewById(R.id.tv_sales_value);

        couponText = (TextView) findViewById(R.id.tv_coupon);
        couponValueText = (TextView) findViewById(R.id.tv_coupon_value);
        commissionText = (TextView) findViewById(R.id.tv_commision);
        commissionValueText = (TextView) findViewById(R.id.tv_commision_value);
        higherCommissionText = (TextView) findViewById(R.id.tv_higher_commision);
        higherCommissionValueText = (TextView) findViewById(R.id.tv_higher_commision_value);

        emptyView = (CommonEmptyView) findViewById(R.id.cv_empty);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        similarTitleLayout = (LinearLayout) findViewById(R.id.layout_similar_title);
        backTopImage = (ImageView) findViewById(R.id.iv_back_top);


        // The loading layout id comes from a different module's R class, and the loading_layout
        // case in onClick uses the same class, so the two must stay in step.
        loadingLayout = (LinearLayout) findViewById(com.mivaro.mobile.yunxin.R.id.loading_layout);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        loadingText = (TextView) findViewById(R.id.loading_text);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);

        toPopularizeLayout = (LinearLayout) findViewById(R.id.commodity_to_popularize);
        buySelfLayout = (LinearLayout) findViewById(R.id.commodity_buy_self);
        soldOutLayout = (LinearLayout) findViewById(R.id.commodity_sold_out);
        salesPointText = (TextView) findViewById(R.id.tv_sales_point);
        buySelfText = (TextView) findViewById(R.id.tv_buy_self);
        toPopularizeText = (TextView) findViewById(R.id.tv_to_popularize);
        addShopText = (TextView) findViewById(R.id.commodity_add_shop);
        addShopGreyText = (TextView) findViewById(R.id.commodity_add_shop_grey);
        soldOutText = (TextView) findViewById(R.id.tv_commodity_sold_out);

        changeAreaLayout = (RelativeLayout) findViewById(R.id.layout_change_area);
        changeAreaText = (TextView) findViewById(R.id.tv_change_area);

        // Click listeners are attached here, but the bottom buttons only become visible once
        // showEmptyState reveals bottomLayout after the detail reply.
        initSimilarList();
        toDetailText.setOnClickListener(this);
        toPopularizeLayout.setOnClickListener(this);
        buySelfLayout.setOnClickListener(this);
        backTopImage.setOnClickListener(this);
        addShopText.setOnClickListener(this);
        changeAreaText.setOnClickListener(this);

        initPageState();
    }

    private void initSimilarList() {
        // Sets up the similar list inside the outer MyScrollView: nested scrolling is turned off
        // so the list does not take scroll gestures from the outer view, and the adapter starts
        // empty until bindSimilarAdapter fills it.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        similarRecyclerView = (RecyclerView) findViewById(R.id.rrv_similar_commodity);
        similarRecyclerView.setLayoutManager(new MyLinearLayoutManager(this));

        DividerDecoration dividerDecoration = new DividerDecoration();
        dividerDecoration.setDivider(getResources().getDrawable(R.drawable.common_divider));
        // Dividers are inset by the 130dp resource and are also drawn after the last cell.
        dividerDecoration.setInset(getResources().getDimensionPixelSize(R.dimen.android_public_space_130dp));
        dividerDecoration.setShowLastDivider(true);
        similarRecyclerView.addItemDecoration(dividerDecoration);
        similarRecyclerView.setHasFixedSize( true );
        similarRecyclerView.setNestedScrollingEnabled(false);
        similarAdapter = new CellAdapter();
        similarRecyclerView.setAdapter(similarAdapter);
    }

    private void initPageState() {
        // Statistics layers start from the intent codes; bindDetail later overwrites layers 5 and
        // 7 with the codes in the reply. The scroll view and bottom bar stay hidden until
        // showEmptyState reveals them.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getPageStatisticsData().setPageName(getResources().getString(R.string.commodity_popularize_title));
        getPageStatisticsData().setLayer1("10008");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.commodity_popularize_title));
        getPageStatisticsData().setLayer5(commodityCode);
        getPageStatisticsData().setLayer7(supplierCode);
        // The detail request uses the current city code from CommonUtil at start-up.
        requestDetail(CommonUtil.getCityCode(this));
        scrollView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        bottomLayout.setOnClickListener(null);
    }

    void requestDetail(String cityCode) {
        // Sends the detail task with id 8577 for the given city code; the reply arrives in
        // onNetResult. Only the city code is a parameter, while the item codes and the independent
        // flag come from fields.
        if (PatchProxy.proxy(new Object[]{cityCode}, this, patchRedirect, false, 10346, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PromotionPicTask detailPicTask = new PromotionPicTask();
        detailPicTask.setId(8577);
        detailPicTask.setParams(commodityCode, supplierCode, cityCode, independent, 800);
        executeNetTask(detailPicTask);
    }

    private void bindDetail(SuningJsonTask task) {
        // Runs only after a successful detail reply with a non-null productDetail. A union item
        // gets the full product binding and an add-shop button state; any other item gets the
        // empty state and a business exception report. In both cases the similar list is requested
        // next.
        if (PatchProxy.proxy(new Object[]{task}, this, patchRedirect, false, 10347, new Class[]{SuningJsonTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // Statistics are re-keyed with the codes from the reply, which may differ from the intent
        // extras.
        getPageStatisticsData().setLayer5(productDetail.getCommodityCode());
        getPageStatisticsData().setLayer7(productDetail.getSupplierCode());
        // Only the exact string "true" counts; null or any other value takes the empty-state
        // branch.
        if ("true".equals(productDetail.getIsUnionCommodity())) {
            bindProductInfo();
            // Add-to-shop is active only when sale status is 0 and the price is non-empty and
            // parses to non-zero; for example a price of "0" or "" shows the grey button, and
            // requestFloorGoods is started only in the active case.
            if (productDetail.getSaleStatus() == 0 && !TextUtils.isEmpty(productDetail.getCommodityPrice()) && 0 != CommonUtil.parseFloatOrZero(productDetail.getCommodityPrice())) {
                addShopGreyText.setVisibility(View.GONE);
                addShopText.setVisibility(View.VISIBLE);
                requestFloorGoods();
            } else {
                addShopText.setVisibility(View.GONE);
                addShopGreyText.setVisibility(View.VISIBLE);
            }
            showEmptyState(View.GONE, getResources().getString(R.string.commodity_create_no_popularize));
        } else {
            showEmptyState(View.VISIBLE, getResources().getString(R.string.commodity_create_no_popularize));
            ExceptionReporter.reportBusiException(CommodityActivity.class, task.getUrl(), "tuike-detail-1004", "详情页-未参加联盟推广");
        }
        // The similar list is requested for union and non-union items alike, so the bottom section
        // loads either way.
        requestSimilarCommodities();
    }

    private HomeDataManager getFloorHelper() {
        // Creates the HomeDataManager on first call and returns the same instance afterwards.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10348, new Class[0], HomeDataManager.class);
        if (proxyResult.isSupported) {
            return (HomeDataManager) proxyResult.result;
        }
        if (floorHelper == null) {
            floorHelper = new HomeDataManager();
        }
        return floorHelper;
    }

    private void bindBanner() {
        // Rebuilds the banner and picUrls from productDetail's picture list, looking at no more
        // than the first four entries and skipping empty ones. For example six URLs with the
        // second one empty keep indexes 0, 2 and 3, giving three images, and indexes 4 and 5 are
        // never read.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<ImageItem> imgList = new ArrayList();
        picUrls.clear();
        ArrayList<String> imgUrls = productDetail.getPicList();
        if (!imgUrls.isEmpty()) {
            int i = 0;
            while (i < imgUrls.size() && i != 4) {
                if (!TextUtils.isEmpty(imgUrls.get(i))) {
                    ImageItem item = new ImageItem();
                    item.setImageUrl(imgUrls.get(i));
                    imgList.add(item);
                    picUrls.add(imgUrls.get(i));
                }
                i++;
            }
        }
        // Generated URLs are used only when no usable URL was found, so sharing still receives
        // four images in that case.
        if (picUrls.isEmpty()) {
            fillDefaultImages(imgList);
        }
        bannerWidget.setItems(imgList);
    }

    private void fillDefaultImages(List<ImageItem> imgList) {
        // Appends four generated URLs for picture indexes 1 through 4 at size 800, built from the
        // commodity code, supplier code and image version of productDetail, adding each to both
        // imgList and picUrls so they stay in step.
        if (PatchProxy.proxy(new Object[]{imgList}, this, patchRedirect, false, 10350, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 1; i <= 4; i++) {
            ImageItem item = new ImageItem();
            String imgUrl = ImageUrlBuilder.buildImgMoreURI(productDetail.getCommodityCode(), productDetail.getSupplierCode(), i, 800, productDetail.getImgVersion());
            item.setImageUrl(imgUrl);
            imgList.add(item);
            picUrls.add(imgUrl);
        }
    }

    private void requestFloorGoods() {
        // Wraps the single commodity in a one-element list for the floor helper query, using the
        // codes from productDetail.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<FloorItemGoodBean> goods = new ArrayList();
        FloorItemGoodBean good = new FloorItemGoodBean();
        good.setCommodityCode(productDetail.getCommodityCode());
        good.setSupplierCode(productDetail.getSupplierCode());
        goods.add(good);
        getFloorHelper().queryFloorGoods(this, goods);
    }

    /**
     * 绑定商品信息，获取商品详情数据后调用
     */
    private void bindProductInfo() {
        // Creates a new banner and adds it to bannerContainer, then fills title, selling point and
        // monthly sales, chooses how the current price is shown, and ends with bindPriceInfo and
        // bindActionButtons, which read the same productDetail.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bannerWidget = new BannerManager2(imageLoader, this);
        // The banner is built at a 720 by 500 size with spacing resources and the unselected and
        // selected indicator images; item clicks go to itemClickListener.
        bannerLayout = (LinearLayout) bannerWidget.createBannerWithSize(null, Integer.valueOf(720), Integer.valueOf(500),
                getResources().getDimensionPixelSize(com.mivaro.dl.ebuy.R.dimen.android_public_space_13px), getResources().getDimensionPixelSize(R.dimen.android_public_space_7dp), getResources().getDimensionPixelSize(com.mivaro.mobile.yunxin.R.dimen.android_public_space_5px), true, R.mipmap.commodity_banner_unselect, R
                        .mipmap.commodity_banner_select);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerLayout.setLayoutParams(params);
        bannerContainer.addView(bannerLayout);
        bannerWidget.setOnItemClickListener(itemClickListener);
        bannerWidget.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        bindBanner();
        nameText.setText(PriceSpanUtils.buildCommodityTitle(this, productDetail, false, true));
        if (!TextUtils.isEmpty(productDetail.getSellingPoint())) {
            salesPointText.setVisibility(View.VISIBLE);
            salesPointText.setText(productDetail.getSellingPoint());
        } else {
            salesPointText.setVisibility(View.GONE);
        }
        salesValueText.setVisibility(View.VISIBLE);
        // Monthly sales pass through parseIntOrZero and back to a string, so formatSalesCount
        // receives a plain number string whatever the reply holds.
        salesValueText.setText(String.format(getString(R.string.has_saled), CommonUtil.formatSalesCount("" + CommonUtil.parseIntOrZero(productDetail.getMonthlySales()), this)));

        // A coupon price that parses to zero hides the after-coupon row; a coupon price of "5",
        // for instance, shows couponSpecialPrice there.
        boolean noPromotion = 0 == CommonUtil.parseFloatOrZero(productDetail.getCouponPrice());
        if (noPromotion) {
            afterPriceText.setVisibility(View.GONE);
            afterPriceValueText.setVisibility(View.GONE);
        } else {
            afterPriceText.setVisibility(View.VISIBLE);
            afterPriceValueText.setVisibility(View.VISIBLE);
            afterPriceValueText.setText(CommonUtil.formatYuanPrice(this, productDetail.getCouponSpecialPrice()));
        }
        // Without a coupon the current price is shown large in red at 30sp; a missing or zero
        // price instead shows the no-sale text at 17sp and reports a price failure against the
        // detail API path.
        if (!TextUtils.isEmpty(productDetail.getCommodityPrice()) && 0 != CommonUtil.parseFloatOrZero(productDetail.getCommodityPrice())) {
            nowPriceValueText.setVisibility(View.VISIBLE);
            if (!noPromotion) {
                // With a coupon, the original price is struck
                // through in small grey text next to the after-coupon price.
                nowPriceValueText.getPaint().setFlags(nowPriceValueText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                nowPriceValueText.setTextColor( getResources().getColor( R.color.color_818181 ) );
                nowPriceValueText.setTextSize( 12 );
                nowPriceValueText.setText( CommonUtil.formatYuanPrice( this, productDetail.getCommodityPrice() ) );
            } else {
                nowPriceValueText.setTextColor( getResources().getColor( R.color.color_ff4c42 ) );
                nowPriceValueText.setTextSize( 30 );
                nowPriceValueText.setText( CommonUtil.formatYuanPrice( this, productDetail.getCommodityPrice() ) );
            }

        } else {
            nowPriceValueText.setVisibility(View.VISIBLE);
            nowPriceValueText.setTextColor(getResources().getColor(com.mivaro.mobile.yunxin.R.color.color_333333));
            nowPriceValueText.setTextSize(17);
            nowPriceValueText.setText(getString(R.string.no_sale));
            ExceptionReporter.reportBusiException(CommodityActivity.class, EnvironmentUrls.sucsUrl + "/api/tuike/cmmdty/promotionInfoPic.json", "tuike-detail-1002", "详情页-价格获取失败");
        }
        bindPriceInfo();
        bindActionButtons();
    }

    /**
     * Chooses the bottom buttons from productDetail. A missing or zero price shows the sold-out
     * bar with the no-sale text and the area bar; a non-zero sale status shows the sold-out bar
     * with its layout text and the area bar; otherwise promote is shown, and buy-self only when
     * isRebate is 1.
     */
    private void bindActionButtons() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(productDetail.getCommodityPrice()) || 0 == CommonUtil.parseFloatOrZero(productDetail.getCommodityPrice())) {
            buySelfLayout.setVisibility(View.GONE);
            toPopularizeLayout.setVisibility(View.GONE);
            soldOutLayout.setVisibility(View.VISIBLE);
            // Clearing the listener leaves the sold-out bar inert.
            soldOutLayout.setOnClickListener(null);
            soldOutText.setText(getString(R.string.no_sale));
            changeAreaLayout.setVisibility(View.VISIBLE);
        } else if (productDetail.getSaleStatus() != 0) {
            buySelfLayout.setVisibility(View.GONE);
            toPopularizeLayout.setVisibility(View.GONE);
            soldOutLayout.setVisibility(View.VISIBLE);
            soldOutLayout.setOnClickListener(null);
            changeAreaLayout.setVisibility(View.VISIBLE);
        } else {
            changeAreaLayout.setVisibility(View.GONE);
            soldOutLayout.setVisibility(View.GONE);
            toPopularizeLayout.setVisibility(View.VISIBLE);
            if (1 == productDetail.getIsRebate()) {
                buySelfLayout.setVisibility(View.VISIBLE);
            } else {
                buySelfLayout.setVisibility(View.GONE);
            }
        }
    }

    private void requestSimilarCommodities() {
        // Sends the similar-list task with id 8581 using the intent codes and the current city,
        // not productDetail, so it still works after the detail request failed.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SimilarListTask listTask = new SimilarListTask();
        listTask.setId(8581);
        listTask.setLoadingType(0);
        listTask.setParams(commodityCode, supplierCode, CommonUtil.getCityCode(this), "200", "200");
        executeNetTask(listTask);
    }

    private void showSimilarCommodities(List<SimilarCommodityBean> datas) {
        // A null or empty list turns the footer into the terminal no-similar message. Otherwise
        // the footer is hidden, cells are bound, and the coupon and selection follow-ups are sent
        // with parameters built from the same list; items flagged isPgGood are also passed to the
        // floor helper for a sales query with an update listener.
        if (PatchProxy.proxy(new Object[]{datas}, this, patchRedirect, false, 10355, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (datas == null || datas.isEmpty()) {
            showSimilarState(1);
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        similarRecyclerView.setVisibility(View.VISIBLE);
        bindSimilarAdapter(datas);
        requestCouponInfo(buildCouponParam(datas));
        requestShopStatus(buildCommodityParam(datas));
        List<ICommodity> pgGoods = new ArrayList();
        for (SimilarCommodityBean commodity : datas) {
            if (commodity.isPgGood()) {
                pgGoods.add(commodity);
            }
        }
        if (!pgGoods.isEmpty()) {
            getFloorHelper().queryPgSales((SuningActivity) this, (List) pgGoods);
            getFloorHelper().setUpdateListener(new CommoditySalesUpdateListener(this));
        }
    }

    private void bindSimilarAdapter(List<SimilarCommodityBean> data) {
        // Replaces similarList and rebuilds every cell, one per bean plus a trailing
        // NoMoreDataCell, then swaps them into the adapter, schedules a delayed refresh and
        // attaches the scroll listener. Runs on the first load and again after each coupon or
        // selection merge.
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 10356, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        similarList = data;
        if (similarItems != null) {
            similarItems.clear();
        } else {
            similarItems = new ArrayList();
        }
        String sectionId;
        for (int i = 0; i < data.size(); i++) {
            SimilarCommodityBean bean = data.get(i);
            // Positions are zero-padded to two digits: index 0 gives "01" and the code
            // "200005001", index 9 gives "10" and the code "2000050" followed by "10".
            if (i < 9) {
                sectionId = "0" + (i + 1);
            } else {
                sectionId = (i + 1) + "";
            }
            similarItems.add(new SimilarCommodityAdapter(this, imageLoader, bean, 6, similarAdapter, "200005" + "0" + sectionId, getFloorHelper()));
        }
        similarItems.add(new NoMoreDataCell(new FloorNoMoreBean()));
        similarAdapter.clearCells();
        similarAdapter.addCells(similarItems);
        scheduleRefresh();
        scrollView.setOnScrollListener(scrollListener);
    }

    private void scheduleRefresh() {
        // Posts one CommodityLayoutRunnable 1000 ms later on a Handler bound to the calling
        // thread's looper; each rebind posts another.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new Handler().postDelayed(new CommodityLayoutRunnable(this), 1000);
    }
    /**
     * 查询相似商品的选品状态（需登录）
     */
    private void requestShopStatus(String code) {
        // Does nothing for an empty query, which happens when no similar item has both codes, or
        // when the user is not logged in; the login handler in onSuningEvent calls this again.
        if (PatchProxy.proxy(new Object[]{code}, this, patchRedirect, false, 10358, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(code)) {
            return;
        }
        if (SuningApplication.getInstance().getUserService().isLogin()) {
            if (shopStatusTask == null) {
                shopStatusTask = new BatchSelectedQueryRequest();
                shopStatusTask.setId(8583);
                shopStatusTask.setLoadingType(2);
            }
            shopStatusTask.setQuery(code);
            executeNetTask(shopStatusTask);
        }
    }

    private void requestCouponInfo(String code) {
        // Does nothing for an empty query, which happens when no similar item has both codes and a
        // coupon id; the reply arrives as task 8582.
        if (PatchProxy.proxy(new Object[]{code}, this, patchRedirect, false, 10359, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(code)) {
            return;
        }
        if (couponTask == null) {
            couponTask = new CouponQueryRequest();
            couponTask.setLoadingType(2);
            couponTask.setId(8582);
        }
        couponTask.setCouponActiveIds(code);
        executeNetTask(couponTask);
    }

    /**
     * 价格信息
     */
    private void bindPriceInfo() {
        // Builds up to three HTML lines: commission when commissionPrice is non-empty, coupon when
        // couponPrice parses to non-zero, and higher commission when highCommissionPrice is
        // non-empty. Each line that does not apply hides both its label and its value.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getResources().getString(R.string.act_search_empty_space);
        StringBuffer detailBuf = new StringBuffer();
        StringBuffer stringBuffer;
        Spanned couponSpanned;

        if (!TextUtils.isEmpty(productDetail.getCommissionPrice())) {
            stringBuffer = new StringBuffer();
            // With a commission price of "12.5" and a rate of "10", this gives the yuan prefix and
            // 12.5 in red, two non-breaking spaces, then the formatted rate text followed by "%)".
            stringBuffer.append("<font color='#ff4c42' size='28'>").append("&#160;").append(getResources().getString(R.string.home_global_yuan)).append(productDetail.getCommissionPrice()).append("</font>").append("&#160;&#160;").append(String.format(getResources().getString(R
                    .string.commodity_commssition_predict), productDetail.getCommissionRate())).append("%)");
            couponSpanned = Html.fromHtml(stringBuffer.toString());
            commissionText.setVisibility(View.VISIBLE);
            commissionValueText.setVisibility(View.VISIBLE);
            commissionValueText.setText(couponSpanned);
        } else {
            commissionText.setVisibility(View.GONE);
            commissionValueText.setVisibility(View.GONE);
        }

        boolean hasPromotion = 0 != CommonUtil.parseFloatOrZero(productDetail.getCouponPrice());
        if (hasPromotion) {
            detailBuf = new StringBuffer();
            // Here the coupon amount comes before the yuan suffix string, while the commission
            // lines put the prefix first; the description is appended only when non-empty.
            detailBuf.append("<font color='#fa163d' size='28'>").append("&#160;").append(productDetail.getCouponPrice()).append(getResources().getString(R.string.commodity_yuan)).append("</font>").append("&#160;&#160;");
            if (!TextUtils.isEmpty(productDetail.getCouponDesc())) {
                detailBuf.append(String.format(getResources().getString(R.string.commodity_coupon_desc), productDetail.getCouponDesc()));
            }
            couponSpanned = Html.fromHtml(detailBuf.toString());
            couponText.setVisibility(View.VISIBLE);
            couponValueText.setVisibility(View.VISIBLE);
            couponValueText.setText(couponSpanned);
        } else {
            couponText.setVisibility(View.GONE);
            couponValueText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(productDetail.getHighCommissionPrice())) {
            stringBuffer = new StringBuffer();
            stringBuffer.append("<font color='#ff4c42' size='28'>").append("&#160;").append(getResources().getString(R.string.home_global_yuan)).append(productDetail.getHighCommissionPrice()).append("</font>").append("&#160;&#160;").append(String.format(getResources().getString(R
                    .string.commodity_commssition_predict), productDetail.getHighCommissionRate())).append("%)").append("</font>");
            // Only this line is parsed with an ImageResourceGetter, so any img tag in it resolves
            // through that getter; the other two lines use the plain overload.
            couponSpanned = Html.fromHtml(stringBuffer.toString(), new ImageResourceGetter(this), null);
            higherCommissionText.setVisibility(View.VISIBLE);
            higherCommissionValueText.setVisibility(View.VISIBLE);
            higherCommissionValueText.setText(couponSpanned);
        } else {
            higherCommissionText.setVisibility(View.GONE);
            higherCommissionValueText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // The base class sees the result first, then the floor helper sees every result before the
        // switch; ids not listed here are left to those two.
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 10361, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        getFloorHelper().onTaskResult(task, result, null);
        switch (task.getId()) {
            // A failed reply, null data or data of another type shows the generic empty state;
            // each such path still requests the similar list so the bottom section loads.
            case 8577:
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof ProductDetailBean)) {
                        showEmptyState(View.VISIBLE, getResources().getString(R.string.act_category_empty_des));
                        requestSimilarCommodities();
                        return;
                    }
                    productDetail = (ProductDetailBean) result.getData();
                    if (productDetail == null) {
                        showEmptyState(View.VISIBLE, getResources().getString(R.string.act_category_empty_des));
                        requestSimilarCommodities();
                        return;
                    }
                    showEmptyState(View.GONE, getResources().getString(R.string.act_category_empty_des));
                    bindDetail(task);
                } else {
                    showEmptyState(View.VISIBLE, getResources().getString(R.string.act_category_empty_des));
                    ExceptionReporter.reportBusiException(CommodityActivity.class, task.getUrl(), "tuike-detail-1001", "详情页-详情信息获取失败");
                    requestSimilarCommodities();
                    return;
                }
                break;
            case 8581:
                // A failed reply or data of another type makes the footer a retry button; a null
                // or empty list inside a valid reply is handled by showSimilarCommodities.
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof SimilarListBean)) {
                        showSimilarState(0);
                        return;
                    }
                    showSimilarCommodities(((SimilarListBean) result.getData()).getSimilarList());
                } else {
                    showSimilarState(0);
                    ExceptionReporter.reportBusiException(CommodityActivity.class, task.getUrl(), "tuike-detail-1003", "详情页-推荐商品获取失败");
                }
                break;
            case 8582:
                // Coupon (8582) and selection (8583) replies are merged only on success; a failed
                // reply leaves the list as already bound.
                if (result.isSuccess()) {
                    appendSimilarResult(result, true);
                }
                break;
            case 8583:
                if (result.isSuccess()) {
                    appendSimilarResult(result, false);
                }
                break;
            case 8704:
                // Only the first entry is checked: if it is selected the button is marked added
                // without posting an event; otherwise the button regains its listener and add
                // label.
                if (result.isSuccess()) {
                    ArrayList<FloorItemGoodBean> goods = (ArrayList) result.getData();
                    if (ViewUtils.isListEmpty(goods)) {
                        return;
                    }
                    if (goods.get(0).isSelected()) {
                        markAddedToShop(false);
                    } else {
                        addShopText.setOnClickListener(this);
                        addShopText.setText(getResources().getString(R.string.commodity_to_microshop));
                    }
                }
                break;
            case 8706:
                // On failure, string data is read as an error code: "3000" is handled as already
                // added and marks the button, "3002" and "3001" show their own toasts, and any
                // other code or non-string data ends in the generic failure toast.
                if (result.isSuccess()) {
                    markAddedToShop(true);
                } else {

                    if ((result.getData()) instanceof String) {
                        String errorCode = (String) result.getData();
                        if ("3000".equals(errorCode)) {
                            displayToast("已经加入选品!");
                            markAddedToShop(true);
                            return;
                        } else if ("3002".equals(errorCode)) {
                            displayToast(R.string.add_microshop_no_popularize);
                            return;
                        } else if ("3001".equals(errorCode)) {
                            MicroshopToast.showToast(CommodityActivity.this, getString(R.string.add_microshop_fail), getString(R.string.add_microshop_fail_more_100), R.mipmap.icon_toast_error);
                            return;
                        }
                    }
                    displayToast("加入选品失败!");
                }
                break;
            case 74129:
                // The short-link request follows the coupon claim whatever its outcome, so the buy
                // flow goes on even if the claim failed.
                if (result.isSuccess() && result.getData() != null) {
                    String isJoin = (String) result.getData();
                    TextUtils.equals("1", isJoin);
                }
                requestActivityJoin();
                break;
            case 74130:
                // A failed reply or a missing or empty link shows the network toast; only a
                // non-empty link is opened.
                if (!result.isSuccess() || result.getData() == null) {
                    displayToast(R.string.act_not_network);
                } else {
                    String shortUrl = (String) result.getData();
                    if (!TextUtils.isEmpty(shortUrl)) {
                        openShortUrl(shortUrl);
                    } else {
                        displayToast(R.string.act_not_network);
                    }
                }
                break;
        }
    }

    /**
     * 显示相似商品的加载结果
     */
    private void showSimilarState(int result) {
        // Hides the spinner with INVISIBLE, so it keeps its space. Result 1 shows the terminal
        // no-similar text and makes the footer unclickable; result 0 shows the error text and
        // makes the footer a retry button handled by onClick; any other value only hides the
        // spinner.
        if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, patchRedirect, false, 10362, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        loadingProgress.setVisibility(View.INVISIBLE);
        if (result == 1) {// 获取结束
            loadingText.setText(getResources().getString(R.string.no_similar_products));
            loadingLayout.setOnClickListener(null);
        } else if (result == 0) {// 获取失败
            loadingText.setText(getResources().getString(R.string.similar_error_refresh));
            loadingLayout.setOnClickListener(this);
        }
    }

    /**
     * 标记已加入选品
     *
     * @param added 为true时发送选品状态事件
     */
    private void markAddedToShop(boolean added) {
        // Disables addShopText and dims it to half alpha with the added label. It is called with
        // true after a successful add or an already-added reply, and with false when the status
        // query finds the item already selected, so only the true case posts a PageInfoEvent with
        // fromFlag, position and the commodity code.
        if (PatchProxy.proxy(new Object[]{new Byte(added ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10363, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        addShopText.setOnClickListener(null);
        addShopText.setAlpha( 0.5F );
        addShopText.setText(getResources().getString(R.string.commodity_has_add_shop));
        if (added) {
            PageInfoEvent.PageInfo info = new PageInfoEvent.PageInfo( fromFlag,position,productDetail.getCommodityCode() );
            EventBus.getDefault().post(new PageInfoEvent(info));
        }
    }

    /**
     * 向Adapter中添加数据
     *
     * @param result suning 公共结果集
     * @param append true为优惠券信息，false为选品状态
     */
    private synchronized void appendSimilarResult(SuningNetResult result, boolean append) {
        // Missing or empty data is ignored. Otherwise the Commodity list is converted, merged into
        // similarList by SimilarCommodityBean.appendFiled, with append choosing coupon or
        // selection fields, and the merged list is rebound in full.
        if (PatchProxy.proxy(new Object[]{result, new Byte(append ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10364, new Class[]{SuningNetResult.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ViewUtils.isListEmpty((List) result.getData())) {
            return;
        }
        List<Commodity> data = (List) result.getData();
        List<SimilarCommodityBean> resultBeans = SimilarCommodityBean.appendFiled(similarList, toSimilarBeans(data), append);
        bindSimilarAdapter(resultBeans);
    }

    private List<SimilarCommodityBean> toSimilarBeans(List<Commodity> data) {
        // Makes one new SimilarCommodityBean per Commodity through copyValue, keeping the order
        // and size of the input.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 10365, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<SimilarCommodityBean> similarCommodityBeans = new ArrayList<>();
        for (Commodity bean : data) {
            SimilarCommodityBean commodityBean = new SimilarCommodityBean();
            commodityBean.copyValue(bean);
            similarCommodityBeans.add(commodityBean);
        }
        return similarCommodityBeans;
    }

    /**
     * 商品无数据时显示空页面
     *
     * @param type     空页面的可见性
     * @param loadText 文字信息
     */
    private void showEmptyState(int type, String loadText) {
        // The scroll view, hidden by initPageState, is made visible on every call. VISIBLE shows
        // the empty view with the text and hides the content, bottom bar and area bar; otherwise
        // the content and bottom bar are shown and changeAreaLayout keeps the state
        // bindActionButtons gave it.
        if (PatchProxy.proxy(new Object[]{new Integer(type), loadText}, this, patchRedirect, false, 10366, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(type);
        emptyView.setEmptyText(loadText);
        if (type == View.VISIBLE) {
            contentLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            changeAreaLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id; ids not listed are ignored.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10367, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_top:
                scrollView.smoothScrollTo(0, 0);
                break;
            // The detail text and the buy-self button both run handleBuy; only buy-self records a
            // click event first.
            case R.id.tv_to_detail:
                handleBuy();
                break;
            case R.id.commodity_buy_self:
                StatisticsTools.setClickEvent("200006001");
                handleBuy();
                break;

            case R.id.commodity_to_popularize:
                // Ignores the tap until the detail has arrived, since the share bundle is built
                // from productDetail.
                if (productDetail == null) {
                    return;
                }
                StatisticsTools.setClickEvent("200004001");
                IntentRouter router = new IntentRouter(this);
                // When logged in, the share screen gets the product fields, the banner URLs, the
                // intent activityId and activity type "1"; otherwise the login page opens.
                if (isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("commodityCode", productDetail.getCommodityCode());
                    bundle.putString("supplierCode", productDetail.getSupplierCode());
                    bundle.putString("commodityName", productDetail.getCommodityName());
                    bundle.putString("commodityPrice", productDetail.getCommodityPrice());
                    bundle.putString("couponPrice", productDetail.getCouponPrice());
                    bundle.putString("couponSpecialPrice", productDetail.getCouponSpecialPrice());
                    bundle.putString("isOwnCommodity", productDetail.getIsOwnCommodity());
                    bundle.putString("IMG_VERSION", productDetail.getImgVersion());
                    bundle.putString("commodityType", productDetail.getCommodityType());
                    bundle.putString("priceTypeCode", productDetail.getPriceTypeCode());
                    bundle.putString("snPrice", productDetail.getSnPrice());
                    bundle.putStringArrayList("picList", picUrls);
                    bundle.putString("activityId", activityId);
                    bundle.putString("activityType", "1");
                    router.openCreateShare(bundle);
                } else {
                    router.openLogin();
                }
                break;
            case R.id.commodity_add_shop:
                StatisticsTools.setClickEvent("200006002");
                // Login is checked through the application's user service; without it the login
                // page opens instead of the add request.
                if (SuningApplication.getInstance().getUserService().isLogin()) {
                    addToShop();
                } else {
                    IntentRouter router1 = new IntentRouter(CommodityActivity.this);
                    router1.openLogin();
                }
                break;

            case com.mivaro.mobile.yunxin.R.id.loading_layout:
                // Retry: shows the spinner and loading text, reloads the list, and removes the
                // listener so repeated taps are ignored until showSimilarState(0) adds it back.
                loadingProgress.setVisibility(View.VISIBLE);
                loadingText.setText(getResources().getString(R.string.pullrefresh_load_more));
                requestSimilarCommodities();
                loadingLayout.setOnClickListener(null);
                break;
            case R.id.tv_change_area:
                StatisticsTools.setClickEvent("200006003");
                showAreaDialog();
                break;

            default:
                break;
        }
    }

    final void handleBuy() {
        // Without login the login page opens. With a coupon active id the coupon is claimed first
        // (74129) and the short link is requested from that reply; without one the short link
        // (74130) is requested directly.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isLogin()) {
            if (TextUtils.isEmpty(productDetail.getCouponActiveId())) {
                requestActivityJoin();
            } else {
                requestCouponActive();
            }
        } else {
            IntentRouter router = new IntentRouter(CommodityActivity.this);
            router.openLogin();
        }
    }

    private void showAreaDialog() {
        // Opens the area dialog starting from the saved address, or the location service's address
        // while none is saved; the chosen area goes to CommodityAreaSelectListener.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SelectAreaDialog.Builder builder = new SelectAreaDialog.Builder();
        builder.setAddress(address == null ? SuningApplication.getInstance().getLocationService().getAddress() : address);
        builder.setAreaType(1);
        builder.setOnAreaSelectedListener(new CommodityAreaSelectListener(this));
        builder.show(getFragmentManager());
    }

    /**
     * 打开二维码短连接(活动加物)
     */
    private void openShortUrl(String shortUrl) {
        // Logs the link and hands it to PageRouterUtils.homeBtnForward, which opens it.
        if (PatchProxy.proxy(new Object[]{shortUrl}, this, patchRedirect, false, 10371, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "shortUrl url:" + shortUrl);
        PageRouterUtils.homeBtnForward(shortUrl);
    }

    @Override
    public String getStatisticsTitle() {
        // Uses the same title string as the header and the page statistics name.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10372, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getResources().getString(R.string.commodity_popularize_title);
    }

    @Override
    public boolean onBackKeyPressed() {
        // Records a click event, then defers to the base back handling and returns its result.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10373, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        StatisticsTools.setClickEvent("200002001");
        return super.onBackKeyPressed();
    }

    @Override
    public boolean onSatelliteHomeClick(MenuItem2 item) {
        // Records a click event, then defers to the base handling.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, patchRedirect, false, 10374, new Class[]{MenuItem2.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        StatisticsTools.setClickEvent("200001001");
        return super.onSatelliteHomeClick(item);
    }

    @Override
    public boolean onSatelliteFeedbackClick(MenuItem2 item) {
        // Records a click event, then defers to the base handling.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, patchRedirect, false, 10375, new Class[]{MenuItem2.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        StatisticsTools.setClickEvent("200001003");
        return super.onSatelliteFeedbackClick(item);
    }

    private String buildCouponParam(List<SimilarCommodityBean> commodityBeans) {
        // Joins code_supplier_couponId for each similar item that has all three values, skipping
        // the others. For items A(c1,s1,k1), B with no coupon id and C(c2,s2,k2): A opens with
        // "[", B raises invalidIndex to 1, C adds ",", giving "[c1_s1_k1,c2_s2_k2]". "[" is
        // written only at the first valid item, since i equals invalidIndex only when every
        // earlier item was skipped; with no valid item the result is "", which requestCouponInfo
        // ignores.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commodityBeans}, this, patchRedirect, false, 10376, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder param = new StringBuilder();
        int invalidIndex = 0;
        for (int i = 0; i < commodityBeans.size(); i++) {
            SimilarCommodityBean bean = commodityBeans.get(i);
            String code = bean.getCommodityCode();
            String supplier = bean.getSupplierCode();
            String couponId = bean.getCouponActiveId();
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(supplier) || TextUtils.isEmpty(couponId)) {
                invalidIndex++;
            } else {
                if (i == invalidIndex) {
                    param.append("[");
                } else {
                    param.append(",");
                }
                param.append(code);
                param.append("_");
                param.append(supplier);
                param.append("_");
                param.append(couponId);
            }
        }
        if (invalidIndex != commodityBeans.size()) {
            param.append("]");
        }
        return param.toString();
    }

    private String buildCommodityParam(List<SimilarCommodityBean> commodityBeans) {
        // Same format as buildCouponParam without the coupon id: items A(c1,s1) and B with no
        // supplier give "[c1_s1]", and a list with no complete item gives "", which
        // requestShopStatus ignores.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commodityBeans}, this, patchRedirect, false, 10377, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder param = new StringBuilder();
        int invalidIndex = 0;
        for (int i = 0; i < commodityBeans.size(); i++) {
            SimilarCommodityBean bean = commodityBeans.get(i);
            String code = bean.getCommodityCode();
            String supplier = bean.getSupplierCode();
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(supplier)) {
                invalidIndex++;
            } else {
                if (i == invalidIndex) {
                    param.append("[");
                } else {
                    param.append(",");
                }
                param.append(code);
                param.append("_");
                param.append(supplier);
            }
        }
        if (invalidIndex != commodityBeans.size()) {
            param.append("]");
        }
        return param.toString();
    }

    /**
     * Field initialisers run when the activity is constructed, before onCreate, so this listener
     * exists when bindSimilarAdapter attaches it.
     */
    MyScrollView.OnScrollChangedListener scrollListener = new CommodityScrollListener(this);

    public void addToShop() {
        // Sends the add request with id 8706 for productDetail's codes, so it needs a bound
        // detail; onClick checks login before calling it.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SaveSelectedCommodityRequest saveTask = new SaveSelectedCommodityRequest();
        saveTask.setCommodityCode(productDetail.getCommodityCode());
        saveTask.setSupplierCode(productDetail.getSupplierCode());
        saveTask.setId(8706);
        executeNetTask(saveTask);
    }

    /**
     * Exists before onCreate, so bindProductInfo can attach it to each new banner.
     */
    AdapterView.OnItemClickListener itemClickListener = new CommodityItemClickListener(this);

    /**
     * 优惠券领取
     */
    private void requestCouponActive() {
        // Sends the claim only when the user service exists and has a customer number, passing the
        // coupon id, secret key and supplier from productDetail; otherwise nothing happens and no
        // short link follows.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getUserService() != null && !TextUtils.isEmpty(getUserService().getCustNum())) {
            CouponReceiveTask task = new CouponReceiveTask();
            task.setParams(getUserService().getCustNum(), productDetail.getCouponActiveId(), productDetail.getActivitySecretKey(), productDetail.getSupplierCode());
            task.setId(74129);
            task.setLoadingType(2);
            executeNetTask(task);
        }
    }

    /**
     * 二维码短链(活动加物)
     */
    private void requestActivityJoin() {
        // Same customer-number guard as requestCouponActive; the request carries the customer
        // number, productDetail's codes and the intent activityId, and its reply is task 74130.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getUserService() != null && !TextUtils.isEmpty(getUserService().getCustNum())) {
            ShortUrlTask shortUrlTask = new ShortUrlTask();
            shortUrlTask.setParams(getUserService().getCustNum(), productDetail.getCommodityCode(), productDetail.getSupplierCode(), activityId);
            shortUrlTask.setId(74130);
            shortUrlTask.setLoadingType(1);
            executeNetTask(shortUrlTask);
        }
    }

    @Override
    public void onSuningEvent(UserEvent userEvent) {
        // Calls the base handler first. Logout redraws every cell; login collects the beans of the
        // SimilarCommodityAdapter cells only, skipping the no-more cell, and re-queries their
        // selection status.
        if (PatchProxy.proxy(new Object[]{userEvent}, this, patchRedirect, false, 10381, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSuningEvent(userEvent);
        // 退出登录时刷新列表，登录时重新查询选品状态
        if (UserEvent.TYPE_LOGOUT == userEvent.getEventType()) {
            similarAdapter.notifyItemRangeChanged(0, similarAdapter.getItemCount());
        } else if (UserEvent.TYPE_LOGIN == userEvent.getEventType()) {
            List<SimilarCommodityBean> beans = new ArrayList();
            for (BaseCell item : similarAdapter.getCells()) {
                if (item instanceof SimilarCommodityAdapter) {
                    beans.add(((SimilarCommodityBean) item.mData));
                }
            }
            if (!beans.isEmpty()) {
                requestShopStatus(buildCommodityParam(beans));
            }
        }
    }

    public void onSuningEvent(PageInfoEvent event) {
        // Ignores events without info. Only for page index 212, the info's page size is used as a
        // cell position and its title as a commodity code; the cell's bean is marked selected when
        // the codes match, and that position is redrawn either way.
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 10382, new Class[]{PageInfoEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event.getInfo() == null) {
            return;
        }

        PageInfoEvent.PageInfo info = event.getInfo();
        SuningLog.i(TAG, "--- onSuningEvent updateSelection:" + info.getPageIndex());
        if (212 == info.getPageIndex()) {
            int posIndex = info.getPageSize();
            SimilarCommodityAdapter adapter = (SimilarCommodityAdapter) similarAdapter.getCells().get(posIndex);
            if (adapter.mData instanceof SimilarCommodityBean) {
                if (TextUtils.equals(((SimilarCommodityBean) adapter.mData).getCommodityCode(), info.getTitle())) {
                    ((SimilarCommodityBean) adapter.mData).setSelected(true);

                }
            }
            similarAdapter.notifyItemChanged(posIndex);
        }
    }

    /**
     * Returns true unconditionally and, unlike every other method here, has no PatchProxy hook.
     */
    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }
}
