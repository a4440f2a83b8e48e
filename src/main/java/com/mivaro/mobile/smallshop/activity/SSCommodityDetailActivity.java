/*
 * Shows one shop commodity: the launching intent supplies store, commodity and supplier codes,
 * which drive an info request. Its result fills the name, price, sales and commission views and
 * the picture banner, and its catalog code drives a second request for similar commodities shown
 * in a vertical list. Both requests share the onNetResult callback and are told apart by the ids
 * 4357 and 4358. The info response is also kept as JSON and appended to the share page address
 * when the share row is tapped.
 */
package com.mivaro.mobile.smallshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.adapter.SSCommodityMoreSimilarAdapter;
import com.mivaro.mobile.smallshop.base.SmallShopBaseActivity;
import com.mivaro.mobile.smallshop.custom.BannerManager;
import com.mivaro.mobile.smallshop.model.Commodityinfo;
import com.mivaro.mobile.smallshop.model.QueryCommodityBean;
import com.mivaro.mobile.smallshop.model.SSCommodityInfoBean;
import com.mivaro.mobile.smallshop.task.SSCommodityInfoTask;
import com.mivaro.mobile.smallshop.task.SSCommoditySimilarListTask;
import com.mivaro.mobile.smallshop.widget.banner.ImageItem;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 小店商品详情
 */
public class SSCommodityDetailActivity extends SmallShopBaseActivity implements View.OnClickListener {

    private FrameLayout mBannerFrameLayout;
    private TextView mTvDetailName;
    private TextView mTvDetailSalePoint;
    private TextView mTvDetailPrice;
    private TextView mTvDetailSoldOut;
    private TextView mTvDetailCommision;
    private TextView mTvDetailCommosionRate;
    private RecyclerView mRvMoreTuijian;
    private LinearLayout mLlDetailLoadNoMore;
    private TextView mTvNoMore;
    private LinearLayout mLlDetailShare;


