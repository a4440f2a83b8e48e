/*
 * Drives a shop home screen with a category list on the left, a goods list on the right and a
 * store picker, all fed by a chain of network tasks whose results come back through onNetResult.
 * The CMS request goes first; its result fills the categories, the pinned-goods parameter and the
 * banner, then getMapLocation picks a position from fresh coordinates, a cached point of interest
 * or built-in defaults. That position reaches requestStore, directly or through city and
 * point-of-interest lookups, and the store result either selects one store and loads its goods or
 * shows a picker. Goods pages go through one shared mCommTask, whose tag records which kind of
 * list is loading, while the page field, onLoad and onCommData handle paging. Every method first
 * asks PatchProxy whether a patch handles the call and returns at once if so.
 */
package com.mivaro.mobile.smallshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.adapter.CategoryAdapter;
import com.mivaro.mobile.smallshop.adapter.RecycleBaseAdapter;
import com.mivaro.mobile.smallshop.adapter.ShopImageAdapter;
import com.mivaro.mobile.smallshop.adapter.ShopListItemAdapter;
import com.mivaro.mobile.smallshop.adapter.StoreAdapter;
import com.mivaro.mobile.smallshop.adapter.base.RecycleBaseCell;
import com.mivaro.mobile.smallshop.base.BannerScroller;
import com.mivaro.mobile.smallshop.base.CustomDialog;
import com.mivaro.mobile.smallshop.base.ShopBaseActivity;
import com.mivaro.mobile.smallshop.cells.FloorBanner;
import com.mivaro.mobile.smallshop.cells.FloorDownest;
import com.mivaro.mobile.smallshop.model.CityNameBean;
import com.mivaro.mobile.smallshop.model.CommListBeans;
import com.mivaro.mobile.smallshop.model.CommodityBeans;
import com.mivaro.mobile.smallshop.model.PoiDataBean;
import com.mivaro.mobile.smallshop.model.ShopCMSBean;
import com.mivaro.mobile.smallshop.model.StoreBean;
import com.mivaro.mobile.smallshop.model.StoreParamBeam;
import com.mivaro.mobile.smallshop.model.TagCMSBean;
import com.mivaro.mobile.smallshop.task.ShopCMSTask;
import com.mivaro.mobile.smallshop.task.ShopCityTask;
import com.mivaro.mobile.smallshop.task.ShopCommTask;
import com.mivaro.mobile.smallshop.task.ShopPoiTask;
import com.mivaro.mobile.smallshop.task.ShopStoreTask;
import com.mivaro.mobile.smallshop.util.SmallBusyStatisticUtil;
import com.mivaro.mobile.smallshop.util.SmallSharePrefUtil;
import com.mivaro.mobile.smallshop.util.Utils;
import com.mivaro.mobile.smallshop.util.permission.LocationPermissionUtil;
import com.mivaro.mobile.smallshop.widget.RefreshLoadRecyclerView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as click listener for the header views, error buttons and sort tabs, and as load listener
 * for pull-to-load-more on the goods list; both callbacks end in the same request methods as the
 * network handlers.
 */
public class SmallShopActivity extends ShopBaseActivity implements View.OnClickListener, IPullAction.OnLoadListener {
    /**
     * Patch hook that PatchProxy.proxy reads at the start of every method in this class; each
     * anonymous listener below declares its own hook of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 第一个tabc
     */
    TextView mTv1st;
    View mV1st;
    private int mRealNum = 2;
    /**
     * cms返回人工置顶参数
     */
    String mHomeInterven = "";
    /**
     * 图集落指示图
     */
    private ImageView[] mGalleryInd;
    /**
     * 图片加载
     */
    private ImageLoader imageLoader;
    /**
     * 图集适配器
     */
    private ShopImageAdapter mImgAdapter;
    private BannerScroller mScroller;
    private final int MAX_IMAGE_COUNT = 8;
    private final int FIRST_CATEGORY = 0;
    /**
     * Page size sent with every goods request; the end-of-list test in onCommData multiplies the
     * page number by the same 10.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Tags set on mCommTask: TASK_IS_CHOICE marks requests that carry the pinned-goods parameter
     * and no sort, TASK_IS_OTHER marks sorted category requests. onLoad and the retry button read
     * the tag back to repeat the same kind of request, and onCommData reads it to decide where the
     * cells go.
     */
    private final String TASK_IS_CHOICE = "task_choice";
    private final String TASK_IS_OTHER = "task_other";
    /**
     * Store counts as StoreBean.getResultCount returns them; onStoreData branches on "1" and "2"
     * and treats any other value as no store. SINGLE_STORE_NUM is also passed as the requestStore
     * flag in sendStoreDataRequest, where its value equals IS_NOT_DEFAULT.
     */
    private final String SINGLE_STORE_NUM = "1";
    private final String MORE_STORE_NUM = "2";
    private final String NO_STORE_NUM = "0";
    /**
     * Fallback point of interest, used by getMapLocation when there are neither fresh coordinates
     * nor a complete cached location; DEFAULT_POINAME also fills the location label whenever no
     * name is known.
     */
    private final String DEFAULT_POIID = "1079100000004025";
    private final String DEFAULT_POINAME = "示例商城总部";
    private final String DEFAULT_CITYCODE = "025";
    private final String DEFAULT_LOCLAT = "32.084973";
    private final String DEFAULT_LOCLNG = "118.892763";
    /**
     * Flag for requestStore and the store task: IS_DEFAULT means the fallback location is in use
     * and the preferences are left untouched; any other value writes the location to the
     * preferences.
     */
    private final String IS_DEFAULT = "0";
    private final String IS_NOT_DEFAULT = "1";
    /**
     * Tag for the city lookup sent after a store is chosen. It is copied onto the following
     * point-of-interest task, and sendStoreDataRequest then only refreshes the label and cached
     * location instead of requesting stores again.
     */
    private final String AGAIN_REQUEST = "again_request";