    /**
     * Read from the intent and reused when the similar-list request is sent after the info result
     * arrives.
     */
    private String storeCode;
    private String commodityCode;
    private String supplierCode;
    /**
     * Stays null until an info result carries a catalog code; it is the key for the similar-list
     * request.
     */
    private String catalogCode;
    private String forShareJson;//点击分享传递的json数据
    /**
     * Rebuilt on every bindCommodityPic call.
     */
    private BannerManager<ImageItem> mBannerManager;
    /**
     * Kept so the previous banner can be removed from mBannerFrameLayout before a new one is
     * added.
     */
    private LinearLayout mBannerView;
    //imageloader
    private ImageLoader imageLoader;
    //存下所有图片的url信息
    private ArrayList<String> mPicList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_commodity_detail, true);
        setHeaderTitle(R.string.ss_commodity_detail);
        setSatelliteMenuVisible(false);
        // obtainIntentData runs before initView and before imageLoader is created, so the info
        // request can be started before the views are looked up; views and loader are only used
        // once a result arrives in onNetResult.
        obtainIntentData();
        imageLoader = new ImageLoader(this);
        initView();
    }

    private void obtainIntentData() {
        Intent intent = getIntent();
        storeCode = intent.getStringExtra("detail_shopcode");
        commodityCode = intent.getStringExtra("detail_commoditycode");
        supplierCode = intent.getStringExtra("detail_suppliercode");
        // The info request goes out only when all three codes are present and non-empty; if any is
        // missing, nothing is requested and the views keep their layout defaults.
        if (!TextUtils.isEmpty(storeCode) && !TextUtils.isEmpty(commodityCode) && !TextUtils.isEmpty(supplierCode)) {
            sendSSCommodityInfoTask(storeCode, commodityCode, supplierCode);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before obtainIntentData because that method reads getIntent();
        // without it the old extras would be requested again.
        setIntent(intent);
        obtainIntentData();
    }

    private void initView() {
        mBannerFrameLayout = (FrameLayout) findViewById(R.id.ss_commodity_detail_banner_img);
        mTvDetailName = (TextView) findViewById(R.id.ss_commodity_detail_name);
        mTvDetailSalePoint = (TextView) findViewById(R.id.ss_commodity_detail_sale_point);
        mTvDetailPrice = (TextView) findViewById(R.id.ss_commodity_detail_price);
        mTvDetailSoldOut = (TextView) findViewById(R.id.ss_commodity_detail_soldout);
        mTvDetailCommision = (TextView) findViewById(R.id.ss_commodity_detail_commision);
        mTvDetailCommosionRate = (TextView) findViewById(R.id.ss_commodity_detail_commision_rate);
        mLlDetailLoadNoMore = (LinearLayout) findViewById(R.id.ss_commodity_detail_more_tuijian_foot);
        mTvNoMore = (TextView) findViewById(R.id.ss_commodity_detail_no_more_tv);
        mLlDetailShare = (LinearLayout) findViewById(R.id.ss_commodity_detail_share);
        mRvMoreTuijian = (RecyclerView) findViewById(R.id.ss_commodity_detail_more_tuijain_rv);
        //设置线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMoreTuijian.setLayoutManager(linearLayoutManager);
        // Stops the list from taking part in nested scrolling with its parent layout.
        mRvMoreTuijian.setNestedScrollingEnabled(false);
        mLlDetailShare.setOnClickListener(this);
    }

    public void sendSSCommodityInfoTask(String storeCode, String commodityCode, String supplierCode) {
        SSCommodityInfoTask infoTask = new SSCommodityInfoTask();
        infoTask.setParams(storeCode, commodityCode, supplierCode);
        // This id is the only link between the request and the case 4357 branch in onNetResult, so
        // both must change together.
        infoTask.setId(4357);
        executeNetTask(infoTask);
    }

    public void sendSSCommoditySimilarListTask(String storeCode, String catalogCode, String supplierCode) {
        SSCommoditySimilarListTask listTask = new SSCommoditySimilarListTask();
        // The third and fourth arguments are fixed strings; storeCode and supplierCode come from
        // the intent, catalogCode from the info result.
        listTask.setParams(storeCode, catalogCode, "10", "0", supplierCode);
        // Pairs with the case 4358 branch in onNetResult.
        listTask.setId(4358);
        executeNetTask(listTask);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        // Only successful results with non-null data reach the switch; any other result leaves the
        // views as they are.
        if (result.isSuccess()) {
            if (result.getData() == null) {
                return;
            }
            switch (task.getId()) {
                case 4357:
                    if (result.isSuccess()) {
                        // Data of any type other than SSCommodityInfoBean shows the toast and
                        // closes the screen.
                        if (result.getData() == null || !(result.getData() instanceof SSCommodityInfoBean)) {
                            displayToast("商品不可售");
                            finish();
                            return;
                        }
                        final SSCommodityInfoBean infoBean = (SSCommodityInfoBean) result.getData();
                        // The whole bean is serialized before any field check, so the share
                        // address carries it even when the commodity details below are missing.
                        forShareJson = new Gson().toJson(infoBean);
                        final Commodityinfo commodity = infoBean.getCommodityDetail();
                        if (mTvDetailName == null) {
                            Toast.makeText(this, "mTvDetailName==null", Toast.LENGTH_LONG).show();
                        }
                        if (commodity == null) {
                            Toast.makeText(this, "commodity==null", Toast.LENGTH_LONG).show();
                            // Returning here skips both the view binding and the similar-list
                            // request.
                            return;
                        }
                        if (commodity.getCommodityName() == null) {
                            Toast.makeText(this, "commodity.getCommodityName()==null", Toast.LENGTH_LONG).show();
                        }
                        mTvDetailName.setText(commodity.getCommodityName());
                        mTvDetailSalePoint.setText(commodity.getSellingPoint());
                        // A price value of 99.00 is shown as ¥99.00; the commission line uses the
                        // same format, and a rate of 5 is shown as (预计提成5%).
                        mTvDetailPrice.setText("¥" + commodity.getCommodityPrice());
                        mTvDetailSoldOut.setText("已售" + Integer.toString(commodity.getMonthlySales()) + "件");
                        mTvDetailCommision.setText("¥" + commodity.getCommissionPrice());
                        mTvDetailCommosionRate.setText("(预计提成" + commodity.getCommissionRate() + "%)");
                        Map<Integer, String> commodityPic = commodity.getCommodityPic();
                        List<String> picList = new ArrayList<>();
                        Collection<String> values = commodityPic.values();
                        // Each picture URL gets the same fixed suffix appended, in the map's own
                        // iteration order.
                        for (String u : values) {
                            picList.add(u + "_800w_800h_4e_85Q.webp");
                        }
                        //获取catalogCode后在请求相似商品列表
                        catalogCode = commodity.getCatalogCode();//底部推荐相似商品用到了
                        // Without a catalog code no similar list is requested and the list area
                        // keeps its initial state.
                        if (!TextUtils.isEmpty(catalogCode)) {
                            sendSSCommoditySimilarListTask(storeCode, catalogCode, supplierCode);
                        }
                        bindCommodityPic(picList);
                    } else {
                        displayToast("商品不可售");
                        finish();
                    }
                    break;
                case 4358:
                    if (result.isSuccess()) {
                        if (result.getData() != null && result.getData() instanceof QueryCommodityBean) {
                            QueryCommodityBean bean = (QueryCommodityBean) result.getData();
                            // A missing or empty list switches to the no-more text instead of
                            // attaching an adapter.
                            if (bean == null || bean.getCommodityList() == null || bean.getCommodityList().isEmpty()) {
                                showNoMoreSimilar();
                                return;
                            }
                            List<QueryCommodityBean.Commodity> commodityList = bean.getCommodityList();
                            final SSCommodityMoreSimilarAdapter similarAdapter = new SSCommodityMoreSimilarAdapter(commodityList, this);
                            mRvMoreTuijian.setAdapter(similarAdapter);
                            // The listener gets the same list the adapter shows, so the positions
                            // it receives index into that list.
                            similarAdapter.setmOnItemClickListener(new TextSegmentClickSpan(this, commodityList));
                        }
                    } else {
                        showNoMoreSimilar();
                    }
                    break;
            }
        }
    }

    /**
     * Shows the no-more text and hides both the list and its footer.
     */
    private void showNoMoreSimilar() {
        mTvNoMore.setVisibility(View.VISIBLE);
        mRvMoreTuijian.setVisibility(View.GONE);
        mLlDetailLoadNoMore.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh banner sized 720 by 600 with two indicator drawables, then hands the pictures
     * to bindProductPic.
     */
    private void bindCommodityPic(final List<String> picList) {
        //首先展示banner
        if (mBannerView != null) {
            mBannerFrameLayout.removeView(mBannerView);
        }
        mBannerManager = new BannerManager<>(imageLoader, this);
        mBannerView = (LinearLayout) mBannerManager.createBannerView(null, 720, 600,
                0, getResources()
                        .getDimensionPixelSize(R.dimen.android_public_space_3dp), getResources()
                        .getDimensionPixelSize(R.dimen.android_public_space_3dp), true, R.drawable
                        .ss_banner_zuanshi, R.drawable.ss_banner_zuanshi_yellow);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBannerView.setLayoutParams(layoutParams);
        // Each call replaces the banner view in mBannerFrameLayout.
        mBannerFrameLayout.addView(mBannerView);
        mBannerManager.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bindProductPic(picList);
    }

    /**
     * Takes at most the first four list positions and skips empty URLs, so for six URLs with the
     * second one empty, only positions 0, 2 and 3 become items. mPicList receives the same real
     * URLs; if none survive, four items with a fixed fallback URL fill the banner while mPicList
     * stays empty.
     */
    private void bindProductPic(final List<String> picList) {
        List<ImageItem> imageItems = new ArrayList<>();
        mPicList.clear();
        if (!picList.isEmpty()) {
            for (int i = 0; i < picList.size(); i++) {
                if (i == 4) {
                    break;
                }
                if (!TextUtils.isEmpty(picList.get(i))) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImageUrl(picList.get(i));
                    imageItems.add(imageItem);
                    mPicList.add(picList.get(i));
                }
            }
        }
        if (mPicList.isEmpty()) {
            for (int i = 0; i < 4; i++) {
                ImageItem imageItem = new ImageItem();
                imageItem.setImageUrl("http://img.shop.example");
                imageItems.add(imageItem);
            }
        }
        mBannerManager.setData(imageItems);
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    /**
     * finish is called before the base handling, and the base return value is passed on.
     */
    @Override
    public boolean onBackKeyPressed() {
        finish();
        return super.onBackKeyPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ss_commodity_detail_share) {
            // forShareJson is set only by an info result; before one arrives, Java string
            // concatenation appends the text null.
            String sharePageUrl = "https://shop.example/index.html?adTypeCode=2001&adId=" + forShareJson;
            PageRouterUtils.homeBtnForward(sharePageUrl);
        }
    }
    
}