    /**
     * Coordinates that sendPoiLocateRequest sends with the point-of-interest lookup.
     * getMapLocation sets them from fresh location data and sendSecletStoreRequest from the chosen
     * store, in both cases before the city task is sent.
     */
    private String mGDLatitude, mGDLongitude;
    /**
     * 广告列表
     */
    private List<String> mAdvertUrls;
    /**
     * 好店地图等
     */
    private List<TagCMSBean> mStorePic;
    /**
     * Built anew for every multi-store result in onStoreData.
     */
    private StoreAdapter mStoreAdapter;
    /**
     * 左Recyclerview
     */
    private RecyclerView mRycLeft;
    private CategoryAdapter mLeftAdapter;
    /**
     * 右Recyclerview
     */
    RecyclerView mRycRight;
    /**
     * Wraps mRycRight; only pull-to-load-more is used, switched by enablePullLoad and finished by
     * completeRequest.
     */
    private RefreshLoadRecyclerView refreshLoadView;
    /**
     * Goods list adapter; an item count of zero tells onCommData that a page starts a new list
     * rather than extending the shown one.
     */
    private RecycleBaseAdapter<RecycleBaseCell> mRightAdapter;
    //Banner
    FloorBanner mBanner;
    //上部标题栏
    private RelativeLayout mRlError;
    private TextView mTopLocation;
    private LinearLayout mTopSearch;
    //左侧列表
    private LinearLayout mShopContent, mRightContent;//全部在shopContent中,当商品无结果的时候,隐藏rightContent

    /**
     * Empty-goods view that showNotCommoDity shows in place of mRightContent.
     */
    private LinearLayout mErrorNoComm;
    private TextView mCommErrorBtn;
    /**
     * Store picker list, visible only while a multi-store result waits for the user to choose.
     */
    private RecyclerView mRycStore;
    //右侧列表
    private LinearLayout mNoShop;
    private TextView mErrorBtn;
    /**
     * Sort tab bar, hidden for category 0 and shown for the other categories.
     */
    LinearLayout mIndicator;
    /**
     * Sort tabs; in order they request sort types "0", "1", "3" and "2", and unMoreClick makes the
     * active one unclickable.
     */
    private LinearLayout m1st, m2nd, m3rd, m4th;
    private TextView mTv2nd, mTv3rd, mTv4th;
    private View mV2nd, mV3rd, mV4th;
    //右侧List
    private List<RecycleBaseCell> mGoodDataAdapterList, mRightAdapterList;
    /**
     * 左参数
     */
    //左参数当值为0的时候,第一个参数调用接口cms,其他的使用商品列表接口
    int mLeftCategoryPos = FIRST_CATEGORY;
    //左目录编码
    String mCategoryCode;
    //排序方式,前端默认值
    String mSortType;
    /**
     * 右参数
     */
    //门店编码
    String mStoreCode;
    //门店orGid
    String mSupplierCode;
    //默认的fromid是0
    private final String MAIN_FROM_ID = "0";
    //请求page
    int page = 1;

    //oncreate只请求cms,返回后执行查询地址,查询商品列表

    /**
     * 商品列表request
     */
    ShopCommTask mCommTask;

    /**
     * initFirstRequest runs before init, so the permission check and the CMS request are sent
     * before the views are looked up; the CMS result is handled in onNetResult, which uses the
     * views init sets up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, a patch has handled it and the body is
        // skipped; the same check opens every method below.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11957, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Utils.setStatusBar(this);
        setContentView(R.layout.main_shop_activity, true);
        setHeaderTitle(R.string.shop_title_text);
        setSatelliteMenuVisible(false);
        initFirstRequest();
        init();
    }

    /**
     * Looks up all views, wires the click and load listeners, builds the adapters and the shared
     * goods task, and sets page statistics. The right adapter is attached here, but the left
     * adapter is attached only when CMS categories arrive in onHomeData.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11958, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //顶部
        mRlError = (RelativeLayout) findViewById(R.id.rl_error);
        mTopLocation = (TextView) findViewById(R.id.tv_top_location);
        // The label shows the fallback name until requestStore or a point-of-interest result
        // replaces it.
        mTopLocation.setText(getResources().getString(R.string.small_send_to) + DEFAULT_POINAME);
        mTopLocation.setOnClickListener(this);
        mTopSearch = (LinearLayout) findViewById(R.id.ll_top_search);
        mTopSearch.setOnClickListener(this);
        //左侧列表
        mShopContent = (LinearLayout) findViewById(R.id.ll_shop_content);
        mRightContent = (LinearLayout) findViewById(R.id.content_right);
        mErrorNoComm = (LinearLayout) findViewById(R.id.error_no_comm);
        mCommErrorBtn = (TextView) findViewById(R.id.comm_error_btn);
        mRycLeft = (RecyclerView) findViewById(R.id.ryc_shop_left);
        mRycStore = (RecyclerView) findViewById(R.id.ryc_store);
        refreshLoadView = (RefreshLoadRecyclerView) findViewById(R.id.ryc_shop_right);
        // Only load-more is on, and it triggers on a pull, not automatically; sendCommRequest
        // turns it on again for every request, and onCommData turns it off at the end of a list or
        // on an empty or failed first page.
        refreshLoadView.setPullRefreshEnabled(false);
        refreshLoadView.setPullLoadEnabled(true);
        refreshLoadView.setPullAutoLoadEnabled(false);
        refreshLoadView.setOnLoadListener(this);
        mRycRight = refreshLoadView.getContentView();
        mRycRight.setLayoutManager(new LinearLayoutManager(this));
        //右侧列表
        mNoShop = (LinearLayout) findViewById(R.id.error_no_shop);
        mErrorBtn = (TextView) findViewById(R.id.shop_error_btn);
        mIndicator = (LinearLayout) findViewById(R.id.shop_indicator);
        m1st = (LinearLayout) findViewById(R.id.indicator_1st);
        m1st.setOnClickListener(this);
        mTv1st = (TextView) findViewById(R.id.indicator_tv_1st);
        mV1st = findViewById(R.id.indicator_v_1st);
        m2nd = (LinearLayout) findViewById(R.id.indicator_2nd);
        m2nd.setOnClickListener(this);
        mTv2nd = (TextView) findViewById(R.id.indicator_tv_2nd);
        mV2nd = findViewById(R.id.indicator_v_2nd);
        m3rd = (LinearLayout) findViewById(R.id.indicator_3rd);
        m3rd.setOnClickListener(this);
        mTv3rd = (TextView) findViewById(R.id.indicator_tv_3rd);
        mV3rd = findViewById(R.id.indicator_v_3rd);
        m4th = (LinearLayout) findViewById(R.id.indicator_4th);
        m4th.setOnClickListener(this);
        mTv4th = (TextView) findViewById(R.id.indicator_tv_4th);
        mV4th = findViewById(R.id.indicator_v_4th);

        //左adapter
        imageLoader = new ImageLoader(this);
        mLeftAdapter = new CategoryAdapter();
        //第一次请求数据,需进行区域判断,然后请求右侧商品数据
        mGoodDataAdapterList = new ArrayList<>();
        // mGoodDataAdapterList holds only the cells of the latest page; mRightAdapterList, created
        // in onHomeData, holds the banner followed by the first choice page.
        mRightAdapter = new RecycleBaseAdapter<>();
        mRycRight.setAdapter(mRightAdapter);
        getPageStatisticsData().setPageName(getResources().getString(R.string.small_home));
        getPageStatisticsData().setLayer1("10010");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.small_home_statistics) + getResources().getString(R.string.small_home));
        mRycLeft.setLayoutManager(new LinearLayoutManager(this));
        mRycStore.setLayoutManager(new LinearLayoutManager(this));
        // One goods task object is reused for every goods request, so isRunning and getTag always
        // describe the most recent request.
        mCommTask = new ShopCommTask();
        getLeftCategoryClick();
        // Back in the header records a click event and then closes the screen.
        setHeaderBackClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11989, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("130001001");
                finish();
            }
        });
    }

    /**
     * Takes a location chosen elsewhere and passed back in five extras. Only when all five are
     * non-empty does it reset to category 0 and the first sort tab, clear the goods, store the
     * location and send the CMS request again. Clearing the stored latitude and longitude makes
     * getMapLocation skip fresh coordinates and use this cached location, so requestStore reloads
     * stores for it. A missing extra leaves the screen as it is.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 11959, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        Log.i("SuningLog", "onNewIntent: ");
        String poiId = intent.getStringExtra("shop_poiId");
        String poiIdName = intent.getStringExtra("shop_poiId_name");
        String cityCode = intent.getStringExtra("shop_cityCode");
        String locLat = intent.getStringExtra("shop_locLat");
        String locLng = intent.getStringExtra("shop_locLng");
        if (intent != null // 第二次Intent不能为空
                && !TextUtils.isEmpty(poiId) && !TextUtils.isEmpty(poiIdName)
                && !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(locLat)
                && !TextUtils.isEmpty(locLng)) {
            unSelect();
            select(mTv1st, mV1st);
            mLeftCategoryPos = 0;
            clearData();
            SmallSharePrefUtil.putString("latitude", "");
            SmallSharePrefUtil.putString("longitude", "");
            SmallSharePrefUtil.putString("sn_poiId", poiId);
            SmallSharePrefUtil.putString("sn_poiId_name", poiIdName);
            SmallSharePrefUtil.putString("sn_cityCode", cityCode);
            SmallSharePrefUtil.putString("sn_locLat", locLat);
            SmallSharePrefUtil.putString("sn_locLng", locLng);
            sendCMSTask();
        }
    }

    /**
     * Routes each finished task to its handler by type. A null task or result, or a finishing
     * activity, only ends the load-more state, so no handler below ever gets a null task or
     * result.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11960, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        if (task == null || result == null || isFinishing()) {
            completeRequest();
            return;
        }
        //获取定位
        if (task instanceof ShopCityTask) {
            // Order of the chain: CMS, then the optional city and point-of-interest lookups, then
            // stores, then goods. The city step runs only for fresh coordinates or after a store
            // is chosen, and the tag it carries decides what the point-of-interest step does.
            sendPoiLocateRequest(task, result);
        }
        //兴趣点
        if (task instanceof ShopPoiTask) {
            sendStoreDataRequest(task, result);
        }
        if (task instanceof ShopCMSTask) {
            onHomeData(task, result);
        }
        if (task instanceof ShopStoreTask) {
            onStoreData(task, result);
        }
        if (task instanceof ShopCommTask) {
            onCommData(task, result);
        }
    }

    /**
     * 左侧点击事件
     */
    private void getLeftCategoryClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Category taps first record a click event whose code is "13000" followed by position ×
        // 1000 + 3001, so position 0 gives "130003001" and position 2 gives "130005001". A tap on
        // the current category, or any tap while a goods request runs, then does nothing;
        // otherwise the first sort tab is marked, the goods are cleared, the task keeps the
        // position for later cells and page 1 of the new category is requested.
        mLeftAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int position, String categoryCode) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position), categoryCode}, this, changeQuickRedirect, false, 11990, new Class[]{View.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                //页面统计数据itemID从0开始计算
                StatisticsTools.setClickEvent("13000" + String.valueOf(position * 1000 + 3000 + 1));
                if (mLeftCategoryPos == position || mCommTask.isRunning()) {
                    return;
                } else {
                    Log.i("SuningLog", "onItemClick: " + position + "目录编码 " + categoryCode);
                    unSelect();
                    select(mTv1st, mV1st);
                    mLeftCategoryPos = position;
                    // Category position that later list cells and statistics read.
                    mCommTask.setCategoryPos(position);
                    clearData();
                    //排序方式
                    if (position != FIRST_CATEGORY) {
                        // Categories other than 0 send sort type "0" without the pinned-goods
                        // parameter and show the sort tabs; category 0 sends the pinned list with
                        // no sort and hides them. mSortType is set to "0" in both branches so the
                        // tabs start from the default sort.
                        mSortType = "0";
                        page = 1;
                        mCategoryCode = categoryCode;
                        sendCommRequest(mStoreCode, mCategoryCode, PAGE_SIZE, page, null, mSortType, mSupplierCode, TASK_IS_OTHER);
                        mIndicator.setVisibility(View.VISIBLE);
                        mRycRight.scrollToPosition(0);//切换时重新定位
                    } else {
                        mSortType = "0";
                        page = 1;
                        mCategoryCode = categoryCode;
                        sendCommRequest(mStoreCode, mCategoryCode, PAGE_SIZE, page, mHomeInterven, null, mSupplierCode, TASK_IS_CHOICE);
                        mIndicator.setVisibility(View.GONE);
                        mRycRight.scrollToPosition(0);//切换时重新定位
                    }
                }
            }
        });

    }

    /**
     * 处理cms首页数据
     */
    private void onHomeData(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11962, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failed CMS call shows the no-shop view and stops, so no location or store request
        // follows.
        if (!result.isSuccess() || result.getData() == null) {
            SmallBusyStatisticUtil.fail(SmallShopActivity.class, task.getUrl(), "tuike-shopHome-1005", "小店首页-获取分类失败");
            showNoShop();
            return;
        }
        ArrayList<ShopCMSBean> shopCMSBeanList = (ArrayList<ShopCMSBean>) result.getData();
        boolean cmsState = false;
        // Modules are matched by their code. A module other than "pageCode" with a null or empty
        // tag list is skipped, so every case below can read tag 0; "pageCode" has no case and
        // changes nothing.
        if (shopCMSBeanList != null && !shopCMSBeanList.isEmpty()) {
            for (int index = 0; index < shopCMSBeanList.size(); index++) {
                ShopCMSBean shopCMSBean = shopCMSBeanList.get(index);
                if (shopCMSBean != null && !TextUtils.isEmpty(shopCMSBean.getModelFullCode())) {
                    if (!TextUtils.equals(shopCMSBean.getModelFullCode(), "pageCode")
                            && (shopCMSBean.getTag() == null || shopCMSBean.getTag().isEmpty())) {
                        continue;
                    }
                    switch (shopCMSBean.getModelFullCode()) {
                        // The first category's description becomes the starting category code,
                        // which the first choice request sends.
                        case "home_category":
                            //模块编码
                            mCategoryCode = shopCMSBean.getTag().get(0).getElementDesc();
                            mLeftAdapter.setParam(shopCMSBean.getTag());
                            mLeftAdapter.notifyDataSetChanged();
                            mRycLeft.setAdapter(mLeftAdapter);
                            cmsState = true;
                            break;
                        case "home_Interven":
                            //人工置顶
                            mHomeInterven = "";
                            for (int i = 0; i < shopCMSBean.getTag().size(); i++) {
                                if (i != shopCMSBean.getTag().size() - 1) {
                                    mHomeInterven = mHomeInterven + shopCMSBean.getTag().get(i).getElementDesc() + ",";
                                } else {
                                    mHomeInterven = mHomeInterven + shopCMSBean.getTag().get(i).getElementDesc();
                                }
                            }
                            break;
                        case "home_choice":
                            // Empties or creates the right list that will hold the banner and the
                            // first choice page, then builds the banner from this module;
                            // onStoreData and clearData later put the banner at the head of that
                            // list.
                            if (mRightAdapterList != null) {
                                mRightAdapterList.clear();
                            } else {
                                mRightAdapterList = new ArrayList<>();
                            }
                            mBanner = new FloorBanner(this, imageLoader, shopCMSBean, 0);
                            break;
                        case "shop_pic":
                            // Store pictures handed with the store list to the picker adapter in
                            // onStoreData.
                            mStorePic = shopCMSBean.getTag();
                            break;
                    }
                }
            }
            // The location lookup runs only for a non-empty module list, even when the category
            // module was missing; an empty list ends the chain here without an error view.
            Log.i("SuningLog", "人工置顶参数: " + mHomeInterven);
            //定位
            getMapLocation();
        }
        // Missing categories are reported, but the flow continues.
        if (cmsState == false) {
            SmallBusyStatisticUtil.fail(SmallShopActivity.class, task.getUrl(), "tuike-shopHome-1005", "小店首页-获取分类失败");
        }
    }

    /**
     * 获取小店
     */
    private void onStoreData(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11963, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!result.isSuccess() || result.getData() == null) {
            SmallBusyStatisticUtil.fail(SmallShopActivity.class, task.getUrl(), "tuike-shopHome-1004", "小店首页-获取示例商城门店失败");
            showNoShop();
            return;
        }
        StoreBean storeBean = (StoreBean) result.getData();
        // The sort resets so that later requests start from the default sort.
        mSortType = "0";
        if (storeBean != null && storeBean.getResultDate() != null && !storeBean.getResultDate().isEmpty()) {
            // Exactly one store: it is selected at once, its codes go into the banner links, a
            // city lookup tagged AGAIN_REQUEST refreshes the label from the store's coordinates,
            // and the first choice page is requested with the page that requestStore reset to 1.
            if (SINGLE_STORE_NUM.equals(storeBean.getResultCount())) {
                showShop();
                mRycStore.setVisibility(View.GONE);
                mShopContent.setVisibility(View.VISIBLE);
                mStoreCode = storeBean.getResultDate().get(0).getStoreCode();
                mSupplierCode = storeBean.getResultDate().get(0).getSupplierCode();
                if (mBanner != null) {
                    mBanner.setHtmlParam(mStoreCode, mSupplierCode);
                }
                sendSecletStoreRequest(storeBean.getResultDate().get(0).getLocLng(), storeBean.getResultDate().get(0).getLocLat());
                sendCommRequest(mStoreCode, mCategoryCode, PAGE_SIZE, page, mHomeInterven, null, mSupplierCode, TASK_IS_CHOICE);
            } else if (MORE_STORE_NUM.equals(storeBean.getResultCount())) {
                // 多门店选择
                showStore();
                // Several stores: the picker replaces the shop content until a store is tapped.
                // The tap repeats the single-store steps for that store and then shows the shop.
                mRycStore.setVisibility(View.VISIBLE);
                mShopContent.setVisibility(View.GONE);
                mStoreAdapter = new StoreAdapter();
                mStoreAdapter.setOnItemClickListener(new StoreAdapter.OnItemClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onItemClick(View view, String storCode, String supplierCode, String lng, String lat) {
                        if (PatchProxy.proxy(new Object[]{view, storCode, supplierCode, lng, lat}, this, changeQuickRedirect, false, 11991, new Class[]{View.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        mStoreCode = storCode;
                        mSupplierCode = supplierCode;
                        if (mBanner != null) {
                            mBanner.setHtmlParam(mStoreCode, mSupplierCode);
                        }
                        sendSecletStoreRequest(lng, lat);
                        sendCommRequest(storCode, mCategoryCode, PAGE_SIZE, page, mHomeInterven, null, supplierCode, TASK_IS_CHOICE);
                        showShop();
                    }
                });
                // Placing the banner first in the right list makes the first choice page, added in
                // onCommData, follow it.
                if (mBanner != null) {
                    mRightAdapterList.add(mBanner);
                }
                mStoreAdapter.setParams(storeBean.getResultDate(), mStorePic);
                mRycStore.setAdapter(mStoreAdapter);
            } else {
                SmallBusyStatisticUtil.fail(SmallShopActivity.class, task.getUrl(), "tuike-shopHome-1004", "小店首页-获取示例商城门店失败");
                showNoShop();
            }
        } else {
            SmallBusyStatisticUtil.fail(SmallShopActivity.class, task.getUrl(), "tuike-shopHome-1004", "小店首页-获取示例商城门店失败");
            showNoShop();
        }
    }

    /**
     * 获取右侧商品列表
     */
    private void onCommData(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11964, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The load-more state ends first, whatever the outcome.
        completeRequest();
        if (!result.isSuccess() || result.getData() == null) {
            SmallBusyStatisticUtil.fail(SmallShopActivity.class, task.getUrl(), "tuike-shopHome-1006", "小店首页-获取分类数据失败");
            // A failed load-more page steps back one page and keeps the loaded goods, so the next
            // pull requests it again. A failed first page resets paging to 1 and turns off
            // pull-load. A retry through comm_error_btn then starts from the first page.
            if (page > 1) {
                page--;
                return;
            }
            page = 1;
            enablePullLoad(false);
            showNotCommoDity();
            return;
        }
        // A successful response shows the goods area; the empty check below may hide it again.
        showCommoDity();
        CommodityBeans commodityBeans = (CommodityBeans) result.getData();
        if (commodityBeans != null && commodityBeans.getCommodityList() != null && !commodityBeans.getCommodityList().isEmpty()) {
            //数据不为空时刷新清除
            if (mGoodDataAdapterList != null) {
                mGoodDataAdapterList.clear();
            }
            // Each goods cell gets the category position of the request and whether a banner
            // exists.
            for (int i = 0; i < commodityBeans.getCommodityList().size(); i++) {
                mGoodDataAdapterList.add(new ShopListItemAdapter(this, commodityBeans.getCommodityList().get(i), 0, mCommTask.getCategoryPos(), mBanner != null));
            }
            //是否需要加载更多
            if (page * 10 >= commodityBeans.getRelCount()) {
                //屏蔽上啦控件，并添加上啦无数据提醒Item
                mGoodDataAdapterList.add(new FloorDownest(null));
                // Reached when page × 10 covers the total: on page 3 with a total of 27, 30 ≥ 27,
                // so an end-of-list cell is appended and load-more turns off; with a total of 31
                // loading continues.
                enablePullLoad(false);
            }
            // Choice lists put their first page into mRightAdapterList behind the banner and make
            // that the adapter data; later pages are appended. Sorted lists set or append the page
            // cells directly. An empty adapter marks a first page because clearData empties it
            // before each new list.
            if (task.getTag() == TASK_IS_CHOICE) {
                //数据不为空时，说明需要追加数据而不是设置数据
                if (mRightAdapter.getItemCount() == 0) {
                    mRightAdapterList.addAll(mGoodDataAdapterList);
                    mRightAdapter.setData(mRightAdapterList);
                } else {
                    mRightAdapter.addAll(mGoodDataAdapterList);
                }
            } else {
                //数据不为空时，说明需要追加数据而不是设置数据
                if (mRightAdapter.getItemCount() == 0) {
                    mRightAdapter.setData(mGoodDataAdapterList);
                } else {
                    mRightAdapter.addAll(mGoodDataAdapterList);
                }
            }
        } else {
            SmallBusyStatisticUtil.fail(SmallShopActivity.class, task.getUrl(), "tuike-shopHome-1006", "小店首页-获取分类数据失败");
            // An empty page, first or later, resets paging to 1 and replaces the goods list with
            // the empty view.
            page = 1;
            enablePullLoad(false);
            showNotCommoDity();
        }
    }

    /**
     * Picker state: hides the error bar, search and shop content and shows only the store list.
     */
    private void showStore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRlError.setVisibility(View.GONE);
        mTopSearch.setVisibility(View.GONE);
        mShopContent.setVisibility(View.GONE);
        mRycStore.setVisibility(View.VISIBLE);
        mNoShop.setVisibility(View.GONE);
    }

    /**
     * 显示错误页面
     */
    private void showNoShop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRlError.setVisibility(View.VISIBLE);
        mTopSearch.setVisibility(View.GONE);
        mShopContent.setVisibility(View.GONE);
        mRycStore.setVisibility(View.GONE);
        mNoShop.setVisibility(View.VISIBLE);
        // The error button opens the nearby address screen through onClick.
        mErrorBtn.setOnClickListener(this);
    }

    /**
     * 显示正常商品分类模块
     */
    final void showShop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Normal state: search and shop content visible, picker and error views hidden.
        mRlError.setVisibility(View.GONE);
        mTopSearch.setVisibility(View.VISIBLE);
        mShopContent.setVisibility(View.VISIBLE);
        mRycStore.setVisibility(View.GONE);
        mNoShop.setVisibility(View.GONE);
    }

    /**
     * 判断进入方式并执行定位
     */
    private void getMapLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Picks the location in this order: fresh latitude and longitude, then a complete cached
        // point of interest, then the built-in defaults.
        String latitude = SmallSharePrefUtil.getString("latitude");
        String longitude = SmallSharePrefUtil.getString("longitude");
        String poiId = SmallSharePrefUtil.getString("sn_poiId");
        String poiIdName = SmallSharePrefUtil.getString("sn_poiId_name");
        String cityCode = SmallSharePrefUtil.getString("sn_cityCode");
        String locLat = SmallSharePrefUtil.getString("sn_locLat");
        String locLng = SmallSharePrefUtil.getString("sn_locLng");
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            mGDLatitude = latitude;
            mGDLongitude = longitude;
            // Fresh coordinates are cleared once read, so the next CMS reload uses the cached
            // point of interest instead.
            SmallSharePrefUtil.putString("latitude", "");
            SmallSharePrefUtil.putString("longitude", "");
            //此处必须使用定位的值
            sendCityNameRequest(latitude, longitude);
        } else if (TextUtils.isEmpty(poiId) || TextUtils.isEmpty(poiIdName) || TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(locLat)
                || TextUtils.isEmpty(locLng)) {
            //默认地址信息，地址为空
            Log.i("SuningLog", "如果定位未取到、并且缓存没有相关兴趣点信息，则使用默认地址: ");
            // Defaults go with IS_DEFAULT, so they are not written to the preferences and the
            // cache stays incomplete.
            requestStore(DEFAULT_POIID, DEFAULT_CITYCODE,
                    DEFAULT_LOCLAT, DEFAULT_LOCLNG, DEFAULT_POINAME, IS_DEFAULT);

        } else {//无定位信息,使用缓存数据
            Log.i("SuningLog", "未取到定位信息，取缓存兴趣点 ");
            // Cached values go with IS_NOT_DEFAULT and are written back as they are.
            requestStore(poiId, cityCode, locLat, locLng, poiIdName, IS_NOT_DEFAULT);
        }
    }

    //选中的排序
    final void select(TextView text, View v) {
        if (PatchProxy.proxy(new Object[]{text, v}, this, changeQuickRedirect, false, 11969, new Class[]{TextView.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Marks one sort tab with the highlight colour and shows its underline; callers run
        // unSelect first so only one tab looks active.
        text.setTextColor(this.getResources().getColor(R.color.color_ff7c00));
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Greys all four tab labels and hides their underlines.
     */
    final void unSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTv1st.setTextColor(this.getResources().getColor(R.color.color_666666));
        //默认全部false
        mV1st.setVisibility(View.GONE);
        mTv2nd.setTextColor(this.getResources().getColor(R.color.color_666666));
        mV2nd.setVisibility(View.GONE);
        mTv3rd.setTextColor(this.getResources().getColor(R.color.color_666666));
        mV3rd.setVisibility(View.GONE);
        mTv4th.setTextColor(this.getResources().getColor(R.color.color_666666));
        mV4th.setVisibility(View.GONE);
    }

    /**
     * Makes all sort tabs clickable again and then disables the given one, so tapping the active
     * tab cannot send the same request twice.
     */
    private void unMoreClick(LinearLayout m) {
        if (PatchProxy.proxy(new Object[]{m}, this, changeQuickRedirect, false, 11971, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        m1st.setClickable(true);
        m2nd.setClickable(true);
        m3rd.setClickable(true);
        m4th.setClickable(true);
        m.setClickable(false);
    }

    /**
     * 清除数据
     */
    final void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets the right list to just the banner, when both exist, so the next first choice page
        // lands behind it; then empties the page list and the adapter.
        if (mRightAdapterList != null) {
            mRightAdapterList.clear();
            if (mBanner != null) {
                mRightAdapterList.add(mBanner);
            }
        }
        mGoodDataAdapterList.clear();
        mRightAdapter.clear();
        mRightAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the goods list inside the shop content and hides the empty view; the retry button
     * listener is attached here.
     */
    private void showCommoDity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mShopContent.setVisibility(View.VISIBLE);
        mRightContent.setVisibility(View.VISIBLE);
        mErrorNoComm.setVisibility(View.GONE);
        mCommErrorBtn.setOnClickListener(this);
    }

    /**
     * Keeps the shop content and category list visible but swaps the goods list for the empty view
     * with its retry button.
     */
    private void showNotCommoDity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mShopContent.setVisibility(View.VISIBLE);
        mRightContent.setVisibility(View.GONE);
        mErrorNoComm.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    /**
     * 检测定位权限是否开启
     *
     * @return true 表示已授权
     */
    private boolean checkGpsIsOpen() {
        // A patched method with a return value hands back the patch's result instead of running
        // the check.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11976, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        final LocationPermissionUtil permissionUtil = new LocationPermissionUtil(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, this, 0);
        // Checks fine location permission. When it is missing, a cancelable dialog is shown whose
        // confirm button calls toNotification on the permission helper and whose cancel button has
        // no action of its own, and false is returned.
        boolean isCheck = permissionUtil.checkPermission();
        if (!isCheck) {
            // 对话框
            CustomDialog dialog = new CustomDialog.Builder()
                    .setContext(SmallShopActivity.this)
                    .setMessage(getResources().getString(R.string.small_dialog_message))
                    .setLeftButton(getResources().getString(R.string.small_dialog_cancel), R.color.color_999999, -1, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setRightButton(getResources().getString(R.string.small_dialog_confirm), R.color.color_FF8800, -1,
                            new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11992, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    permissionUtil.toNotification();
                                }
                            }).setCancelable(true).create();
            showDialog(dialog);
            return false;
        }
        return true;
    }

    /**
     * Handles the location label, the search bar, both error buttons and the four sort tabs; the
     * retry button repeats the last kind of goods request for the current page.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11977, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // The no-shop button and the location label both open the nearby address screen; only the
        // label records a click event.
        if (id == R.id.shop_error_btn || id == R.id.tv_top_location) {//获取定位
            if (id == R.id.tv_top_location) {
                StatisticsTools.setClickEvent("130001002");
            }
            Intent intent = new Intent(this, SSNearbyAddressActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_top_search) {//顶部搜索
            StatisticsTools.setClickEvent("130001003");
            // Search opens only once a store is selected, passing the store and supplier codes
            // along.
            if (!TextUtils.isEmpty(mStoreCode)) {
                Intent intentSearch = new Intent(this, SmallShopSearchActivity.class);
                intentSearch.putExtra("search_storecode", mStoreCode);
                intentSearch.putExtra("search_suppliercode ", mSupplierCode);
                startActivity(intentSearch);
            }
        } else if (id == R.id.comm_error_btn) {
            //重新加载请求
            if (mCommTask.getTag() == TASK_IS_CHOICE)
                sendCommRequest(mStoreCode, mCategoryCode, PAGE_SIZE, page, mHomeInterven, null, mSupplierCode, TASK_IS_CHOICE);
            else
                sendCommRequest(mStoreCode, mCategoryCode, PAGE_SIZE, page, null, mSortType, mSupplierCode, TASK_IS_OTHER);
        } else if (id == R.id.indicator_1st) {
            // Each sort tab is ignored while a goods request runs; otherwise it clears the list,
            // highlights and disables itself and requests page 1 of the current category with its
            // own sort type.
            if (mCommTask.isRunning()) {
                return;
            } else {
                // The click code is built from the category position plus 3 and a per-tab number
                // passed to Utils.getThreeBitString.
                StatisticsTools.setClickEvent(Utils.getThreeBitString("13000" + String.valueOf(mCommTask.getCategoryPos() + 3), 2));
                clearData();
                unSelect();
                select(mTv1st, mV1st);
                unMoreClick(m1st);
                //默认排序
                page = 1;
                mSortType = "0";
                sendCommRequest(mStoreCode, mCategoryCode, PAGE_SIZE, page, null, mSortType, mSupplierCode, TASK_IS_OTHER);
            }
        } else if (id == R.id.indicator_2nd) {
            if (mCommTask.isRunning()) {
                return;
            } else {
                StatisticsTools.setClickEvent(Utils.getThreeBitString("13000" + String.valueOf(mCommTask.getCategoryPos() + 3), 3));
                clearData();
                unSelect();
                select(mTv2nd, mV2nd);
                unMoreClick(m2nd);
                page = 1;
                mSortType = "1";
                sendCommRequest(mStoreCode, mCategoryCode, PAGE_SIZE, page, null, mSortType, mSupplierCode, TASK_IS_OTHER);
            }
        } else if (id == R.id.indicator_3rd) {
            if (mCommTask.isRunning()) {
                return;
            } else {
                StatisticsTools.setClickEvent(Utils.getThreeBitString("13000" + String.valueOf(mCommTask.getCategoryPos() + 3), 5));
                clearData();
                unSelect();
                select(mTv3rd, mV3rd);
                unMoreClick(m3rd);
                page = 1;
                mSortType = "3";
                sendCommRequest(mStoreCode, mCategoryCode, PAGE_SIZE, page, null, mSortType, mSupplierCode, TASK_IS_OTHER);
            }
        } else if (id == R.id.indicator_4th) {
            if (mCommTask.isRunning()) {
                return;
            } else {
                StatisticsTools.setClickEvent(Utils.getThreeBitString("13000" + String.valueOf(mCommTask.getCategoryPos() + 3), 4));
                clearData();
                unSelect();
                select(mTv4th, mV4th);
                unMoreClick(m4th);
                page = 1;
                mSortType = "2";
                sendCommRequest(mStoreCode, mCategoryCode, PAGE_SIZE, page, null, mSortType, mSupplierCode, TASK_IS_OTHER);
            }
        }

    }

    @Override
    public void onLoad(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 11978, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page is advanced before the request. A failed page steps it back in onCommData.
        page++;
        // Load-more repeats the kind of request last sent, read from the task tag: choice lists
        // keep the pinned-goods parameter, category lists keep the current sort.
        if (mCommTask.getTag() == TASK_IS_CHOICE) {
            sendCommRequest(mStoreCode, mCategoryCode, PAGE_SIZE, page, mHomeInterven, null, mSupplierCode, TASK_IS_CHOICE);
        } else {
            sendCommRequest(mStoreCode, mCategoryCode, PAGE_SIZE, page, null, mSortType, mSupplierCode, TASK_IS_OTHER);
        }
    }


    /**
     * The boolean is boxed as a Byte for the patch hook; the body only switches load-more on the
     * wrapper.
     */
    private void enablePullLoad(boolean isEnable) {//是否需要加上啦控件
        if (PatchProxy.proxy(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11979, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        refreshLoadView.setPullLoadEnabled(isEnable);
    }

    /**
     * The permission check and its dialog come first, then the CMS request that starts the chain;
     * the request is sent whatever the check returns.
     */
    private void initFirstRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        checkGpsIsOpen();//先判断定位权限
        sendCMSTask();
    }

    /**
     * Starts the chain; each CMS response reaches onHomeData through onNetResult.
     */
    private void sendCMSTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ShopCMSTask task = new ShopCMSTask();
        task.setId(4355);
        executeStoreNetTask(task);
    }

    /**
     * Ends the load-more state on the wrapper; called for every goods response and for the results
     * onNetResult drops.
     */
    private void completeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshLoadView.completeLoad(true);
    }

    /**
     * 请求城市名
     *
     * @param latitude
     * @param longitude
     */
    private void sendCityNameRequest(String latitude, String longitude) {
        if (PatchProxy.proxy(new Object[]{latitude, longitude}, this, changeQuickRedirect, false, 11983, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ShopCityTask task = new ShopCityTask();
        // Longitude goes first in setParams, the same order sendSecletStoreRequest uses.
        task.setParams(longitude, latitude);
        task.setId(4353);
        executeStoreNetTask(task);
    }

    /**
     * 获取地址
     *
     * @param task
     * @param result
     */
    private void sendPoiLocateRequest(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11984, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!result.isSuccess() || result.getData() == null) {
            SmallBusyStatisticUtil.fail(SmallShopActivity.class, task.getUrl(), "tuike-shopHome-1002", "小店首页-获取城市失败");
            return;
        }
        CityNameBean bean = (CityNameBean) result.getData();
        //获取城市名
        if (bean != null && !TextUtils.isEmpty(bean.getCityName())) {
            // The city name from the reverse lookup plus mGDLongitude and mGDLatitude feed the
            // point-of-interest task. The city task's tag is copied so a lookup made after
            // choosing a store keeps its AGAIN_REQUEST tag; failures are only reported and the
            // screen stays as it was.
            ShopPoiTask poiTask = new ShopPoiTask();
            poiTask.setTag(task.getTag());
            poiTask.setParams(bean.getCityName(), mGDLongitude, mGDLatitude, MAIN_FROM_ID);
            poiTask.setId(4354);
            executeStoreNetTask(poiTask);
        } else {
            SmallBusyStatisticUtil.fail(SmallShopActivity.class, task.getUrl(), "tuike-shopHome-1002", "小店首页-获取城市失败");
        }
    }

    /**
     * 获取选中的poi地址
     *
     * @param task
     * @param result
     */
    private void sendStoreDataRequest(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11985, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!result.isSuccess() || result.getData() == null) {
            SmallBusyStatisticUtil.fail(SmallShopActivity.class, task.getUrl(), "tuike-shopHome-1003", "小店首页-获取兴趣点失败");
            return;
        }
        PoiDataBean poiDataBean = (PoiDataBean) result.getData();
        if (poiDataBean == null || poiDataBean.getPoiInfo() == null) {
            SmallBusyStatisticUtil.fail(SmallShopActivity.class, task.getUrl(), "tuike-shopHome-1003", "小店首页-获取兴趣点失败");
            return;
        }
        // After a store is chosen, the point of interest only refreshes the label and cached
        // location. Sending a store request here would run onStoreData again and, for a single
        // store, start another lookup in a loop.
        if (AGAIN_REQUEST.equals(task.getTag())) {
            String locationName = poiDataBean.getPoiInfo().getPoiName();
            if (!TextUtils.isEmpty(locationName)) {
                mTopLocation.setText(getResources().getString(R.string.small_send_to) + locationName);
            } else {
                mTopLocation.setText(getResources().getString(R.string.small_send_to) + DEFAULT_POINAME);
            }
            //保存当前信息
            SmallSharePrefUtil.putString("sn_poiId", poiDataBean.getPoiInfo().getPoiId());
            SmallSharePrefUtil.putString("sn_poiId_name", poiDataBean.getPoiInfo().getPoiName());
            SmallSharePrefUtil.putString("sn_cityCode", poiDataBean.getPoiInfo().getCityCode());
            SmallSharePrefUtil.putString("sn_locLat", poiDataBean.getPoiInfo().getLocLat());
            SmallSharePrefUtil.putString("sn_locLng", poiDataBean.getPoiInfo().getLocLng());
            return;
        }
        // Without an id and a city code no store request can be made, so the chain stops here
        // without any error view.
        if (TextUtils.isEmpty(poiDataBean.getPoiInfo().getPoiId())
                || TextUtils.isEmpty(poiDataBean.getPoiInfo().getCityCode())) {
            return;
        }
        // SINGLE_STORE_NUM equals IS_NOT_DEFAULT, so requestStore writes this location to the
        // preferences.
        requestStore(poiDataBean.getPoiInfo().getPoiId(), poiDataBean.getPoiInfo().getCityCode(),
                poiDataBean.getPoiInfo().getLocLat(), poiDataBean.getPoiInfo().getLocLng(), poiDataBean.getPoiInfo().getPoiName(), SINGLE_STORE_NUM);

    }

    /**
     * 获取小店
     *
     * @param poiId
     * @param cityCode
     * @param localat
     * @param localng
     */
    private void requestStore(String poiId, String cityCode, String localat, String localng, String poiName, String default_flag) {
        if (PatchProxy.proxy(new Object[]{poiId, cityCode, localat, localng, poiName, default_flag}, this, changeQuickRedirect, false, 11986, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!IS_DEFAULT.equals(default_flag)) {//保存定位地址并且更新横栏
            SmallSharePrefUtil.putString("sn_poiId", poiId);
            SmallSharePrefUtil.putString("sn_poiId_name", poiName);
            SmallSharePrefUtil.putString("sn_cityCode", cityCode);
            SmallSharePrefUtil.putString("sn_locLat", localat);
            SmallSharePrefUtil.putString("sn_locLng", localng);
        }
        // Paging restarts because the store result leads to a fresh first page in onStoreData.
        page = 1;
        if (!TextUtils.isEmpty(poiName)) {
            mTopLocation.setText(getResources().getString(R.string.small_send_to) + poiName);
        } else {
            mTopLocation.setText(getResources().getString(R.string.small_send_to) + DEFAULT_POINAME);
        }
        ShopStoreTask task = new ShopStoreTask();
        task.setParams(poiId, cityCode, localat, localng, default_flag);
        task.setId(4356);
        executeStoreNetTask(task);
    }

    /**
     * 请求商品列表
     */
    final void sendCommRequest(String storeCode, String categoryCode, int pageSize, int page,
                               String manuaAnzhi, String sortType, String supplierCode, String tag) {
        if (PatchProxy.proxy(new Object[]{storeCode, categoryCode, new Integer(pageSize), new Integer(page), manuaAnzhi, sortType, supplierCode, tag}, this, changeQuickRedirect, false, 11987, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every request turns load-more back on; onCommData turns it off again at the end of a
        // list. The tag goes on the shared task so onLoad, the retry button and onCommData know
        // which kind of list is loading.
        enablePullLoad(true);
        mCommTask.setTag(tag);
        mCommTask.setParams(storeCode, categoryCode, pageSize, page, manuaAnzhi, sortType, supplierCode, tag);
        mCommTask.setId(4357);
        executeStoreNetTask(mCommTask);
    }

    /**
     * 当选中门店的时候,重新请求定位
     */
    final void sendSecletStoreRequest(String log, String lat) {
        if (PatchProxy.proxy(new Object[]{log, lat}, this, changeQuickRedirect, false, 11988, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Store coordinates replace the located ones so the following point-of-interest lookup
        // uses them; the AGAIN_REQUEST tag makes that lookup only update the label and cached
        // location.
        mGDLongitude = log;
        mGDLatitude = lat;
        ShopCityTask task = new ShopCityTask();
        task.setTag(AGAIN_REQUEST);
        task.setParams(log, lat);
        task.setId(4359);
        executeStoreNetTask(task);
    }


}
